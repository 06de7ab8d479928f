/*
 * Drives the add-cash screen in Robolectric for a signed-in seeded user, and follows each started
 * screen with next(...) through to the payment-result screen. The payment outcome is set by
 * answerPaid, which writes a static boolean field named answerPaid on the Paytm TransactionManager
 * and the Razorpay Checkout classes by reflection. Wallet balance and bonus are read from the
 * server before and after a flow, to check what it credited. merchant() and open() build screens
 * once their first server answers have arrived, so each test's assertions run on loaded data.
 */
package com.valroza.app;

import static com.valroza.app.RegisterTest.apiAt;
import static com.valroza.app.RegisterTest.swapApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.paytm.pgsdk.PaytmAppActivity;
import com.paytm.pgsdk.TransactionManager;
import com.razorpay.Checkout;
import com.valroza.app.Activity.AddBalanceActivity;
import com.valroza.app.Extras.PaymentSuccess;
import com.valroza.app.GetSet.WalletGetSet;
import com.valroza.app.PayTM.MerchantActivity;
import com.valroza.app.PayUmoney.RozorPayPayMentGateWay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import okhttp3.Request;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class AddCashTest extends AppTest {

    /**
     * Runs after every test and sets both gateways back to unpaid, so the next test starts unpaid
     * unless it calls answerPaid itself.
     */
    @After
    public void unpaid() throws Exception {
        answerPaid(TransactionManager.class, false);
        answerPaid(Checkout.class, false);
    }

    @Test
    public void paytmUnpaidEndsOnTheFailedResultWithTheWalletUnchanged() throws Exception {
        signIn("demo@example.com", "demo1234");
        WalletGetSet before = wallet();
        AddBalanceActivity add = open();

        // As quickAddKeepsALargeOrDecimalAmount shows, add100 adds 500. The ₹500 deposit offer,
        // the second child of offersLL, is then expected to show its selected marker.
        add.findViewById(R.id.add100).performClick();
        ViewGroup offers = add.findViewById(R.id.offersLL);
        View offer500 = offers.getChildAt(1);
        assertEquals("Deposit ₹500", text(offer500, R.id.amount));
        assertEquals(View.VISIBLE, offer500.findViewById(R.id.selected).getVisibility());
        add.findViewById(R.id.paytm).performClick();
        add.findViewById(R.id.btnAddCash1).performClick();
        // MerchantActivity starts only after the add screen's payment request is answered, and it
        // then starts PaytmAppActivity itself. That is why there are two separate waits.
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        MerchantActivity merchant = next(add, MerchantActivity.class);
        waitUntil(() -> shadowOf(merchant).peekNextStartedActivity() != null);
        PaytmAppActivity paytm = next(merchant, PaytmAppActivity.class);
        // Robolectric does not pass results between activities by itself. receiveResult hands the
        // Paytm screen's result code and intent back to the merchant screen, as onActivityResult
        // would be called on a device.
        shadowOf(merchant).receiveResult(paytm.getIntent(), shadowOf(paytm).getResultCode(), shadowOf(paytm).getResultIntent());
        PaymentSuccess result = next(merchant, PaymentSuccess.class);

        assertEquals(View.VISIBLE, result.findViewById(R.id.txnFailed).getVisibility());
        assertEquals("Transaction cancelled", lastToast());
        assertEquals(View.GONE, result.findViewById(R.id.successll).getVisibility());
        // A delta of 0 means an unpaid attempt must leave both figures exactly as they were.
        assertEquals(before.getBalance(), wallet().getBalance(), 0);
        assertEquals(before.getBonus(), wallet().getBonus(), 0);
    }

    @Test
    public void razorpayPaidCreditsTheAmountAndItsBonus() throws Exception {
        answerPaid(Checkout.class, true);
        signIn("demo@example.com", "demo1234");
        WalletGetSet before = wallet();
        AddBalanceActivity add = open();

        ((EditText) add.findViewById(R.id.withOffers).findViewById(R.id.amount)).setText("250");
        // Typing 250 into the offers amount field shows a ₹10 bonus, taken from the server's bonus
        // ranges. That same 10 is expected on the wallet's bonus below.
        assertEquals("₹ 10 Bonus", text(add.getWindow().getDecorView(), R.id.bonusAmout));
        add.findViewById(R.id.btnAddCash1).performClick();
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        RozorPayPayMentGateWay razorpay = next(add, RozorPayPayMentGateWay.class);
        // With Checkout answering paid, the Razorpay screen goes straight on to PaymentSuccess.
        // Its success layout turns visible only after the credit request answers, hence the wait.
        PaymentSuccess result = next(razorpay, PaymentSuccess.class);
        waitUntil(() -> result.findViewById(R.id.successll).getVisibility() == View.VISIBLE);

        // Balance and bonus are doubles, so a small delta absorbs rounding. For example, the
        // balance must equal the earlier balance plus 250.
        assertEquals(before.getBalance() + 250, wallet().getBalance(), 0.001);
        assertEquals(before.getBonus() + 10, wallet().getBonus(), 0.001);
        result.findViewById(R.id.btnOk).performClick();
        // Tapping OK on the result screen also finishes the add-cash screen underneath it.
        assertEquals(true, add.isFinishing());
    }

    @Test
    public void anAmountBelowTheMinimumShowsTheServersMessage() throws Exception {
        signIn("demo@example.com", "demo1234");
        AddBalanceActivity add = open();

        ((TextInputLayout) add.findViewById(R.id.addMoney)).getEditText().setText("5");
        add.findViewById(R.id.btnAddCash1).performClick();
        waitUntil(() -> lastToast() != null);

        assertEquals("Minimum deposit is ₹10", lastToast());
        // getNextStartedActivity returns null when no intent was started.
        assertNull(shadowOf(add).getNextStartedActivity());
        assertTrue(add.findViewById(R.id.btnAddCash1).isEnabled());
    }

    @Test
    public void aPaymentRequestThatFailsLeavesAddCashOn() throws Exception {
        signIn("demo@example.com", "demo1234");
        AddBalanceActivity add = open();
        ((TextInputLayout) add.findViewById(R.id.addMoney)).getEditText().setText("500");

        // A server that answers 404, then one that can't be reached.
        swapApi(add, apiAt("http://127.0.0.1:" + server.port() + "/none/"));
        // The first request reaches a path that answers 404, which raises an alert. Cancelling it
        // must also close the progress dialog and leave the button usable.
        add.findViewById(R.id.btnAddCash1).performClick();
        waitUntil(() -> !alerts().isEmpty());
        cancelAlertsAndExpectNoDialog();
        assertTrue(add.findViewById(R.id.btnAddCash1).isEnabled());
        // Port 1 on loopback refuses connections, so this request fails before any HTTP status
        // arrives. The progress dialog must still close and the button must come back.
        swapApi(add, apiAt("http://127.0.0.1:1/"));
        add.findViewById(R.id.btnAddCash1).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(add.findViewById(R.id.btnAddCash1).isEnabled());
    }

    @Test
    public void quickAddKeepsALargeOrDecimalAmount() throws Exception {
        signIn("demo@example.com", "demo1234");
        AddBalanceActivity add = open();
        EditText money = ((TextInputLayout) add.findViewById(R.id.addMoney)).getEditText();

        // From the assertions, add10 adds 100, add50 adds 200 and add100 adds 500. The last value
        // is above Long.MAX_VALUE, and a double would lose its final digits. So the expected texts
        // need exact decimal addition, for example 9999999999999999999999 + 500 =
        // 10000000000000000000499.
        money.setText("99999999999");
        add.findViewById(R.id.add10).performClick();
        assertEquals("100000000099", money.getText().toString());
        money.setText("250.5");
        add.findViewById(R.id.add50).performClick();
        assertEquals("450.5", money.getText().toString());
        money.setText("9999999999999999999999");
        add.findViewById(R.id.add100).performClick();
        assertEquals("10000000000000000000499", money.getText().toString());
    }

    @Test
    public void aTurnedPaytmScreenStartsNoSecondPayment() throws Exception {
        signIn("demo@example.com", "demo1234");
        // The screen has already launched Paytm once for a fresh ₹500 order.
        ActivityController<MerchantActivity> screen = merchant();
        PaytmAppActivity paytm = next(screen.get(), PaytmAppActivity.class);

        // recreate() rebuilds the screen as a configuration change such as a rotation would. The
        // new instance must not launch Paytm again, yet it must still handle the pending Paytm
        // result.
        MerchantActivity turned = screen.recreate().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(turned).peekNextStartedActivity());
        shadowOf(turned).receiveResult(paytm.getIntent(), shadowOf(paytm).getResultCode(), shadowOf(paytm).getResultIntent());
        PaymentSuccess result = next(turned, PaymentSuccess.class);
        // The merchant screen reads the order as "orderid", and the result screen receives it as
        // "orderId". The two ids must match.
        assertEquals(turned.getIntent().getStringExtra("orderid"), result.getIntent().getStringExtra("orderId"));
    }

    @Test
    public void aPaytmResultWithoutItsResponseEndsOnTheFailedResult() throws Exception {
        signIn("demo@example.com", "demo1234");
        // Both results come back as RESULT_OK but carry no response extra: one has no extras at
        // all, the other only a failure STATUS. Each must still end on the failed view.
        for (Intent data : new Intent[]{new Intent(), new Intent().putExtra("STATUS", "TXN_FAILURE")}) {
            MerchantActivity merchant = merchant().get();
            // Taking the Paytm launch intent off the queue here lets next(...) find PaymentSuccess
            // as the following start.
            Intent paytm = shadowOf(merchant).getNextStartedActivity();
            shadowOf(merchant).receiveResult(paytm, Activity.RESULT_OK, data);
            PaymentSuccess result = next(merchant, PaymentSuccess.class);
            assertEquals(View.VISIBLE, result.findViewById(R.id.txnFailed).getVisibility());
        }
    }

    /** The Paytm screen for a new order of ₹500, once it has opened the Paytm app. */
    private static ActivityController<MerchantActivity> merchant() throws Exception {
        // The order id is the txnid of the first row that the payment request returns. The screen
        // gets it together with the price "500.0" as extras.
        String order = api().RequestPayment("500", "paytm", "").execute().body().get(0).getTxnid();
        ActivityController<MerchantActivity> screen = Robolectric.buildActivity(MerchantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class).putExtra("price", "500.0").putExtra("orderid", order)).setup();
        // setup() runs create, start and resume. The wait lets the screen start the Paytm activity
        // before the controller is returned.
        waitUntil(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        return screen;
    }

    /** Points the screen's requests at the given server. */
    @Test
    public void theRecordOfAPaymentIsAFormThatCanBeSent() throws Exception {
        // request() builds the OkHttp request without sending it, so only the method and the
        // form-encoded body are checked, with the fields in declaration order.
        Request request = api().PaymentSucess("100", "paytm", "ORDER1", "TXN1").request();
        Buffer body = new Buffer();
        // Writing the body into an okio Buffer allows it to be read back as UTF-8 text.
        request.body().writeTo(body);
        assertEquals("POST amount=100&paymentby=paytm&returnid=ORDER1&txnid=TXN1", request.method() + " " + body.readUtf8());
    }

    /** The add-cash screen once its bonus ranges, deposit offers and cashback offers have come. */
    private static AddBalanceActivity open() {
        AddBalanceActivity add = Robolectric.buildActivity(AddBalanceActivity.class).setup().get();
        // These child counts are what the seeded server's bonus ranges, deposit offers and
        // cashback offers produce. Waiting for all three together keeps tests from acting on
        // half-filled lists.
        waitUntil(() -> count(add, R.id.offersLL_first) == 3 && count(add, R.id.offersLL) == 2 && count(add, R.id.CashbackOffersLL) == 1);
        return add;
    }

    private static int count(AddBalanceActivity add, int id) {
        return ((ViewGroup) add.findViewById(id)).getChildCount();
    }

    /** Test code only: sets a payment stand-in to answer paid. */
    private static void answerPaid(Class<?> gateway, boolean paid) throws Exception {
        // The field is static, so set(null, ...) needs no instance. A gateway class without the
        // field makes getDeclaredField throw NoSuchFieldException.
        Field field = gateway.getDeclaredField("answerPaid");
        field.setAccessible(true);
        field.set(null, paid);
    }
}
