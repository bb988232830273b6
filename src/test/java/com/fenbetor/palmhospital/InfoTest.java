/*
 * Tests the information screens (doctors' schedules and experts, hospital information, news and
 * knowledge), each reached through tile() from a hospital's home screen, against the backend's
 * data for hospitals 100001, 350102 and 350802. Many tests change a backend table before or during
 * a flow, by editing a row, removing one, or emptying a table, to show that a screen reads fresh
 * server data, shows its no-data message, or toasts a failure. The checks read what the screen
 * shows through shows and texts, the latest toast, the intents it starts, and what its WebView
 * loads. Tests that need a user start from loggedInHome, whose login first hands back to the home
 * screen.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.fenbetor.palmhospital.view.activies.init.ArticalDetailActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointTimeActivity;
import com.fenbetor.palmhospital.view.activies.page.doctor.DoctorIntroActivity;
import com.fenbetor.palmhospital.view.activies.page.doctor.OnlineLeaveMessageActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.HospitalIntroActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.config.Urls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Doctors, hospital information, news and knowledge (J10, J21, J22), each from its home tile. */
public class InfoTest extends AppTest {

    // ---------------------------------------------------------------- J10 doctors

    @Test
    public void scheduleOfADayFilteredByDoctorOpensTheDoctor() throws Exception {
        // The first two names are on today's schedule at this hospital, and the third is not.
        Activity schedule = tile(home("100001"), "医生排班");
        shows(schedule, "李明", "王芳");
        assertFalse(texts(schedule).contains("赵强"));
        // tomorrow in the date strip
        ViewGroup days = (ViewGroup) ((ViewGroup) schedule.findViewById(R.id.day_gallery)).getChildAt(0);
        // The strip's first view holds the days, so its child 1 is the day after today.
        tap(days.getChildAt(1));
        shows(schedule, new String[]{"李明"}, "赵强");
        // back to today, then the doctor dialog narrows to one name
        tap(days.getChildAt(0));
        shows(schedule, "王芳");
        // The latest dialog shows the name after this click, so the next click is made in the
        // dialog.
        click(schedule, "全部医生");
        click(schedule, "王芳"); // in the doctor dialog
        shows(schedule, new String[]{"李明"}, "王芳");
        // Limiting the search to the list makes the click hit the doctor's row and not the filter
        // label, which now shows the same name.
        click(schedule.findViewById(R.id.listview), "王芳"); // her row; the doctor filter above shows her name too
        Activity doctor = open(schedule);
        assertTrue(doctor instanceof DoctorIntroActivity);
        shows(doctor, "小儿哮喘");
    }

    @Test
    public void whereSchedulesBookDirectlyASchedulesDoctorGoesToTheTimes() throws Exception {
        // At hospital 350102 a doctor on the schedule leads straight to the times, not to the
        // doctor's page.
        Activity schedule = tile(home("350102"), "医生排班");
        shows(schedule, "陈静");
        click(schedule, "陈静");
        Intent next = nextStarted(schedule);
        assertEquals(AppointTimeActivity.class.getName(), next.getComponent().getClassName());
        // The chosen doctor and office travel as a serializable map; only their text forms are
        // checked.
        Map<?, ?> chosen = (Map<?, ?>) next.getSerializableExtra("lastPageParam");
        assertTrue(chosen.get("doctor").toString().contains("陈静"));
        assertTrue(chosen.get("office").toString().contains("内科"));
    }

    @Test
    public void expertListOpensTheExpertsDetail() throws Exception {
        Activity experts = tile(home("100001"), "专家介绍");
        shows(experts, "李明", "王芳");
        assertFalse(texts(experts).contains("陈静")); // another hospital's
        // The row is changed after the list has loaded, so the detail can show the new intro only
        // if it asks the server again.
        backend.find("doctors", "doctorId", "D1").addProperty("intro", "新近更新的简介");
        follow(experts, "李明", "新近更新的简介", "高血压");
    }

