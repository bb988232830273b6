/*
 * Tests the payment pages of hospital 350601. A prepayment hands its charge to YlzpayActivity, the
 * cashier, which loads the charge and its channels; the tests then check the cashier's behaviour
 * and the backend's ylzCharges, yktRequests and mstPayOrders rows. prepay and cashier build that
 * chain for the cashier tests, and tapTile, started and open reach the wallet and bank pages from
 * the home grid. Started screens are found by draining the activity's queue, so other screens
 * started meanwhile are passed over and dropped.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenbetor.palmhospital.view.activies.page.ad.JktPayActivity;
import com.fenbetor.palmhospital.view.activies.page.ad.MstpayActivity;
import com.fenbetor.palmhospital.view.activies.page.ad.XingYeBankActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentActivity;
import com.fenbetor.ylzpay.activity.WebActivity;
import com.fenbetor.ylzpay.activity.YlzpayActivity;
import com.fenbetor.ylzpayment.sdk.ui.PayActivity;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YlzPayTest extends AppTest {

    /** Hospital 350601's prepayment of the amount: the order's charge goes to the YLZ cashier; its intent. */
    private Intent prepay(String money) throws Exception {
        // The cashier's intent is returned unstarted, so a test can change the backend before the
        // cashier opens, as aChargePaidMeanwhileIsNotOfferedForPayAgain does.
        Activity home = loggedInHome("350601");
        tapTile(home, "预交金充值");
        PrePaymentActivity prepay = open(home, PrePaymentActivity.class);
        ((CheckBox) prepay.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        ((EditText) prepay.findViewById(R.id.money_edittext)).setText(money);
        tap(prepay, R.id.confirm_pay_btn);
        return started(prepay, YlzpayActivity.class);
    }

    /** The cashier with the charge and its channels loaded. */
    private static YlzpayActivity cashier(Intent intent) throws Exception {
        YlzpayActivity cashier = Robolectric.buildActivity(YlzpayActivity.class, intent).setup().get();
        // The pay button's text appears only once the charge and channels have loaded, so waiting
        // for it comes before every click the tests make.
        waitFor(() -> texts(cashier).contains("确认支付 ¥ "));
        return cashier;
    }

    /** Whether the latest dialog shows the text. */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that has been dismissed counts as not showing; the text is searched in
        // the whole decor view.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Scrolls the home's function grid to the tile, as a finger would, and taps it. */
    private static void tapTile(Activity home, String name) throws Exception {
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.function_layout);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // Tiles scrolled out of view aren't laid out, so texts can't see them. Each pass scrolls
        // one position further and idles the main looper so the new rows bind, stopping once the
        // name shows or every position has been tried; with the tile at position 9 the loop
        // scrolls 0 through 9.
        for (int i = 0; !texts(home).contains(name) && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(home, name);
    }

    /**
     * Waits for the screen the activity starts that the test looks for, passing over others started meanwhile
     * (the home starts itself again now and then; the queue of started screens is the application's).
     */
    private static Intent started(Activity from, Predicate<Intent> wanted) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // One poll drains queued intents until one matches, and each miss is discarded for
            // good.
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && found[0] == null;
                    next = shadowOf(from).getNextStartedActivity()) {
                found[0] = wanted.test(next) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        // The full class name must match, so a screen with the same simple name in another package
        // doesn't count.
        return started(from, i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    @Test
    public void cashierListsTheChannelsAndHandsOnToTheChosenOneWhichLeavesItUnpaid() throws Exception {
        YlzpayActivity cashier = cashier(prepay("100"));
        assertTrue(texts(cashier).contains("预交金充值"));
        click(cashier, "微信支付");
        click(cashier, "确认支付 ¥ 100");
        // The chosen channel fails here, and the charge keeps chargeStat "1", which the test takes
        // as unpaid.
        waitFor(() -> "微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", backend.table("ylzCharges").get(0).getAsJsonObject().get("chargeStat").getAsString());
    }

    @Test
    public void anH5ChannelOpensItsPageInWebActivity() throws Exception {
        YlzpayActivity cashier = cashier(prepay("50"));
        click(cashier, "支付宝网页支付");
        click(cashier, "确认支付 ¥ 50");
        Intent web = started(cashier, WebActivity.class);
        // The channel's page is opened in WebActivity with a url extra that carries the charge
        // number, which starts with C.
        assertTrue(web.getStringExtra("url").startsWith("http://pay-sdk.example:8060/onepay-web/h5/aliWap?chargeNo=C"));
    }

    @Test
    public void confirmingWithoutAChannelOrWithOneNoLongerOfferedSaysSo() throws Exception {
        YlzpayActivity cashier = cashier(prepay("100"));
        click(cashier, "确认支付 ¥ 100");
        // Removing the first channel row from the backend leaves it on the already loaded screen,
        // so choosing it and confirming reaches the refusal dialog.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        backend.table("ylzChannels").remove(0); // 微信支付
        click(cashier, "微信支付");
        click(cashier, "确认支付 ¥ 100");
        waitFor(() -> dialogShows("不支持的支付渠道"));
    }

    @Test
    public void aChargePaidMeanwhileIsNotOfferedForPayAgain() throws Exception {
        Intent intent = prepay("100");
        // chargeStat "0" set before the cashier opens makes it load the charge as paid: it shows
        // the paid dialog and no pay button.
        backend.table("ylzCharges").get(0).getAsJsonObject().addProperty("chargeStat", "0");
        YlzpayActivity cashier = Robolectric.buildActivity(YlzpayActivity.class, intent).setup().get();
        waitFor(() -> dialogShows("订单支付成功。"));
        assertFalse(texts(cashier).contains("确认支付 ¥ 100"));
    }

    @Test
    public void walletPayRunsTheSdkUpToTheGatewayAndShowsTheOrderUnpaid() throws Exception {
        Activity home = loggedInHome("350601");
        tapTile(home, "健康通支付");
        JktPayActivity jkt = open(home, JktPayActivity.class);
        assertTrue(texts(jkt).contains("350601000001"));
        tap(jkt, R.id.pay_btn);
        Intent sdk = started(jkt, PayActivity.class);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, sdk).setup().get();
        // the gateway can't read the SDK's request (see YlzRoutes): the SDK answers its error
        waitFor(pay::isFinishing);
        assertEquals("未知错误", shadowOf(pay).getResultIntent().getStringExtra("msg")); // AesUtil: no IV
        assertEquals(1, backend.table("yktRequests").size());
        // receiveResult hands the SDK's code and intent back to the wallet page as if the SDK
        // screen had returned; the page then shows failure, and the order's state stays "false".
        shadowOf(jkt).receiveResult(sdk, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitFor(() -> texts(jkt).contains("支付失败"));
        assertEquals("false", backend.table("mstPayOrders").get(0).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void theWalletAppAndBankTilesOpenTheirPages() throws Exception {
        Activity home = loggedInHome("350601");
        tapTile(home, "美师付");
        MstpayActivity mst = open(home, MstpayActivity.class);
        // the wallet app isn't installed: its download page
        Intent download = started(mst, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("http://www.payapp.example/m/welcome.html", download.getDataString());
        assertTrue(mst.isFinishing());
        tapTile(home, "兴业银行");
        Activity bank = open(home, XingYeBankActivity.class);
        assertTrue(texts(bank).contains("兴业银行"));
        ImageView advert = find(bank.getWindow().getDecorView(), ImageView.class);
        // getCreatedFromResId names the drawable resource the advert's image was built from.
        assertEquals(R.drawable.xingyebank, shadowOf(advert.getDrawable()).getCreatedFromResId());
    }
}
