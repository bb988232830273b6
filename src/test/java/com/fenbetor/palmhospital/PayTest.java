/*
 * Robolectric tests of payment flows against the in-memory backend from AppTest. They edit the
 * backend's JSON rows (orders, bills, prepayAccounts, bookings) to stand for what an outside
 * channel or the counter did. They then check both the screens started and the rows' state and
 * money fields, where "0" means unpaid and "1" means done. Helpers open a home tile's screen from
 * its intent and wait for a screen of a given type. They also collect each activity's started
 * screens into a map, because reading Robolectric's started list removes the intents it returns.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Gallery;

import com.belvafen.ybplugin.StartPayActivity;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.PayType;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePayFailedActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentRecordActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.RegistrationPayActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.WzYbPayResultActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementFaileActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementPayActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementRecordActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementSuccessActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Outpatient settlement, prepayment, a booking's fee, and the payment channels (J11, J12). */
public class PayTest extends AppTest {

    /**
     * This card number, together with hospital id 100001, is the key account() uses to find the
     * prepaid account row.
     */
    private static final String CARD = "100001000001";

    @Test
    public void billsPaidThroughTheMedicalInsurancePlugInAreSettled() throws Exception {
        // The intent payByPlugIn returns is the one the plug-in sent to the insurance app. Its
        // extras supply the order number, the package and the success activity used to build the
        // fake answer below.
        Intent toApp = payByPlugIn(loggedInHome("100001"));
        // the insurance app pays the order (its channel tells the backend) and answers with its result screen
        JsonObject order = backend.find("orders", "orderNo", toApp.getStringExtra("out_trade_no"));
        order.addProperty("channel", "paid");
        // The answer intent targets the success activity the plug-in named, with result 1.
        // Building WzYbPayResultActivity from it plays the insurance app returning.
        Intent answer = new Intent().setClassName(toApp.getStringExtra("packageName"), toApp.getStringExtra("successActivity"))
                .putExtra("result", 1);
        WzYbPayResultActivity result = Robolectric.buildActivity(WzYbPayResultActivity.class, answer).setup().get();
        waitFor(() -> started(result).contains(SettlementSuccessActivity.class.getName()));
        // The order and both bills reach state "1" only through that result screen; the channel
        // change alone does not change the state fields.
        assertEquals("1", order.get("state").getAsString());
        assertEquals("1", bill(0).get("state").getAsString());
        assertEquals("1", bill(1).get("state").getAsString());
        assertEquals("10.00", account("100001", CARD).get("prepay").getAsString()); // 10 + 50 paid - 50 settled
        // The success screen is built without an intent and must still show the settled total of
        // 50.00.
        shows(Robolectric.buildActivity(SettlementSuccessActivity.class).setup().get(), "结算金额", "50.00");
    }

    @Test
    public void backOnTheSettlementScreenAfterThePlugInPaidItSettles() throws Exception {
        Activity home = loggedInHome("100001");
        Intent toApp = payByPlugIn(home);
        backend.find("orders", "orderNo", toApp.getStringExtra("out_trade_no")).addProperty("channel", "paid");
        openTile(home, "门诊缴费"); // the screen asks for the insurance's settlement of the order left open
        // SettlementSuccessActivity is started from the home's context, so the test reads the
        // home's started list rather than the settlement screen's.
        waitFor(() -> started(home).contains(SettlementSuccessActivity.class.getName()));
        assertEquals("1", bill(1).get("state").getAsString());
        assertEquals("10.00", account("100001", CARD).get("prepay").getAsString());
    }