    @Test
    public void leaveAMessageToAnExpert() throws Exception {
        Activity experts = tile(loggedInHome("100001"), "专家介绍");
        shows(experts, "李明");
        ListView list = (ListView) experts.findViewById(R.id.listview);
        // The tap goes to the message area of the first row, not to the row itself.
        tap(list.getChildAt(0), R.id.zxliuyan_layout);
        OnlineLeaveMessageActivity leave = open(experts);
        tap(leave, R.id.submit_btn);
        // An empty message is refused by the app before any request, so the toast is there at
        // once.
        assertEquals("请先填写咨询内容", ShadowToast.getTextOfLatestToast());
        ((EditText) leave.findViewById(R.id.leave_msg_et)).setText("请问需要空腹吗");
        // Row 0 is the doctor the message is for, D1; it is put back before the third tap so that
        // one succeeds.
        JsonElement doctor = backend.table("doctors").remove(0); // the backend refuses: the doctor is gone
        tap(leave, R.id.submit_btn);
        waitFor(() -> "留言失败".equals(ShadowToast.getTextOfLatestToast()));
        backend.table("doctors").add(doctor);
        tap(leave, R.id.submit_btn);
        waitFor(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend starts with no consultations, so row 0 is the one just saved.
        JsonObject saved = backend.table("consultations").get(0).getAsJsonObject();
        assertEquals("D1", saved.get("doctorId").getAsString());
        assertEquals("u1", saved.get("userId").getAsString());
        assertEquals("请问需要空腹吗", saved.get("consultationMessage").getAsString());
    }

    // ---------------------------------------------------------------- J21 hospital information

    @Test
    public void hospitalIntroShowsTheHospitalsText() throws Exception {
        HospitalIntroActivity intro = (HospitalIntroActivity) tile(home("100001"), "医院介绍");
        // The screen's webView field is read directly; the text arrives after the request, hence
        // the wait.
        waitFor(() -> shadowOf(intro.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(intro.webView).getLastLoadDataWithBaseURL().data.contains("始建于1950年"));
    }

    @Test
    public void hospitalWithoutInformationSaysSo() throws Exception {
        // Removing row 0 leaves hospital 100001 without information, so no page is loaded at all.
        backend.table("hospitalInfos").remove(0);
        HospitalIntroActivity intro = (HospitalIntroActivity) tile(home("100001"), "医院介绍");
        waitFor(() -> "暂无医院信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(intro.webView).getLastLoadDataWithBaseURL());
    }

    @Test
    public void navigationShowsTheWayAndHandsTheMapAddressOn() throws Exception {
        Activity navigation = tile(home("100001"), "医院导航");
        shows(navigation, "1路、2路公交示例路站", "示例路1号", "0100-1000001");
        // a map app is on the device: the hospital's place goes to it
        ComponentName map = new ComponentName("com.autonavi.minimap", "Map");
        // A map activity is registered with a VIEW filter for the androidamap scheme, so the app
        // finds a handler for the place.
        shadowOf(navigation.getPackageManager()).addActivityIfNotPresent(map);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        shadowOf(navigation.getPackageManager()).addIntentFilterForActivity(map, filter);
        tap(navigation, R.id.geo_tv);
        Intent view = shadowOf(navigation).getNextStartedActivity();
        // The started VIEW intent must carry the hospital's destination coordinates.
        assertTrue(view.getDataString().contains("dlat=26.08&dlon=119.30"));
    }

    @Test
    public void departmentsTheirDetailAndClinicItems() throws Exception {
        Activity departments = tile(home("100001"), "科室介绍");
        shows(departments, "诊治心血管疾病", "心电图");
        // Choosing a department replaces the description and the clinic items shown.
        click(departments, "骨科");
        shows(departments, "诊治骨关节疾病", "关节镜");
        follow(departments, "关节镜", "膝关节镜微创手术");
    }

    @Test
    public void floorGuideSwitchesBuildingsAndSearches() throws Exception {
        Activity floors = tile(home("100001"), "楼层索引");
        shows(floors, "内科 儿科");
        assertFalse(texts(floors).contains("骨科病区"));
        click(floors, "住院楼");
        shows(floors, new String[]{"内科 儿科"}, "骨科病区");
        tap(floors, R.id.rlyt_search);
        EditText search = (EditText) floors.findViewById(R.id.search_et);
        // Searching with an empty field only toasts.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入你要查询的内容", ShadowToast.getTextOfLatestToast());
        search.setText("药房");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(floors, new String[]{"骨科病区"}, "挂号收费 药房");
    }

    @Test
    public void freeBedsOfEachOffice() throws Exception {
        Activity beds = tile(loggedInHome("100001"), "床位查询");
        shows(beds, "心内科");
        assertEquals("10", ((TextView) beds.findViewById(R.id.tv_surplus)).getText().toString());
        // The title bar's first right view opens the search field.
        tap(header(beds).getRightView(0));
        ((SearchView) beds.findViewById(R.id.search_view)).setQuery("骨", false);
        shadowOf(Looper.getMainLooper()).idle();
        shows(beds, "骨科");
        click(beds, "骨科");
        assertEquals("骨科", ((TextView) beds.findViewById(R.id.tv_office)).getText().toString());
        // The free-bed count follows the chosen office.
        assertEquals("3", ((TextView) beds.findViewById(R.id.tv_surplus)).getText().toString());
    }

    @Test
    public void pricesByTypeAndByName() throws Exception {
        Activity prices = tile(home("100001"), "价格查询");
        shows(prices, "血常规");
        assertFalse(texts(prices).contains("B超"));
        click(prices, "检查");
        shows(prices, "B超", "CT平扫");
        assertFalse(texts(prices).contains("血常规"));
        tap(header(prices).getRightView(0));
        tap(prices, R.id.inline_search_layout);
        // An empty search field is refused with a toast.
        assertEquals("请输入你要查询的项目名称,如B超", ShadowToast.getTextOfLatestToast());
        ((EditText) prices.findViewById(R.id.search_et)).setText("CT");
        tap(prices, R.id.inline_search_layout);
        shows(prices, new String[]{"B超"}, "CT平扫");
    }

    @Test
    public void parkingMapAndFreePlaces() throws Exception {
        Activity parking = tile(loggedInHome("100001"), "停车查询");
        // The button appears only after the map has loaded; it is clicked by whatever text it then
        // shows.
        waitFor(() -> parking.findViewById(R.id.btn_query).isShown());
        click(parking, ((TextView) parking.findViewById(R.id.btn_query)).getText().toString());
        Activity detail = open(parking);
        // Full and partly free areas are both shown, each in its own wording.
        shows(detail, "地下停车场", "剩余车位：50个", "剩余车位：已满", "剩余：16.7%");
    }

    @Test
    public void parkingWithoutAMapSaysSo() throws Exception {
        backend.table("parkMaps").remove(0);
        Activity parking = tile(loggedInHome("100001"), "停车查询");
        shows(parking, "暂无停车区域查询");
    }

    @Test
    public void outpatientAndInpatientGuides() throws Exception {
        Activity home = home("100001");
        Activity outpatient = tile(home, "门诊指南");
        shows(outpatient, "门诊就诊流程");
        assertFalse(texts(outpatient).contains("入院办理流程"));
        Activity inpatient = tile(home, "住院指南");
        shows(inpatient, "入院办理流程");
        follow(inpatient, "入院办理流程", "开具住院证缴纳预交金入科");
    }

    @Test
    public void screensWithoutRecordsSaySo() throws Exception {
        // Every schedule moves 20 days ahead, so the schedule screen's first day has none.
        backend.table("doctorSchedules").forEach(s -> s.getAsJsonObject().addProperty("dayFromToday", 20));
        for (String table : new String[]{"departments", "constructions", "guides"}) {
            // Each table is emptied row by row from the front until its size is zero.
            while (backend.table(table).size() > 0) {
                backend.table(table).remove(0);
            }
        }
        Activity home = home("100001");
        shows(tile(home, "医生排班"), "暂无排班信息");
        shows(tile(home, "科室介绍"), "暂无科室介绍");
        shows(tile(home, "楼层索引"), "暂无楼层索引");
        shows(tile(home, "门诊指南"), "暂无就诊指南");
    }

    // ---------------------------------------------------------------- J22 news and knowledge

    @Test
    public void noticesNewsAndStopsOpenTheNewsPage() throws Exception {
        Activity news = tile(home("350802"), "新闻公告");
        shows(news, "春节门诊安排");
        assertFalse(texts(news).contains("新院区启用"));
        tap(news, R.id.stop_layout);
        // Each tab replaces the list shown before it.
        shows(news, new String[]{"春节门诊安排"}, "陈静");
        tap(news, R.id.new_layout);
        shows(news, new String[]{"春节门诊安排", "陈静"}, "新院区启用");
        click(news, "新院区启用");
        Intent page = nextStarted(news);
        assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
        // The app puts the base URL back in front of the path at start, so the extra holds the
        // full address.
        assertEquals(Urls.SERVICE_BASE_URL + "rest/news/view.json?id=N2", page.getStringExtra("url"));
        // The web screen is built directly from that intent, and its WebView must load exactly the
        // URL passed.
        Activity web = org.robolectric.Robolectric.buildActivity(WebContentActivity.class, page).setup().get();
        WebView webView = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(page.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void announcementsAndTheirDetail() throws Exception {
        Activity announcements = tile(home("100001"), "注意事项");
        shows(announcements, "空腹检查须知", "探视时间");
        // The announcement's content is changed after the list has loaded, so the detail must
        // fetch it again.
        backend.find("announcements", "announcementsId", "A2").addProperty("content", "每日14:00至20:00");
        follow(announcements, "探视时间", "每日14:00至20:00");
    }

    @Test
    public void healthKnowledgeByTypeOpensTheArticle() throws Exception {
        Activity knowledge = tile(loggedInHome("100001"), "健康百科");
        shows(knowledge, "高血压的日常管理");
        click(knowledge, "营养膳食");
        shows(knowledge, new String[]{"高血压的日常管理"}, "早餐怎么吃");
        click(knowledge, "早餐怎么吃");
        Intent page = nextStarted(knowledge);
        assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
        // Knowledge articles pass their HTML content in the data extra, not a URL.
        assertEquals("<p>谷物 蛋奶 蔬果</p>", page.getStringExtra("data"));
    }

    @Test
    public void articleTabsListsAndDetail() throws Exception {
        Activity home = home("350802");
        shows(home, "新闻公告");
        RecyclerView tiles = find(home.getWindow().getDecorView(), RecyclerView.class);
        // The last tile is in the second row; scrolling lays it out so its text can be found and
        // clicked.
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1); // the second row of tiles
        Activity articles = tile(home, "医院资讯");
        shows(articles, "医院获评文明单位", "媒体报道");
        click(articles, "医院获评文明单位");
        ArticalDetailActivity detail = open(articles);
        WebView webView = find(detail.getWindow().getDecorView(), WebView.class);
        // The article's HTML comes through loadData once its request is answered.
        waitFor(() -> shadowOf(webView).getLastLoadData() != null);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("医院获评市级文明单位"));
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the home tile with this name and returns the screen it opens. */
    private static Activity tile(Activity home, String name) throws Exception {
        // Waits for the tiles to load, since their names come from the server.
        waitFor(() -> texts(home).contains(name));
        click(home, name);
        Activity next = open(home);
        // A screen of home's own class is a hand-back; reading home's next started screen again
        // gives the tile's screen, and a tile that only ever hands back would fail after waitFor's
        // minute.
        while (next.getClass() == home.getClass()) { // the log-in's own hand-back to the home screen
            next = open(home);
        }
        return next;
    }
}
