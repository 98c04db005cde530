/*
 * Pay tests. loggedInOnServer logs in and submits a role, payScreen sets the server's channel list
 * and waits for the pay activity's channel grid, and choose clicks one channel. Results are read
 * on Lua's side as "handle n" calls, where n is the handle passed to pay, and the server's request
 * log shows which calls were made. PayTask.paid and BramelioPlugin.paid are static switches that
 * decide the payment answer, and @After resets them.
 */
package com.ixmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bramelio.plugin.api.BramelioPlugin;
import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.internal.CommonUtils;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.activity.ScancodeH5Activity;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveEditFragment;

import org.json.JSONArray;

import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** From GameSDKProxy.pay through the pay screens to the Lua handle, with the billing stand-ins. */
public class PayTest extends GameTest {
    /**
     * amount 600 is shown on the pay screen as "6.0", so 600 / 100 = 6.0. It reaches the payment
     * order as total_amount=600.
     */
    private static final String ORDER = "{\"productName\":\"60钻石\",\"productId\":\"d60\",\"amount\":600,\"extInfo\":\"ext-1\"}";

    @After
    public void unpaid() {
        // Both switches are static and would otherwise leak into the next test.
        PayTask.paid = false;
        BramelioPlugin.paid = false;
    }

    private void loggedInOnServer(String uname) {
        server.addAccount(uname, "secret01");
        startAndInit();
        loginAs(uname, "secret01");
        // The submitted role gives the SDK a server ID. wrongOrderOrMissingRoleSendsNoOrder shows
        // that an empty serverId blocks the order.
        GameSDKProxy.submitData("{\"authId\":\"9001\",\"userName\":\"" + uname + "\",\"serverId\":\"s1\",\"serverName\":\"一区\","
                + "\"roleId\":\"r1\",\"roleName\":\"勇者\",\"roleLevel\":\"10\",\"createTs\":\"1700000000\",\"stateTag\":1}");
        idle(300);
    }

    private static JSONArray channel(String name, String payChannel, String childChannel) {
        // Builds a one-entry, enabled channel list in the shape the server returns.
        return new JSONArray().put(PlatformServer.json("status", true, "name", name, "payChannel", payChannel, "childChannel", childChannel));
    }

