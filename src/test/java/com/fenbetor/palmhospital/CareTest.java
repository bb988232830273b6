/*
 * Exercises the care features from a logged-in home screen against AppTest's backend fixture:
 * medication reminders, queue tickets and queue calling, doctor evaluations, visit surveys and the
 * satisfaction survey. tile opens a home tile's screen; next skips started intents until it
 * reaches the wanted screen class and builds that screen with Robolectric. Tests change backend
 * records before or during a flow, so that screens show updates, empty lists or refusals. tick
 * shifts the default time zone so that the wall clock reads a chosen time of day, then broadcasts
 * a time tick. restoreClock puts the zone back after each test.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ListView;

import com.fenbetor.palmhospital.prescent.adapter.EvaluationDoctorHaveAdapter;
import com.fenbetor.palmhospital.prescent.service.AppBackgroundService;
import com.fenbetor.palmhospital.view.activies.page.alarm.MessageAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.QueueUpTicketActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.QueueUpTicketCallActivity;
import com.fenbetor.palmhospital.view.activies.init.SatisfactionSurveyActivity;
import com.fenbetor.palmhospital.view.activies.page.evaluation.EvaluationDoctorActivity;
import com.fenbetor.palmhospital.view.activies.page.evaluation.EvaluationDoctorRegisterActivity;
import com.fenbetor.palmhospital.view.activies.page.evaluation.JiuZhenEvaluationActivity;
import com.fenbetor.palmhospital.view.activies.page.person.PersonCenterActivity;
import com.google.gson.JsonObject;
import com.fenbetor.palmhospital.view.activies.page.alarm.MedicalAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.MedicalAlarmPrescriptionActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.MedicalRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CareTest extends AppTest {

    /**
     * Captured when JUnit creates the test instance, before any test body changes the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreClock() {
        // Runs after every test, so a zone moved by tick does not carry into the next test.
        TimeZone.setDefault(zone);
    }

    /** Opens a home tile's screen; tiles that need a card check it with the backend first. */
    private static <T extends Activity> T tile(Activity home, String name, Class<T> screen) throws Exception {
        // Waits until the tile's label is shown before clicking it.
        shows(home, name);
        click(home, name);
        return next(home, screen);
    }

    /**
     * Starts the screen of this type that the activity asked for; other starts (the login screen's way back home
     * once its card check answers) are passed over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = nextStarted(from);
        // Intents for other screens are read and dropped until one names the wanted class.
        while (!intent.getComponent().getClassName().equals(screen.getName())) {
            intent = nextStarted(from);
        }
        // setup runs the screen's lifecycle up to resumed, with the intent the app built.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void prescriptionsShowTheirDrugsAndASetReminderFiresAtItsTime() throws Exception {
        Activity home = loggedInHome("100001");
        MedicalAlarmActivity alarms = tile(home, "用药提醒", MedicalAlarmActivity.class);
        shows(alarms, "上呼吸道感染");
        // The first screen lists only recent prescriptions.
        assertFalse(texts(alarms).contains("高血压")); // 40 days ago: only in the half-year record

        click(alarms, "上呼吸道感染");
        // Clicking a prescription opens its list of drugs.
        MedicalAlarmPrescriptionActivity drugs = next(alarms, MedicalAlarmPrescriptionActivity.class);
        shows(drugs, "阿莫西林胶囊");
        assertTrue(texts(drugs).contains("用药频率：每日三次"));

        // the app's reminder service, as Android starts it for the application
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppBackgroundService.class.getName(), started.getComponent().getClassName());
        // Creates the service from the intent the app started, so it is running when the clock
        // ticks below.
        Robolectric.buildService(AppBackgroundService.class, started).create();

        ListView list = (ListView) alarms.findViewById(R.id.listview);
        // Taps the switch in the first row, which turns that prescription's reminder on.
        tap(list.getChildAt(0), R.id.switch_img);
        assertTrue(texts(alarms).contains("分钟提醒"));

        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // One minute before the reminder time, no notification exists.
        tick("07:59");
        assertEquals(0, shadowOf(notifications).size());
        tick("08:00");
        // At 08:00 the service posts its reminder under the medication task id.
        Notification shown = shadowOf(notifications).getNotification(AppBackgroundService.TASK_MEDICAL_ID);
        assertEquals("上呼吸道感染", shadowOf(shown).getContentText());
        // The notification's tap opens the reminder screen.
        assertEquals(MedicalAlarmActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void remindersSetOnTwoPrescriptionsAreBothOnAtTheNextVisit() throws Exception {
        // A deep copy, so that changing the number and illness does not alter the first record.
        JsonObject second = backend.table("prescriptions").get(0).getAsJsonObject().deepCopy();
        second.addProperty("prescriptionNo", "RX1002");
        second.addProperty("illness", "急性胃炎");
        backend.table("prescriptions").add(second);
        Activity home = loggedInHome("100001");
        MedicalAlarmActivity alarms = tile(home, "用药提醒", MedicalAlarmActivity.class);
        shows(alarms, "上呼吸道感染", "急性胃炎");
        ListView list = (ListView) alarms.findViewById(R.id.listview);
        tap(list.getChildAt(0), R.id.switch_img);
        tap(list.getChildAt(1), R.id.switch_img);
        // Finished and reopened from home, so the second screen reads the stored state back.
        alarms.finish();
        MedicalAlarmActivity again = tile(home, "用药提醒", MedicalAlarmActivity.class);
        shows(again, "上呼吸道感染", "急性胃炎");
        ListView shown = (ListView) again.findViewById(R.id.listview);
        // A tag of true on each switch marks that reminder as on.
        assertEquals(true, shown.getChildAt(0).findViewById(R.id.switch_img).getTag());
        assertEquals(true, shown.getChildAt(1).findViewById(R.id.switch_img).getTag());
    }

    @Test
    public void messagesOpenTheQueueTicketsWhichRefreshAsTheQueueMoves() throws Exception {
        JsonObject auth = new JsonObject(); // the user has passed real-name authentication
        auth.addProperty("userId", "u1");
        auth.addProperty("name", "张三");
        auth.addProperty("idCard", "350102199001011238");
        auth.addProperty("sex", "男");
        auth.addProperty("area", "福建省-福州市");
        backend.table("userAuths").add(auth);
        Activity home = loggedInHome("100001");
        tap(header(home).getRightView(0)); // the person icon
        Activity person = next(home, PersonCenterActivity.class);
        tap(row(person, "我的消息")); // its rows take taps themselves
        MessageAlarmActivity messages = next(person, MessageAlarmActivity.class);
        // The messages list includes a queue message.
        shows(messages, "您前面还有");

        tap(row(messages, "您前面还有"));
        QueueUpTicketActivity tickets = next(messages, QueueUpTicketActivity.class);
        shows(tickets, "检验科");
        assertTrue(texts(tickets).contains("张三"));
        View first = ((ListView) tickets.findViewById(R.id.listview)).getChildAt(0);
        // The ticket opens with 5 people ahead.
        assertEquals("5", ((TextView) first.findViewById(R.id.msg_num)).getText().toString());

        backend.find("lineups", "recordId", "LU1001").addProperty("waitNumber", "4"); // the queue moves
        // The refresh button on the ticket asks the backend again.
        tap(first, R.id.flush_layout);
        // The new count arrives asynchronously, so the test waits for it.
        waitFor(() -> "4".equals(((TextView) first.findViewById(R.id.msg_num)).getText().toString()));
    }

    @Test
    public void queueCallingKeepsTheNotifySettingAndNotifiesAtThatPlace() throws Exception {
        Activity home = loggedInHome("100001");
        QueueUpTicketCallActivity call = tile(home, "排队叫号", QueueUpTicketCallActivity.class);
        shows(call, "检验科");
        assertTrue(texts(call).contains("内科"));
        // The header's right-hand button opens a popup of notify distances.
        tap(header(call).getRightView(0));
        tapItem((ListView) popup().getContentView().findViewById(R.id.listview), 1); // 距离3人提醒
        // The setting is confirmed by the backend's answer.
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        // a later visit reads the setting back; the queue moves to 3 ahead and the refresh notifies
        call.finish();
        QueueUpTicketCallActivity again = tile(home, "排队叫号", QueueUpTicketCallActivity.class);
        shows(again, "检验科");
        // Three ahead now matches the chosen distance, so the refresh should notify.
        backend.find("lineups", "recordId", "LU1002").addProperty("waitNumber", "3");
        tap(again, R.id.flush_bottom_layout);
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting is asynchronous, so the test waits for the queue-call notification.
        waitFor(() -> shadowOf(notifications).getNotification(AppBackgroundService.TASK_QUEUE_UP_TICKET_CALL_ID) != null);
        assertEquals("注意：排队提醒：您前面还剩3人", shadowOf(shadowOf(notifications)
                .getNotification(AppBackgroundService.TASK_QUEUE_UP_TICKET_CALL_ID)).getContentText());
    }

    @Test
    public void aVisitEvaluatedWithStarsAndACommentMovesToTheEvaluated() throws Exception {
        Activity home = loggedInHome("100001");
        EvaluationDoctorActivity visits = tile(home, "评价医生", EvaluationDoctorActivity.class);
        shows(visits, "李医生");
        click(visits, "李医生");
        EvaluationDoctorRegisterActivity form = next(visits, EvaluationDoctorRegisterActivity.class);
        // Sets the form's three rating bars in view order to 5, 4 and 3 stars.
        rate(form, 5, 4, 3);
        ((EditText) form.findViewById(R.id.comments_et)).setText("耐心细致");
        tap(form, R.id.commit_btn);
        waitFor(form::isFinishing);
        assertEquals("3", backend.find("visits", "chargeSerialNo", "V1001") // 4 stars read 满意, the middle grade
                .getAsJsonObject("evaluation").get("efficiency").getAsString());
        // Robolectric does not pass a finished screen's result back on its own, so the form's
        // result is given to the list here.
        shadowOf(visits).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ListView list = (ListView) visits.findViewById(R.id.listview);
        // Once refreshed, the list holds evaluated visits, shown with the evaluated adapter.
        waitFor(() -> texts(visits).contains("李医生") && list.getAdapter() instanceof EvaluationDoctorHaveAdapter);
        tap(row(visits, "李医生")); // opens the evaluation
        assertTrue(texts(visits).contains("耐心细致"));
        assertTrue(texts(visits).contains("非常满意"));

        // The pending tab now has nothing left.
        click(visits, "待评价");
        shows(visits, "暂无评价记录");
        assertFalse(texts(visits).contains("李医生"));
    }

    @Test
    public void theEvaluationFormAsksForEachRatingAndShowsARefusal() throws Exception {
        Activity home = loggedInHome("100001");
        EvaluationDoctorActivity visits = tile(home, "评价医生", EvaluationDoctorActivity.class);
        shows(visits, "李医生");
        click(visits, "李医生");
        EvaluationDoctorRegisterActivity form = next(visits, EvaluationDoctorRegisterActivity.class);
        // With no rating given, the form asks for the first one.
        tap(form, R.id.commit_btn);
        assertEquals("请对服务态度进行评价", ShadowToast.getTextOfLatestToast());
        // The first bar is rated and the second left at 0, so the form asks for the second.
        rate(form, 5, 0, 0);
        tap(form, R.id.commit_btn);
        assertEquals("请对工作效率进行评价", ShadowToast.getTextOfLatestToast());

        rate(form, 5, 5, 5);
        backend.find("visits", "chargeSerialNo", "V1001").add("evaluation", new JsonObject()); // evaluated meanwhile
        tap(form, R.id.commit_btn);
        // The backend refuses because an evaluation now exists.
        waitFor(() -> "该就诊已评价".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the button is enabled again and the form stays open for another try.
        assertTrue(form.findViewById(R.id.commit_btn).isEnabled());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aVisitSurveyedAllGoodIsNoLongerOffered() throws Exception {
        Activity home = loggedInHome("100001");
        JiuZhenEvaluationActivity survey = tile(home, "就诊评价", JiuZhenEvaluationActivity.class);
        shows(survey, "您对本次就诊满意吗？");
        assertTrue(texts(survey).contains("李医生"));
        tap(survey, R.id.good_layout); // 全好
        ((CheckBox) survey.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        ((EditText) survey.findViewById(R.id.comment_et)).setText("很好");
        tap(survey, R.id.submit_btn);
        // A successful submit finishes the survey screen.
        waitFor(survey::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("很好", backend.find("visits", "chargeSerialNo", "V1001")
                .getAsJsonObject("survey").get("comments").getAsString());

        // Reopened, the survey offers no visit, because its only visit has been surveyed.
        JiuZhenEvaluationActivity again = tile(home, "就诊评价", JiuZhenEvaluationActivity.class);
        shows(again, "暂无评价");
    }

    @Test
    public void theSatisfactionSurveyTakesStarsAndTheAgreement() throws Exception {
        // Hospital 350601 has the satisfaction-survey tile in its grid.
        Activity home = loggedInHome("350601");
        // Waiting for a known tile ensures the grid has loaded before it is scrolled.
        shows(home, "停车查询");
        android.support.v7.widget.RecyclerView grid = find(home.getWindow().getDecorView(),
                android.support.v7.widget.RecyclerView.class);
        // Scrolling to the last item lets the survey tile be laid out, so it can be found by its
        // text.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1); // the grid's last row
        SatisfactionSurveyActivity survey = tile(home, "满意度调查", SatisfactionSurveyActivity.class);
        shows(survey, "您对本次就诊满意吗？");
        assertTrue(texts(survey).contains("王医生"));
        tap(survey, R.id.submit_btn);
        // The agreement box is checked before anything else.
        assertEquals("如您需要使用此功能，请阅读并同意《隐私保护协议》、《应用服务协议》内容！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) survey.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        tap(survey, R.id.submit_btn);
        // With the agreement accepted, at least one rating is needed.
        assertEquals("您至少需要评价完一项才可提交哦", ShadowToast.getTextOfLatestToast());

        // Two bars are rated, so two detail entries are stored for the visit.
        rate(survey, 3, 2);
        assertTrue(texts(survey).contains("满意"));
        tap(survey, R.id.submit_btn);
        waitFor(survey::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.find("visits", "chargeSerialNo", "V3001")
                .getAsJsonObject("survey").getAsJsonArray("inResultDetail").size());
    }

    @Test
    public void screensWithoutRecordsSayTheyHaveNone() throws Exception {
        for (String records : new String[]{"prescriptions", "lineups", "visits"}) { // the card at 100001 has none
            // Runs backwards, so that removing an item shifts only records already checked. For
            // example, removing index 2 of 4 moves index 3 down to 2, which was already visited.
            for (int i = backend.table(records).size() - 1; i >= 0; i--) {
                if ("100001".equals(backend.table(records).get(i).getAsJsonObject().get("hospitalId").getAsString())) {
                    backend.table(records).remove(i);
                }
            }
        }
        Activity home = loggedInHome("100001");
        MedicalAlarmActivity alarms = tile(home, "用药提醒", MedicalAlarmActivity.class);
        // With no prescriptions the screen shows its empty layout instead of a list.
        waitFor(() -> alarms.findViewById(R.id.no_medical_layout).isShown());
        assertFalse(texts(alarms).contains("高血压"));
        QueueUpTicketCallActivity call = tile(home, "排队叫号", QueueUpTicketCallActivity.class);
        shows(call, "暂无排队信息");
        EvaluationDoctorActivity visits = tile(home, "评价医生", EvaluationDoctorActivity.class);
        shows(visits, "暂无评价记录");
        JiuZhenEvaluationActivity survey = tile(home, "就诊评价", JiuZhenEvaluationActivity.class);
        shows(survey, "暂无评价");
    }

    @Test
    public void theHalfYearRecordShowsEachPrescriptionOfADay() throws Exception {
        JsonObject second = backend.table("prescriptions").get(1).getAsJsonObject().deepCopy(); // 高血压's day
        second.addProperty("prescriptionNo", "RX0902");
        second.addProperty("illness", "糖尿病");
        backend.table("prescriptions").add(second);
        Activity home = loggedInHome("100001");
        MedicalAlarmActivity alarms = tile(home, "用药提醒", MedicalAlarmActivity.class);
        shows(alarms, "上呼吸道感染");
        // The more button opens the half-year record.
        tap(alarms, R.id.more_layout);
        MedicalRecordActivity record = next(alarms, MedicalRecordActivity.class);
        shows(record, "高血压", "糖尿病"); // a list in a list in a list: each shows all its rows
    }

    @Test
    public void aPrescriptionNoLongerKeptSaysSo() throws Exception {
        Activity home = loggedInHome("100001");
        MedicalAlarmActivity alarms = tile(home, "用药提醒", MedicalAlarmActivity.class);
        shows(alarms, "上呼吸道感染");
        // Removed after the list has loaded, so the list still offers the prescription while the
        // detail request finds none.
        backend.table("prescriptions").remove(0);
        click(alarms, "上呼吸道感染");
        MedicalAlarmPrescriptionActivity drugs = next(alarms, MedicalAlarmPrescriptionActivity.class);
        shows(drugs, "暂无用药提醒");
        // The backend's refusal is shown as a toast, and the screen shows its empty text.
        assertEquals("没有该处方", ShadowToast.getTextOfLatestToast());
    }

    /** Sets the screen's star ratings, in order, as a finger would. */
    private static void rate(Activity activity, int... stars) {
        java.util.List<RatingBar> bars = new java.util.ArrayList<>();
        // Bars are gathered depth-first in view order, and that order matches the order of stars.
        // More stars than bars would throw.
        collect(activity.getWindow().getDecorView(), RatingBar.class, bars);
        for (int i = 0; i < stars.length; i++) {
            // A value of 0 leaves a bar unrated.
            bars.get(i).setRating(stars[i]);
        }
    }

    /**
     * Pre-order walk. Only a ViewGroup has children to visit, so a leaf ends the loop at once.
     */
    private static <T> void collect(View view, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /** The clock reads the time of day (the device's zone moved so that now is that time), and the minute ticks. */
    private static void tick(String time) throws Exception {
        // Waits while more than 55 seconds of the minute have passed, so the minute cannot roll
        // over between working out the offset and the tick.
        while (System.currentTimeMillis() % 60000 > 55000) {
            Thread.sleep(100); // not at a minute's edge
        }
        String[] hm = time.split(":");
        // The wanted time as minutes since midnight, e.g. 08:00 gives 480.
        long want = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        // Epoch time counts whole UTC days, so this is the current UTC minute of the day.
        long now = System.currentTimeMillis() / 60000 % 1440;
        // Wrapped into 0 to 1439. Example: wanted 480 and now 1410 (23:30 UTC) give -930, then
        // 510, which is GMT+08:30.
        long offset = ((want - now) % 1440 + 1440) % 1440;
        // Kept within plus or minus 12 hours. Example: wanted 479 and now 600 give 1319, which
        // becomes -121, that is GMT-02:01.
        if (offset > 720) {
            offset -= 1440;
        }
        // A custom GMT zone ID such as GMT+08:30. Java's TimeZone accepts any hour and minute
        // offset written this way.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // The system sends this broadcast once a minute; here it makes listeners read the shifted
        // clock.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idles the main looper so receivers run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
