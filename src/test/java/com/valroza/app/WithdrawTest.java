/*
 * Robolectric tests of the withdraw screen with the demo account. A 200 withdrawal to the bank
 * lowers the winnings by 200 and leaves the balance unchanged. Amounts under 200, or over the
 * winnings, get an error on the amount field, and the winnings stay the same. open() returns the
 * screen only once it shows the winnings, which the amount check compares against.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.valroza.app.Activity.WithdrawActivity;
import com.valroza.app.GetSet.WalletGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends AppTest {

    @Test
    public void withdrawsFromTheWinningsToTheBank() throws Exception {
        signIn("demo@example.com", "demo1234");
        // The wallet before the withdrawal, to compare against.
        WalletGetSet before = wallet();
        WithdrawActivity withdraw = open();

        ((EditText) withdraw.findViewById(R.id.amount)).setText("200");
        // Picks the bank as the destination.
        withdraw.findViewById(R.id.bank).performClick();
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        // The SweetAlertDialog appears once the server has answered.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        // Only the winnings drop, by the 200 withdrawn; 0.001 allows for floating-point error.
        assertEquals(before.getWinning() - 200, wallet().getWinning(), 0.001);
        assertEquals(before.getBalance(), wallet().getBalance(), 0);
    }

    @Test
    public void anAmountOverTheWinningsOrUnderTheMinimumIsRefused() throws Exception {
        signIn("demo@example.com", "demo1234");
        WalletGetSet before = wallet();
        WithdrawActivity withdraw = open();
        EditText amount = withdraw.findViewById(R.id.amount);

        amount.setText("100");
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("Minimum withdrawal amount is ₹ 200", String.valueOf(amount.getError()));
        // One over the winnings, for example 501 when the winnings are 500.
        amount.setText(String.valueOf(before.getWinning() + 1));
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("You can withdraw only from your winnings (₹ " + before.getWinning() + ")", String.valueOf(amount.getError()));
        assertEquals(before.getWinning(), wallet().getWinning(), 0);
    }

    /** The withdraw screen once it has the winnings. */
    private static WithdrawActivity open() {
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The winnings arrive from the server after the screen starts, so the test waits until the
        // field has text.
        waitUntil(() -> ((TextView) withdraw.findViewById(R.id.winning)).getText().length() > 0);
        return withdraw;
    }
}