    /** Waits for the activity the SDK started from the given one, and starts it. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Polls until the SDK has started an activity. getNextStartedActivity removes that intent,
        // and the activity is then built from it so its extras are kept.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private PelriTecPayActivity payScreen(String uname, JSONArray channels) {
        server.payChannels = channels;
        loggedInOnServer(uname);
        GameSDKProxy.pay(ORDER, 9);
        PelriTecPayActivity pay = started(activity, PelriTecPayActivity.class);
        await(() -> {
            // Until the activity has loaded its channels, the grid is missing or has no adapter.
            GridView list = (GridView) pay.findViewById(CommonUtils.getViewId(pay, "ly_pay_cp_list"));
            return list != null && list.getAdapter() != null;
        });
        return pay;
    }

    private static PlatformServer.Received last(String name) {
        List<PlatformServer.Received> requests = server.requests(name);
        // Returns the newest request of that name. Throws if the server recorded none.
        return requests.get(requests.size() - 1);
    }

    private static void choose(Activity pay, int position) {
        GridView list = (GridView) pay.findViewById(CommonUtils.getViewId(pay, "ly_pay_cp_list"));
        // The position is also passed as the item id.
        list.performItemClick(null, position, position);
        idle(300);
    }

    @Test
    public void alipayAnswersUnpaid() {
        PelriTecPayActivity pay = payScreen("payer01", channel("支付宝", "zfb", "zfb"));
        assertEquals("6.0", ((TextView) pay.findViewById(CommonUtils.getViewId(pay, "ly_pay_sum_money"))).getText().toString());
        choose(pay, 0);
        // Without PayTask.paid, the unpaid answer reaches Lua as code 1.0.
        assertEquals("handle 9 {code=1.0,}", lua("handle 9"));
        assertTrue(PayTask.lastOrder.contains("total_amount=600"));
        assertEquals("ext-1", last("createOrder").params.get("ext"));
        // The getAccount request must carry a token the server issued to payer01.
        assertEquals("payer01", server.tokens.get(last("getAccount").params.get("token")).uname);
    }

    @Test
    public void alipayAnswersPaidWhenTheTestPays() {
        PayTask.paid = true;
        choose(payScreen("payer02", channel("支付宝", "zfb", "zfb")), 0);
        assertEquals("handle 9 {code=0.0,}", lua("handle 9"));
    }

    @Test
    public void nowPayShowsTheOrderScreen() {
        choose(payScreen("payer03", channel("微信", "nowPay", "weixin")), 0);
        // The order dialog must be showing, and Lua must still receive code 1.0.
        assertTrue(BramelioPlugin.getInstance().orderDialog.isShowing());
        assertEquals("handle 9 {code=1.0,}", lua("handle 9"));
    }

    @Test
    public void qrChannelClosedGivesTheOperationDoneResult() {
        // The baseline count is taken before the pay flow starts.
        int statuses = server.requests("payStatus").size();
        PelriTecPayActivity pay = payScreen("payer04", channel("支付宝扫码", "zfb", "zfb_qr"));
        choose(pay, 0);
        ScancodeH5Activity qr = started(pay, ScancodeH5Activity.class);
        qr.findViewById(CommonUtils.getViewId(qr, "tv_close")).performClick();
        // Robolectric does not return results between activities on its own, so RESULT_OK is
        // delivered to the pay activity by hand.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("handle 9 {code=1.0,}", lua("handle 9"));
        // Advances the looper clock by 10 s so that delayed work can run. The test then waits for
        // the server to record a new payStatus request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> server.requests("payStatus").size() > statuses);
    }

    @Test
    public void qrPageLeftByBackIsAFailure() {
        PelriTecPayActivity pay = payScreen("payer09", channel("支付宝扫码", "zfb", "zfb_qr"));
        choose(pay, 0);
        started(pay, ScancodeH5Activity.class);
        // A cancelled result must give code 1.0 and finish the pay activity.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("handle 9 {code=1.0,}", lua("handle 9"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void backOnTheChannelListCancels() {
        PelriTecPayActivity pay = payScreen("payer05", channel("支付宝", "zfb", "zfb"));
        pay.onBackPressed();
        assertEquals("handle 9 {code=1.0,}", lua("handle 9"));
    }

    @Test
    public void switchScreenOnThe1001Path() {
        // No channel list is set for this path. The server's tencentOk answer and the changed
        // SGVar.channel decide the screen instead, and the first grid item must open the order
        // dialog.
        server.tencentOk = "1001";
        loggedInOnServer("payer06");
        SGVar.channel = "tencentpay";
        try {
            GameSDKProxy.pay(ORDER, 9);
            PelriTecPayActivity pay = started(activity, PelriTecPayActivity.class);
            idle(200);
            choose(pay, 0);
            assertTrue(BramelioPlugin.getInstance().orderDialog.isShowing());
            assertEquals("handle 9 {code=1.0,}", lua("handle 9"));
        } finally {
            // SGVar.channel is static, so it is restored even if an assertion fails.
            SGVar.channel = "pelritec";
        }
    }

    @Test
    public void wrongOrderOrMissingRoleSendsNoOrder() {
        startAndInit();
        // An order without an amount, sent before any login, must be answered right away with code
        // 1.0.
        GameSDKProxy.pay("{\"productName\":\"x\",\"productId\":\"y\",\"extInfo\":\"\"}", 5);
        assertEquals("handle 5 {code=1.0,}", lua("handle 5"));
        server.addAccount("payer07", "secret01");
        loginAs("payer07", "secret01");
        SGVar.serverId = "";
        int orders = server.requests("payOrder").size();
        GameSDKProxy.pay(ORDER, 6);
        idle(1000);
        assertEquals("没有配置用户ID或服务器ID", ShadowToast.getTextOfLatestToast());
        // The payOrder count is unchanged, so no order request was sent.
        assertEquals(orders, server.requests("payOrder").size());
    }

    @Test
    public void minorCorrectsTheRealNameBeforePaying() {
        server.ageCheck = "true";
        try {
            loggedInOnServer("minor01");
            PlatformServer.Account minor = server.account("minor01");
            // Fields are changed directly on the server's account object, and the server answers
            // with these values.
            minor.identify = "1";
            minor.cnname = "小明";
            minor.cardnum = "110101201101011234";
            minor.age = 15;
            int orders = server.requests("payOrder").size();
            GameSDKProxy.pay(ORDER, 9);
            await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            await(() -> activity.getFragmentManager().findFragmentByTag("PelriTecApproveEditFragment") != null);
            PelriTecApproveEditFragment edit = (PelriTecApproveEditFragment) activity.getFragmentManager().findFragmentByTag("PelriTecApproveEditFragment");
            idle(100);
            edit.cardNameEdit.setText("小明");
            edit.cardNumEdit.setText("110101201101011234");
            edit.newCardNumEdit.setText("110101199001011234");
            edit.submitButton.performClick();
            // The server's account gets the new card number. The payOrder count checked next shows
            // that no order was sent.
            await(() -> "110101199001011234".equals(minor.cardnum));
            assertEquals(orders, server.requests("payOrder").size());
        } finally {
            server.ageCheck = "false";
        }
    }

    @Test
    public void unfixedPayGivesTheUnknownResult() {
        loggedInOnServer("payer08");
        int orders = server.requests("payOrder").size();
        final SGResult[] result = new SGResult[1];
        // The callback may arrive off the test thread. Its result is stored in a one-element array
        // that await polls.
        SGGameProxy.instance().payUnFixed(activity, "p1", "礼包", 100, 1, "ext", new SGPayCallBackInf() {
            @Override
            public void onPay(SGResult sgResult) {
                result[0] = sgResult;
            }
        });
        await(() -> result[0] != null);
        assertEquals(SGResult.unknown.getCode(), result[0].getCode());
        // Exactly one new payOrder request was made.
        assertEquals(orders + 1, server.requests("payOrder").size());
    }
}
