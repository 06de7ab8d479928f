/*
 * Feeds JavaCompressor a real JPEG and a missing file, and checks the callback it reports back
 * through. compressAndWait records each status and the resulting file, then idles the main looper
 * until the first callback arrives or 20 seconds pass. On success the compressor reports true with
 * a non-empty file; on a missing input it reports false with no file.
 */
package com.valroza.app.Extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The PAN and bank uploads compress the picked picture through JavaCompressor first. */
@RunWith(RobolectricTestRunner.class)
public class JavaCompressorTest {

    private final List<Boolean> statuses = new ArrayList<>();
    private File result;

    private void compressAndWait(FragmentActivity activity, File input) throws InterruptedException {
        // Every callback is recorded, so the tests can tell one report from several; result keeps
        // only the last file.
        JavaCompressor.compress(activity, input, (status, file) -> {
            statuses.add(status);
            result = file;
        });
        // The 20-second deadline keeps a compressor that never calls back from hanging the test;
        // the empty status list then fails the assertions.
        long deadline = System.currentTimeMillis() + 20_000;
        while (statuses.isEmpty() && System.currentTimeMillis() < deadline) {
            // Idling runs any callback posted to the main thread, and the 10 ms sleep gives
            // background work time to go on between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void compressesARealJpeg() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File input = new File(activity.getCacheDir(), "pan.jpg");
        // A solid 1600×1200 bitmap written as a quality-100 JPEG gives the compressor a real file
        // that decodes.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(input)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        compressAndWait(activity, input);

        // Exactly one callback, and it reports success.
        assertEquals(List.of(true), statuses);
        assertTrue(result.exists());
        assertTrue(result.length() > 0);
    }

    @Test
    public void reportsFailureWithNoFileForAMissingPicture() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        compressAndWait(activity, new File(activity.getCacheDir(), "missing.jpg"));

        // A missing input is reported once, with status false and a null file.
        assertEquals(1, statuses.size());
        assertFalse(statuses.get(0));
        assertNull(result);
    }
}