    /** Pays the bills with the medical-insurance plug-in: not installed at first, then it opens the insurance app. */
    private Intent payByPlugIn(Activity home) throws Exception {
        SettlementActivity settlement = settlement(home);
        shows(settlement, "￥50.00");
        android.widget.ListView platforms = (android.widget.ListView) settlement.findViewById(R.id.listview);
        int yb = 0; // the list of platforms, below the bills
        // The platform row is found by its name "医保移动支付" rather than by a fixed index.
        while (!"医保移动支付".equals(((PayType) platforms.getAdapter().getItem(yb)).getPayPlatformName())) {
            yb++;
        }
        tapItem(platforms, yb);
        tap(settlement, R.id.pay_btn);
        StartPayActivity plugIn = next(StartPayActivity.class);
        tap(plugIn, com.belvafen.ybplugin.R.id.checkbox_yibao);
        tap(plugIn, com.belvafen.ybplugin.R.id.pay);
        // Before the package exists, the plug-in shows a dialog containing "安装一卡通APP" and the
        // order stays unpaid at state "0".
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "安装一卡通APP")); // not installed
        assertEquals("0", order(0).get("state").getAsString());

        // The app is installed into Robolectric's package manager with versionCode 30. The second
        // tap then starts it for a result, and that intent is returned.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.my.qukanbing";
        app.versionCode = 30;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        tap(plugIn, com.belvafen.ybplugin.R.id.pay);
        Intent toApp = shadowOf(plugIn).getNextStartedActivityForResult().intent;
        assertEquals("com.my.qukanbing", toApp.getComponent().getPackageName());
        return toApp;
    }

    @Test
    public void billsPaidByAlipayStayUnpaid() throws Exception {
        SettlementActivity settlement = settlement(loggedInHome("100001"));
        tap(settlement, R.id.pay_btn); // the first platform, Alipay, answers unpaid
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The bills total 50.00 and the prepaid account holds 10.00, so the order asks only for 50
        // - 10 = 40.00.
        assertEquals("40.00", order(0).get("money").getAsString()); // what the prepaid account lacks
        assertEquals("0", order(0).get("state").getAsString());
        assertEquals("0", bill(0).get("state").getAsString());
    }

    @Test
    public void settlementFailsWhenTheBillsAreGoneAndNoBillsShowsSo() throws Exception {
        // With 100.00 prepaid, the 50.00 of bills is covered, so pay settles directly. Marking
        // every bill paid first makes that settlement fail, and the balance must stay 100.00.
        account("100001", CARD).addProperty("prepay", "100.00");
        Activity home = loggedInHome("100001");
        SettlementActivity settlement = settlement(home);
        for (JsonElement bill : backend.table("bills")) {
            bill.getAsJsonObject().addProperty("state", "1"); // paid at the counter meanwhile
        }
        tap(settlement, R.id.pay_btn); // the prepaid account covers them: settle at once
        waitFor(() -> started(settlement).contains(SettlementFaileActivity.class.getName()));
        assertEquals("结算失败", ShadowToast.getTextOfLatestToast());
        assertEquals("100.00", account("100001", CARD).get("prepay").getAsString());

        // Reopening the tile after all bills are at state "1" must show the empty-bills text.
        SettlementActivity again = openTile(home, "门诊缴费");
        shows(again, "暂无需结算项");
    }

    @Test
    public void settlementAt510101HandsItsTotalOnAndAnUnpaidChannelLeavesTheBillsUnpaid() throws Exception {
        // At 510101 the tile opens SettlementPayActivity, which passes its 33.60 total to
        // RegistrationPayActivity for the actual payment.
        SettlementPayActivity settlement = openTile(loggedInHome("510101"), "门诊缴费");
        shows(settlement, "布洛芬混悬液", "￥33.60");
        tap(settlement, R.id.pay_btn);
        RegistrationPayActivity pay = next(RegistrationPayActivity.class);
        shows(pay, "￥33.60", "支付宝");
        tap(pay, R.id.confirm_pay_btn); // Alipay answers unpaid
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("缴费失败"));
        assertEquals("33.60", order(0).get("money").getAsString());
        assertEquals("0", order(0).get("state").getAsString());
        // The bill is found by its cfxhRealAll value and must still be unpaid.
        assertEquals("0", backend.find("bills", "cfxhRealAll", "CF5101").get("state").getAsString());
    }

    @Test
    public void settlementRecordsShowByMonthWithOneJustSettled() throws Exception {
        // With 100.00 prepaid the bills are covered, so this run settles and gives the records
        // screen an entry for this month.
        account("100001", CARD).addProperty("prepay", "100.00");
        Activity home = loggedInHome("100001");
        SettlementActivity settlement = settlement(home);
        tap(settlement, R.id.pay_btn); // the prepaid account covers them
        waitFor(() -> started(settlement).contains(SettlementSuccessActivity.class.getName()));

        // The card area opens the card centre, from which the records screen is reached.
        tap(home, R.id.card_msg_layout);
        Activity centre = open(home);
        click(centre, "就诊记录");
        SettlementRecordActivity records = open(centre);
        shows(records, "30.00", "20.00", "科室\t:\t内科"); // this month: the bills just settled
        Gallery months = (Gallery) records.findViewById(R.id.gallery);
        // The target month is formatted as yyyyMM, the form DateGrid.getDate is compared against.
        // It is found by scanning the gallery adapter.
        String earlier = LocalDate.now().minusDays(62).format(DateTimeFormatter.ofPattern("yyyyMM"));
        int i = 0;
        while (!((DateGrid) months.getAdapter().getItem(i)).getDate().equals(earlier)) {
            i++;
        }
        months.setSelection(i); // swiped to the month of two earlier records
        shows(records, "42.50", "85.00", "科室\t:\t放射科");
        months.setSelection(i + 1); // the month after it has none
        shows(records, "暂无就诊记录");
    }

    @Test
    public void prepaymentOnTheKeypadByAlipayFails() throws Exception {
        PrePaymentActivity prepay = openTile(loggedInHome("100001"), "预交金充值");
        shows(prepay, "10.00", "支付宝");
        tap(prepay, R.id.confirm_pay_btn);
        // The two confirms check the order of the guards: the privacy agreement is checked before
        // the amount, so the amount toast appears only after the box is ticked.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("隐私保护协议"));
        tap(prepay, R.id.cb_agreement_privacy);
        tap(prepay, R.id.confirm_pay_btn);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        tap(prepay, R.id.money_edittext);
        // The keys are pressed on the keypad dialog the amount field opens: "2" and "0" enter 20,
        // and the last key submits. The order is then made for "20".
        for (String key : new String[]{"2", "0", "确认"}) {
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), key);
        }
        waitFor(() -> started(prepay).contains(PrePayFailedActivity.class.getName()));
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        shows(Robolectric.buildActivity(PrePayFailedActivity.class).setup().get(), "抱歉,预交金充值失败!");
        assertEquals("20", order(0).get("money").getAsString());
        assertEquals("0", order(0).get("state").getAsString());
        // A failed recharge leaves the starting balance of 10.00 untouched.
        assertEquals("10.00", account("100001", CARD).get("prepay").getAsString());
    }

    @Test
    public void prepaymentRecordsShowByMonth() throws Exception {
        loggedInHome("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrePaymentRecordActivity.class)
                .putExtra("card", CardManager.getInstance().getDefaultCard()); // as the card centre opens it
        PrePaymentRecordActivity records = Robolectric.buildActivity(PrePaymentRecordActivity.class, intent).setup().get();
        shows(records, "暂无充值记录", "11\n1条"); // this month none, November one
        ((android.widget.Gallery) records.findViewById(R.id.gallery)).setSelection(4); // swiped to November
        shows(records, "100");
    }

    @Test
    public void aBookingsFeeByAlipayStaysUnpaid() throws Exception {
        loggedInHome("510101");
        JsonObject booking = backend.find("bookings", "orderId", "B510101-1");
        // The field names and their sources must match what RegistrationPayActivity reads from
        // lastPageParam.
        JSONObject jsonStr = new JSONObject(); // what the appointment record screen hands over for an unpaid booking
        jsonStr.put("queueNo", booking.get("waitNumber").getAsString());
        jsonStr.put("rowId", booking.get("doctorName").getAsString());
        jsonStr.put("shiftName", booking.get("commendTime").getAsString());
        jsonStr.put("amount", booking.get("amount").getAsString());
        jsonStr.put("doctID", "");
        jsonStr.put("userName", booking.get("name").getAsString());
        jsonStr.put("type", "appointment");
        jsonStr.put("occupationTime", booking.get("occupationTime").getAsString());
        jsonStr.put("visitDate", booking.get("appointmentDate").getAsString());
        Map<String, String> param = new HashMap<>();
        param.put("jsonStr", jsonStr.toString());
        // KFJE repeats the booking's amount next to the JSON string.
        param.put("KFJE", booking.get("amount").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationPayActivity.class)
                .putExtra("lastPageParam", (Serializable) param);
        RegistrationPayActivity pay = Robolectric.buildActivity(RegistrationPayActivity.class, intent).setup().get();
        shows(pay, "￥0.00", "支付宝");
        assertTrue(texts(pay).contains("￥12.00"));
        tap(pay, R.id.confirm_pay_btn);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("缴费失败"));
        // The order created for this fee takes its type from the "appointment" value in jsonStr,
        // and the booking's payOrNo stays "0".
        assertEquals("appointment", order(0).get("type").getAsString());
        assertEquals("0", order(0).get("state").getAsString());
        assertEquals("0", booking.get("payOrNo").getAsString());
    }

    /** 100001's outpatient settlement from the home tile, once it shows the card's bills and the pay platforms. */
    private static SettlementActivity settlement(Activity home) throws Exception {
        // The test waits for a drug name from the card's bills and then for the platform list to
        // have rows. payByPlugIn indexes that list, so it must not be empty.
        SettlementActivity settlement = openTile(home, "门诊缴费");
        shows(settlement, "阿莫西林胶囊");
        waitFor(() -> ((android.widget.ListView) settlement.findViewById(R.id.listview)).getCount() > 0);
        return settlement;
    }

    /** Taps the home tile and opens its screen once the home screen shows it. */
    private static <T extends Activity> T openTile(Activity home, String tile) throws Exception {
        waitFor(() -> texts(home).contains(tile));
        click(home, tile);
        Intent next = nextStarted(home);
        // If the home re-requests its own class after a log-in, those intents are skipped until a
        // different screen's intent appears.
        while (next.getComponent().getClassName().equals(home.getClass().getName())) {
            next = nextStarted(home); // the home screen asked for again after the log-in
        }
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Opens the next screen of this type that has been asked for (Robolectric keeps one list for the app). */
    private static <T extends Activity> T next(Class<T> type) throws Exception {
        // The throwaway Activity is never set up; it serves only to read the app-wide started
        // list.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        Intent[] next = new Intent[1];
        // Each poll removes one intent from the list. Intents for other types are passed over and
        // cannot be returned later.
        waitFor(() -> {
            next[0] = shadowOf(any).getNextStartedActivity();
            return next[0] != null && type.getName().equals(next[0].getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The screens the activity has started so far (kept for later calls). */
    private final Map<Activity, List<String>> started = new HashMap<>();

    /**
     * The main looper is idled for 200 ms so posted work can start its screens. Every newly
     * started intent is then drained into this activity's list, with "" recorded when an intent
     * has no component. Because draining removes intents, keeping the names here lets a later
     * waitFor still see screens found on an earlier poll.
     */
    private List<String> started(Activity activity) {
        List<String> names = started.computeIfAbsent(activity, a -> new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            names.add(next.getComponent() == null ? "" : next.getComponent().getClassName());
        }
        return names;
    }

    private JsonObject order(int i) {
        // Rows are read by their position in the table, so i is the creation order. An index past
        // the end throws from the JSON array.
        return backend.table("orders").get(i).getAsJsonObject();
    }

    private JsonObject bill(int i) {
        return backend.table("bills").get(i).getAsJsonObject();
    }

    /**
     * Rows are matched on both hospitalId and cardNo, and the first match is returned. It returns
     * null when none matches, so a caller that chains get or addProperty fails with a
     * NullPointerException.
     */
    private JsonObject account(String hospitalId, String cardNo) {
        for (JsonElement e : backend.table("prepayAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("hospitalId").getAsString().equals(hospitalId) && a.get("cardNo").getAsString().equals(cardNo)) {
                return a;
            }
        }
        return null;
    }
}
