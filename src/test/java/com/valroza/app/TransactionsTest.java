/*
 * Compares the transaction screen with the server's transaction list. The test counts transactions
 * per day from the API, opens the screen from the accounts screen, and lays out the outer list
 * large enough for the day groups to bind. It then expects the same days, with the same counts, in
 * the same order.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.AccountsActivity;
import com.valroza.app.Activity.MyTransactionActivity;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.GetSet.TransactionGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server writes date_time in English in the JVM's time zone, which the app shares here; Robolectric
 * gives the app the locale en-US whatever the machine's, so the day texts match.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest extends AppTest {

    @Test
    public void theLast15DaysGroupedByDayNewestFirst() throws Exception {
        signIn("demo@example.com", "demo1234");
        NewApiInterface api = api();
        Map<String, Integer> days = new LinkedHashMap<>();   // transactions per day, newest first
        for (TransactionGetSet t : api.transactionList().execute().body())
            days.merge(t.getDate_time().substring(0, 11), 1, Integer::sum);
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        accounts.findViewById(R.id.recent).performClick();
        MyTransactionActivity screen = next(accounts, MyTransactionActivity.class);
        RecyclerView list = screen.findViewById(R.id.transactionList);
        waitUntil(() -> list.getAdapter() != null);
        // A RecyclerView has no children until it is measured and laid out. The 10000-pixel height
        // gives the day groups room to bind as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);

        Map<String, Integer> shown = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View group = list.getChildAt(i);
            // Each day group holds its own nested list under the same id, whose item count is that
            // day's number of transactions.
            RecyclerView rows = group.findViewById(R.id.transactionList);
            shown.put(String.valueOf(((TextView) group.findViewById(R.id.date)).getText()), rows.getAdapter().getItemCount());
        }
        // At least two days are required, so the order comparison below is meaningful.
        assertTrue(days.size() >= 2);
        // Comparing the toString of both LinkedHashMaps checks keys, counts and order at once, and
        // prints both maps on failure.
        assertEquals(days.toString(), shown.toString());
    }
}
