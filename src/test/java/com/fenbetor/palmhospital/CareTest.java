package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fenbetor.palmhospital.prescent.service.AppBackgroundService;
import com.fenbetor.palmhospital.view.activies.page.alarm.MedicalAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.MedicalAlarmPrescriptionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CareTest extends AppTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    /** Opens a home tile's screen; tiles that need a card check it with the backend first. */
    private static <T extends Activity> T tile(Activity home, String name) throws Exception {
        waitFor(() -> texts(home).contains(name));
        click(home, name);
        return open(home);
    }

    @Test
    public void prescriptionsShowTheirDrugsAndASetReminderFiresAtItsTime() throws Exception {
        Activity home = loggedInHome("100001");
        MedicalAlarmActivity alarms = tile(home, "用药提醒");
        waitFor(() -> texts(alarms).contains("上呼吸道感染"));
        assertFalse(texts(alarms).contains("高血压")); // 40 days ago: only in the half-year record

        click(alarms, "上呼吸道感染");
        MedicalAlarmPrescriptionActivity drugs = open(alarms);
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
