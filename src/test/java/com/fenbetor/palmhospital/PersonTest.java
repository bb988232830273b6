package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.service.AppBackgroundService;
import com.fenbetor.palmhospital.prescent.custom.UpdateVersionMessageDialog;
import com.fenbetor.palmhospital.view.activies.page.other.DirectorBoxActivity;
import com.fenbetor.palmhospital.view.activies.page.person.AboutMeActivity;
import com.fenbetor.palmhospital.view.activies.page.person.PersonCenterActivity;
import com.fenbetor.palmhospital.view.activies.page.person.SettingActivity;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonTest extends AppTest {

    /** Taps the person icon at the right of the home screen's header. */
    static Activity personCentre(Activity home) throws Exception {
        HeaderViewBar header = find(home.getWindow().getDecorView(), HeaderViewBar.class);
        header.getRightView(header.setRightSize() - 1).performClick();
        return open(home);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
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

    @Test
    public void settingsFindTheNewVersionAndDownloadIt() throws Exception {
        Activity home = loggedInHome("100001");
        backend.table("appVersions").get(0).getAsJsonObject().addProperty("versionCode", 400);
        backend.table("appVersions").get(0).getAsJsonObject().addProperty("url",
                "http://updates.example/AppUpdate/app/palmhospital-4.0.0.apk");
        Activity person = personCentre(home);
        assertTrue(person instanceof PersonCenterActivity);
        click(person, "设置");
        SettingActivity settings = open(person);
        click(settings, "版本更新");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionMessageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update_btn).performClick();
        Intent install = nextStarted(settings);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "ylz/com.fenbetor.palmhospital.apk");
        assertEquals("PK-placeholder-apk-4.0.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aboutUsShowsTheHospitalsIntroduction() throws Exception {
        Activity home = loggedInHome("100001");
        click(home, "关于我们");
        AboutMeActivity about = open(home);
        waitFor(() -> texts(about).contains("始建于1950年"));
        assertTrue(texts(about).contains("示例市第一医院"));
    }

    @Test
    public void directorsMailboxSendsAnAnonymousLetterAndRefusesAnEmptyOne() throws Exception {
        Activity home = loggedInHome("100001");
        click(home, "院长信箱");
        DirectorBoxActivity box = open(home);
        View send = box.findViewById(R.id.submit_btn);
        send.performClick();
        assertEquals("请填写信件内容", ShadowToast.getTextOfLatestToast());

        ((EditText) box.findViewById(R.id.input_et)).setText("门诊大厅的指示牌不清楚");
        ((CheckBox) box.findViewById(R.id.anonymous_checkbox)).setChecked(true);
        send.performClick();
        waitFor(() -> backend.table("deanMails").size() == 1);
        assertEquals("匿名", backend.table("deanMails").get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void pushUploadsTheDeviceTokenAndShowsAPushedMessage() throws Exception {
        loggedInHome("100001");
        Robolectric.buildService(AppBackgroundService.class).create();
        waitFor(() -> backend.find("deviceTokens", "userId", "u1") != null);
        assertEquals(UserManager.getInstance().getDeviceToken(),
                backend.find("deviceTokens", "userId", "u1").get("deviceToken").getAsString());

        UMessage message = new UMessage(); // what the push server sends
        message.title = "停诊通知";
        message.ticker = "停诊通知";
        message.text = "明日上午眼科停诊";
        Field handler = PushAgent.class.getDeclaredField("mMessageHandler");
        handler.setAccessible(true);
        Application app = RuntimeEnvironment.getApplication();
        ((UmengMessageHandler) handler.get(PushAgent.getInstance(app))).dealWithNotificationMessage(app, message);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("明日上午眼科停诊", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void healthRecordsShowTheYearsVisitsAndAVisitsDocuments() throws Exception {
        String thisYear = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        backend.table("healthRecords").get(0).getAsJsonObject().addProperty("jiuzhenDate", thisYear + "0305");
        backend.table("healthRecords").get(0).getAsJsonObject().addProperty("jiuzhenEndDate", thisYear + "0305");
        Activity home = loggedInHome("100001");
        click(home, "居民健康档案");
        Activity records = open(home);
        waitFor(() -> texts(records).contains("急性上呼吸道感染"));
        click(records, "急性上呼吸道感染");
        Activity visit = open(records);
        waitFor(() -> texts(visit).contains("呼吸内科"));
        assertTrue(texts(visit).contains("李医生"));
    }

    @Test
    public void surgeriesListTheInpatientsOperationsAndOpenTheirDetails() throws Exception {
        Activity home = loggedInHome("100001");
        click(home, "手术查询");
        Activity surgeries = open(home);
        waitFor(() -> texts(surgeries).contains("腹腔镜胆囊切除术"));
        click(surgeries, "腹腔镜胆囊切除术");
        Activity detail = open(surgeries);
        waitFor(() -> texts(detail).contains("术前8小时禁食"));
    }

    @Test
    public void theFaqListsTheCommonQuestions() throws Exception {
        Activity person = personCentre(loggedInHome("100001"));
        click(person, "常见问题");
        Activity faq = open(person);
        waitFor(() -> texts(faq).contains("账号与登录"));
    }

    @Test
    public void operationNoticesAndReservationOrdersShowTheInpatientsData() throws Exception {
        Activity home = loggedInHome("100001");
        click(home, "手术通知");
        Activity notices = open(home);
        waitFor(() -> texts(notices).contains("胆囊结石"));
        click(home, "预约订单");
        Activity orders = open(home);
        waitFor(() -> texts(orders).contains("腹部彩超"));
    }
}
