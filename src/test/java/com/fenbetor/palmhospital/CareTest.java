package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ListView;

import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.service.AppBackgroundService;
import com.fenbetor.palmhospital.view.activies.page.alarm.MessageAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.QueueUpTicketActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.QueueUpTicketCallActivity;
import com.fenbetor.palmhospital.view.activies.page.person.PersonCenterActivity;
import com.google.gson.JsonObject;
import com.fenbetor.palmhospital.view.activies.page.alarm.MedicalAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.MedicalAlarmPrescriptionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class CareTest extends AppTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    /** Opens a home tile's screen; tiles that need a card check it with the backend first. */
    private static <T extends Activity> T tile(Activity home, String name, Class<T> screen) throws Exception {
        waitFor(() -> texts(home).contains(name));
        click(home, name);
        return next(home, screen);
    }

    /**
     * Starts the screen of this type that the activity asked for; other starts (the login screen's way back home
     * once its card check answers) are passed over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = nextStarted(from);
        while (!intent.getComponent().getClassName().equals(screen.getName())) {
            intent = nextStarted(from);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void prescriptionsShowTheirDrugsAndASetReminderFiresAtItsTime() throws Exception {
        Activity home = loggedInHome("100001");
        MedicalAlarmActivity alarms = tile(home, "用药提醒", MedicalAlarmActivity.class);
        waitFor(() -> texts(alarms).contains("上呼吸道感染"));
        assertFalse(texts(alarms).contains("高血压")); // 40 days ago: only in the half-year record

        click(alarms, "上呼吸道感染");
        MedicalAlarmPrescriptionActivity drugs = next(alarms, MedicalAlarmPrescriptionActivity.class);
        waitFor(() -> texts(drugs).contains("阿莫西林胶囊"));
        assertTrue(texts(drugs).contains("用药频率：每日三次"));

        // the app's reminder service, as Android starts it for the application
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppBackgroundService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AppBackgroundService.class, started).create();

        ListView list = (ListView) alarms.findViewById(R.id.listview);
        list.getChildAt(0).findViewById(R.id.switch_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(alarms).contains("分钟提醒"));

        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        tick("07:59");
        assertEquals(0, shadowOf(notifications).size());
        tick("08:00");
        Notification shown = shadowOf(notifications).getNotification(AppBackgroundService.TASK_MEDICAL_ID);
        assertEquals("上呼吸道感染", shadowOf(shown).getContentText());
        assertEquals(MedicalAlarmActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messagesOpenTheQueueTicketsWhichRefreshAsTheQueueMoves() throws Exception {
        JsonObject auth = new JsonObject(); // the user has passed real-name authentication
        auth.addProperty("userId", "u1");
        auth.addProperty("name", "张三");
        auth.addProperty("idCard", "350102199001011234");
        auth.addProperty("sex", "男");
        auth.addProperty("area", "福建省-福州市");
        backend.table("userAuths").add(auth);
        Activity home = loggedInHome("100001");
        Thread.sleep(1000);
        header(home).getRightView(0).performClick(); // the person icon
        Activity person = next(home, PersonCenterActivity.class);
        tapRow(person, "我的消息"); // its rows take taps themselves
        MessageAlarmActivity messages = next(person, MessageAlarmActivity.class);
        waitFor(() -> texts(messages).contains("您前面还有"));

        tapRow(messages, "您前面还有");
        QueueUpTicketActivity tickets = next(messages, QueueUpTicketActivity.class);
        waitFor(() -> texts(tickets).contains("检验科"));
        assertTrue(texts(tickets).contains("张三"));
        View first = ((ListView) tickets.findViewById(R.id.listview)).getChildAt(0);
        assertEquals("5", ((TextView) first.findViewById(R.id.msg_num)).getText().toString());

        backend.find("lineups", "recordId", "LU1001").addProperty("waitNumber", "4"); // the queue moves
        Thread.sleep(1000);
        first.findViewById(R.id.flush_layout).performClick();
        waitFor(() -> "4".equals(((TextView) first.findViewById(R.id.msg_num)).getText().toString()));
    }

    @Test
    public void queueCallingKeepsTheNotifySettingAndNotifiesAtThatPlace() throws Exception {
        Activity home = loggedInHome("100001");
        QueueUpTicketCallActivity call = tile(home, "排队叫号", QueueUpTicketCallActivity.class);
        waitFor(() -> texts(call).contains("检验科"));
        assertTrue(texts(call).contains("内科"));
        header(call).getRightView(0).performClick();
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) choices.getContentView().findViewById(R.id.listview)).performItemClick(1); // 距离3人提醒
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        // a later visit reads the setting back; the queue moves to 3 ahead and the refresh notifies
        call.finish();
        QueueUpTicketCallActivity again = tile(home, "排队叫号", QueueUpTicketCallActivity.class);
        waitFor(() -> texts(again).contains("检验科"));
        backend.find("lineups", "recordId", "LU1002").addProperty("waitNumber", "3");
        again.findViewById(R.id.flush_bottom_layout).performClick();
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getNotification(AppBackgroundService.TASK_QUEUE_UP_TICKET_CALL_ID) != null);
        assertEquals("注意：排队提醒：您前面还剩3人", shadowOf(shadowOf(notifications)
                .getNotification(AppBackgroundService.TASK_QUEUE_UP_TICKET_CALL_ID)).getContentText());
    }

    /** Taps the list row showing the text, on the row itself. */
    private static void tapRow(Activity activity, String text) throws Exception {
        Thread.sleep(1000);
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row shows " + text);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The screen's title bar. */
    private static HeaderViewBar header(Activity activity) {
        return find(activity.getWindow().getDecorView(), HeaderViewBar.class);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clock reads the time of day (the device's zone moved so that now is that time), and the minute ticks. */
    private static void tick(String time) throws Exception {
        while (System.currentTimeMillis() % 60000 > 55000) {
            Thread.sleep(100); // not at a minute's edge
        }
        String[] hm = time.split(":");
        long want = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        long now = System.currentTimeMillis() / 60000 % 1440;
        long offset = ((want - now) % 1440 + 1440) % 1440;
        if (offset > 720) {
            offset -= 1440;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
