/*
 * Checks the accounts screen under Robolectric. It signs in, reads the wallet figures, builds the
 * activity and waits for the balance text, then compares each label and the session amount and
 * checks which activity each button starts.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.valroza.app.Activity.AccountsActivity;
import com.valroza.app.Activity.AddBalanceActivity;
import com.valroza.app.Activity.WithdrawActivity;
import com.valroza.app.GetSet.WalletGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTest {

    @Test
    public void showsTheWalletAndLeadsToAddCashAndWithdraw() throws Exception {
        signIn("demo@example.com", "demo1234");
        WalletGetSet wallet = wallet();
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        waitUntil(() -> text(accounts, R.id.totalBalance).length() > 0);

        // The parentheses add balance and winning before joining the text when the getters return
        // numbers, e.g. 100 and 50 give "₹ 150", not "₹ 10050".
        assertEquals("₹ " + (wallet.getBalance() + wallet.getWinning()), text(accounts, R.id.totalBalance));
        assertEquals("₹ " + wallet.getBalance(), text(accounts, R.id.untilizedCash));
        assertEquals("₹ " + wallet.getWinning(), text(accounts, R.id.winning));
        assertEquals("₹ " + wallet.getBonus(), text(accounts, R.id.bonus));
        assertEquals(String.valueOf(wallet.getTotalamount()), session().getWallet_amount());
        accounts.findViewById(R.id.btnAddCash).performClick();
        assertEquals(AddBalanceActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
        accounts.findViewById(R.id.btnWithdraw).performClick();
        // getNextStartedActivity removes the intent it returns, so this check sees the withdraw
        // launch, not the earlier add-cash one.
        assertEquals(WithdrawActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
    }
}
