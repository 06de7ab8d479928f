// Stand-in for the old YouTube player view library, which can't be had here: it is not served (it
// was only on JitPack), and its player plays youtube.com in a WebView over the network. A plain FrameLayout usable from layout XML: initialize reports the
// player ready at once, and loadVideo only remembers the video id. Nothing is played, nothing goes
// over the network.
package com.pierfrancescosoffritti.youtubeplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {

    private String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(AbstractYouTubeListener listener, boolean handleNetworkEvents) {
        listener.onReady();
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
    }
}
