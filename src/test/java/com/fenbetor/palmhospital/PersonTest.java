/*
 * Robolectric UI tests for the person-centre screens and other home-screen services of the
 * hospital app, run against an in-memory backend. Every test builds a home screen with
 * loggedInHome or home for a hospital id, mostly "100001", and then moves through the app by
 * tapping views or clicking on visible texts. Some tests edit backend rows before logging in so
 * the first load sees them, and others edit rows between steps to make a screen refresh.
 * Asynchronous results are awaited with waitFor. The checks are made on the screens reached,
 * toasts, dialogs, notifications, started intents and the backend rows the app wrote.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;

import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.service.AppBackgroundService;
import com.fenbetor.palmhospital.prescent.custom.UpdateVersionMessageDialog;
import com.fenbetor.palmhospital.view.activies.page.PrivacyAgreementActivity;
import com.fenbetor.palmhospital.view.activies.page.other.DirectorBoxActivity;
import com.fenbetor.palmhospital.view.activies.page.other.FreeWifiActivity;
import com.fenbetor.palmhospital.view.activies.page.person.AboutMeActivity;
import com.fenbetor.palmhospital.view.activies.page.person.FeedBackActivity;
import com.fenbetor.palmhospital.view.activies.page.person.PersonCenterActivity;
import com.fenbetor.palmhospital.view.activies.page.person.SettingActivity;
import com.fenbetor.palmhospital.view.activies.page.person.YbIncomeActivity;

import com.google.gson.JsonObject;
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
        HeaderViewBar header = header(home);
        tap(header.getRightView(header.setRightSize() - 1));
        return open(home);
    }

    @Test
    public void settingsFindTheNewVersionAndDownloadIt() throws Exception {
        Activity home = loggedInHome("100001");
        // The test relies on versionCode 400 and a 4.0.0 package url in the first appVersions row
        // to make the version check offer an update.
        backend.table("appVersions").get(0).getAsJsonObject().addProperty("versionCode", 400);
        backend.table("appVersions").get(0).getAsJsonObject().addProperty("url",
                "http://updates.example/AppUpdate/app/palmhospital-4.0.0.apk");
        Activity person = personCentre(home);
        assertTrue(person instanceof PersonCenterActivity);
        click(person, "设置");
        SettingActivity settings = open(person);
        click(settings, "版本更新");
        // The version check answers asynchronously, so the test waits until the latest dialog is
        // the update dialog before tapping its button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionMessageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.update_btn);
        // Tapping update_btn has to download the package and then start an install intent with the
        // APK MIME type.
        Intent install = nextStarted(settings);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file's bytes, read as UTF-8, must equal the content expected for the 4.0.0
        // url. This proves the download was written to ylz/com.fenbetor.palmhospital.apk under
        // external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "ylz/com.fenbetor.palmhospital.apk");
        assertEquals("PK-placeholder-apk-4.0.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aboutUsShowsTheHospitalsIntroduction() throws Exception {
        Activity home = loggedInHome("100001");
        // The result is assigned to AboutMeActivity, so the screen reached from 关于我们 must be that
        // class, or the assignment throws ClassCastException.
        AboutMeActivity about = follow(home, "关于我们", "始建于1950年");
        assertTrue(texts(about).contains("示例市第一医院"));
    }

    @Test
    public void directorsMailboxSendsAnAnonymousLetterAndRefusesAnEmptyOne() throws Exception {
        Activity home = loggedInHome("100001");
        click(home, "院长信箱");
        DirectorBoxActivity box = open(home);
        View send = box.findViewById(R.id.submit_btn);
        // With the content empty, the send tap must only toast and post nothing.
        tap(send);
        assertEquals("请填写信件内容", ShadowToast.getTextOfLatestToast());

        ((EditText) box.findViewById(R.id.input_et)).setText("门诊大厅的指示牌不清楚");
        ((CheckBox) box.findViewById(R.id.anonymous_checkbox)).setChecked(true);
        tap(send);
        // Exactly one deanMails row is expected, which also shows the earlier empty send added
        // none.
        waitFor(() -> backend.table("deanMails").size() == 1);
        // Because the anonymous checkbox is ticked, the stored username is 匿名 and not the user's
        // name.
        assertEquals("匿名", backend.table("deanMails").get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void pushUploadsTheDeviceTokenAndShowsAPushedMessage() throws Exception {
        loggedInHome("100001");
        Robolectric.buildService(AppBackgroundService.class).create(); // the login had no token yet: it uploads it
        // The null check comes first so that getDeviceToken().equals cannot throw. The wait ends
        // only when the local token matches the deviceTokens row stored for userId u1.
        waitFor(() -> UserManager.getInstance().getDeviceToken() != null && UserManager.getInstance().getDeviceToken()
                .equals(backend.find("deviceTokens", "userId", "u1").get("deviceToken").getAsString()));

        UMessage message = new UMessage(); // what the push server sends
        message.title = "停诊通知";
        message.ticker = "停诊通知";
        message.text = "明日上午眼科停诊";
        // Reflection reads the message handler the app put into PushAgent's mMessageHandler field,
        // so the app's own handling is exercised. setAccessible lets the field be read whatever
        // its access modifier.
        Field handler = PushAgent.class.getDeclaredField("mMessageHandler");
        handler.setAccessible(true);
        Application app = RuntimeEnvironment.getApplication();
        ((UmengMessageHandler) handler.get(PushAgent.getInstance(app))).dealWithNotificationMessage(app, message);
        // The first notification posted through NotificationManager has to carry the pushed
        // message's text as its content text.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("明日上午眼科停诊", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void healthRecordsShowTheYearsVisitsAndAVisitsDocuments() throws Exception {
        // The records screen is expected to show only this year's visits. Both dates of the first
        // row are therefore set to 5 March of the current year, in yyyyMMdd form: the year
        // followed by "0305".
        String thisYear = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        backend.table("healthRecords").get(0).getAsJsonObject().addProperty("jiuzhenDate", thisYear + "0305");
        backend.table("healthRecords").get(0).getAsJsonObject().addProperty("jiuzhenEndDate", thisYear + "0305");
        // Login comes after the edit so that the first load of health records already sees the
        // moved dates.
        Activity home = loggedInHome("100001");
        Activity records = follow(home, "居民健康档案", "急性上呼吸道感染");
        Activity visit = follow(records, "急性上呼吸道感染", "呼吸内科");
        assertTrue(texts(visit).contains("李医生"));
    }

    @Test
    public void surgeriesListTheInpatientsOperationsAndOpenTheirDetails() throws Exception {
        Activity home = loggedInHome("100001");
        Activity surgeries = follow(home, "手术查询", "腹腔镜胆囊切除术");
        follow(surgeries, "腹腔镜胆囊切除术", "术前8小时禁食");
    }

    @Test
    public void theFaqListsTheCommonQuestions() throws Exception {
        Activity person = personCentre(loggedInHome("100001"));
        follow(person, "常见问题", "账号与登录");
    }

    @Test
    public void operationNoticesAndReservationOrdersShowTheInpatientsData() throws Exception {
        Activity home = loggedInHome("100001");
        follow(home, "手术通知", "胆囊结石");
        follow(home, "预约订单", "腹部彩超");
    }

    @Test
    public void inpatientAppointmentsListTheInpatientsBookingsAndOpenTheirDetails() throws Exception {
        Activity home = loggedInHome("100001");
        Activity appointments = follow(home, "住院预约", "胸部CT");
        Activity detail = follow(appointments, "胸部CT", "医技楼二楼CT室");
        assertTrue(texts(detail).contains("检查前取下金属饰品"));
    }

    @Test
    public void theDischargeQueueShowsThePatientsPlaceAndRefreshesAsItMoves() throws Exception {
        Activity home = loggedInHome("100001");
        click(home, "出院叫号");
        Activity leave = open(home);
        TextView before = (TextView) leave.findViewById(R.id.tv_leave_hospital_users);
        // The queue count arrives asynchronously. The same TextView is read again after the
        // refresh, and contentEquals compares its CharSequence without toString.
        waitFor(() -> "3".contentEquals(before.getText()));
        assertEquals("张三", ((TextView) leave.findViewById(R.id.tv_leave_hospital_name)).getText().toString());
        // Lowering beforNumber from 3 to 2 on the inpatientQueues row with blh ZY100001 means the
        // refresh tap must fetch again rather than keep the old count.
        backend.find("inpatientQueues", "blh", "ZY100001").addProperty("beforNumber", "2"); // the queue moves
        tap(leave, R.id.btn_leave_hospital_refresh);
        waitFor(() -> "2".contentEquals(before.getText()));
    }

    @Test
    public void applyingToLeaveHospitalShowsTheStepsAndRefreshesTheQueue() throws Exception {
        // The OUTPATIENT_SEPARATE_HOSPITAL config with value "1" is added before login. The test
        // relies on it to make 申请出院 available under the 住院 tab.
        JsonObject divide = new JsonObject(); // the hospital divides its outpatient and inpatient functions
        divide.addProperty("hospitalId", "100001");
        divide.addProperty("configCode", "OUTPATIENT_SEPARATE_HOSPITAL");
        divide.addProperty("configValue", "1");
        backend.table("businessConfigs").add(divide);
        Activity home = loggedInHome("100001");
        tap(home, R.id.zy_txt); // the 住院 tab
        Activity apply = follow(home, "申请出院", "审核通过");
        assertTrue(texts(apply).contains("3人"));
        // Nothing in this test edits the queue before flush_btn, so the change from 3人 to 2人 comes
        // from what the second fetch returns.
        tap(apply, R.id.flush_btn);
        waitFor(() -> texts(apply).contains("2人"));
    }

    @Test
    public void orderingAMealListsTheMenuAndCountsTheChosenDish() throws Exception {
        Activity home = loggedInHome("100001");
        click(home, "住院服务");
        // 住院服务 opens a dialog rather than a screen. The GridView is searched for in that dialog's
        // decor view, and its first child is the meal entry.
        GridView more = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        tap(more.getChildAt(0)); // 订餐
        Activity meals = open(home);
        waitFor(() -> texts(meals).contains("小米粥"));
        assertTrue(texts(meals).contains("早餐"));
        // One tap on single_layout is expected to set the dish count in input_et to 1.
        tap(meals, R.id.single_layout);
        waitFor(() -> "1".equals(((EditText) meals.findViewById(R.id.input_et)).getText().toString()));
    }

    @Test
    public void theCardCentreShowsTheYearsMedicalInsuranceTransfersWhenTheHalfYearHasNone() throws Exception {
        Activity home = loggedInHome("130000");
        tap(home, R.id.card_msg_layout);
        Activity centre = open(home);
        // The half year has no transfers here, so the screen shows 暂无医保缴费记录. more_record_txt then
        // loads the whole year's transfers.
        YbIncomeActivity incomes = follow(centre, "医保划拨", "暂无医保缴费记录");
        tap(incomes, R.id.more_record_txt);
        waitFor(() -> texts(incomes).contains("215.60") && texts(incomes).contains("198.40"));
        // Note that ￥160.00 + ￥55.60 = 215.60, which is one of the two plain amounts checked
        // above.
        assertTrue(texts(incomes).contains("￥160.00") && texts(incomes).contains("￥55.60"));
    }

    @Test
    public void theRegisterFormsPrivacyLinkOpensThePrivacyAgreement() throws Exception {
        Activity home = home("100001");
        // The test waits for 未登录 so the home screen has settled with no user before the person
        // icon is tapped.
        waitFor(() -> texts(home).contains("未登录"));
        Activity login = personCentre(home); // not logged in: the login screen
        tap(login, R.id.register_tv);
        Activity register = open(login);
        tap(register, R.id.tv_agreement_privacy);
        Activity privacy = open(register);
        assertTrue(privacy instanceof PrivacyAgreementActivity);
        assertTrue(texts(privacy).contains("隐私协议"));
    }

    @Test
    public void freeWifiWelcomesToTheHospitalsWifiAndOpensTheWlanSettings() throws Exception {
        Activity home = home("100001");
        click(home, "免费WiFi");
        FreeWifiActivity wifi = open(home);
        assertTrue(texts(wifi).contains("欢迎使用示例市第一医院免费WiFi，请在手机的无线局域网设置中连接医院WiFi。"));
        tap(wifi, R.id.confirm_btn);
        // The confirm button has to start the system Wi-Fi settings action.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted(wifi).getAction());
    }

    @Test
    public void feedbackFromAnExpertsPageGoesToTheDirectorsMailboxAndRefusesAnEmptyOne() throws Exception {
        Activity home = loggedInHome("100001");
        Activity experts = follow(home, "专家介绍", "李明");
        // getChildAt(0) is the first laid-out row of the expert list. It exists only because
        // follow first waited for 李明 to appear.
        tap(((ListView) experts.findViewById(R.id.listview)).getChildAt(0), R.id.zxliuyan_layout);
        Activity leave = open(experts);
        tap(leave, R.id.fk_to_we_txt);
        FeedBackActivity feedback = open(leave);
        View send = feedback.findViewById(R.id.submit_btn);
        tap(send);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.input_et)).setText("挂号页面加载较慢");
        tap(send);
        waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // Feedback sent from this page is stored in the same deanMails table the director's
        // mailbox writes to.
        assertEquals("挂号页面加载较慢", backend.table("deanMails").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void healthEducationShowsTheWardsStaffAndDiseaseKnowledge() throws Exception {
        Activity home = loggedInHome("100001");
        Activity education = follow(home, "健康宣教", "王丽", "高血压");
        assertTrue(texts(education).contains("住院部一楼东侧"));
        assertTrue(texts(education).contains("每周三下午3点在住院部三楼会议室举办健康讲座"));
    }
}
