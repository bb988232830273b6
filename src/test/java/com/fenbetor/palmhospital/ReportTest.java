/*
 * Robolectric tests for the report screens: lab, imaging, health examination, outpatient and
 * inpatient daily lists, and the report portal. Before each test, dateRecordsAroundToday shifts
 * every dated backend field by whole months, so records keep the same distance from today as they
 * had from December 2026. Tests open a screen through tile, which skips intents that only restart
 * the home screen and builds the first other activity started. The helpers tapMarkedDay,
 * scrollToEnd and showsImage then drive calendars and lists and detect empty-state pictures.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.prescent.custom.PhotoBrowerDialog;
import com.fenbetor.palmhospital.view.activies.page.listing.DailyListingActivity;
import com.fenbetor.palmhospital.view.activies.page.listing.DailyListingSMActivity;
import com.fenbetor.palmhospital.view.activies.page.report.HealthExaminationDetailActivity;
import com.fenbetor.palmhospital.view.activies.page.report.HealthExaminationReportActivity;
import com.fenbetor.palmhospital.view.activies.page.report.HealthExaminationSearchActivity;
import com.fenbetor.palmhospital.view.activies.page.report.MedicalImageActivity;
import com.fenbetor.palmhospital.view.activies.page.report.MedicalImagePhotoActivity;
import com.fenbetor.palmhospital.view.activies.page.report.QueryReportActivity;
import com.fenbetor.palmhospital.view.activies.page.report.ReportListActivity;
import com.fenbetor.palmhospital.view.activies.page.report.ReportShowActivity;
import com.fenbetor.palmhospital.view.activies.page.report.TestreportActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTest {

    /** The records of backend-data.json are dated around December 2026; they move to the same place around today. */
    @Before
    public void dateRecordsAroundToday() throws Exception {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based and DECEMBER is 11. For example, in March 2027 the offset
        // is (2027-2026)*12 + 2 - 11 = 3, so a December 2026 record moves to March 2027. Before
        // December 2026 the offset is negative and records move back.
        int months = (now.get(Calendar.YEAR) - 2026) * 12 + now.get(Calendar.MONTH) - Calendar.DECEMBER;
        // Each pair names a table and one of its yyyyMMdd fields. imageReports appears twice
        // because both of its date fields have to move.
        String[][] dated = {{"testReports", "billingDate"}, {"imageReports", "billingDate"},
                {"imageReports", "imageCheckDate"}, {"dayLists", "chargeDate"}, {"chargeItems", "date"},
                {"inpatientCharges", "chargeDate"}};
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        for (String[] d : dated) {
            for (JsonElement e : backend.table(d[0])) {
                Calendar c = Calendar.getInstance();
                // A value not in yyyyMMdd form makes parse throw ParseException, which fails setup
                // for every test.
                c.setTime(day.parse(e.getAsJsonObject().get(d[1]).getAsString()));
                // Calendar.add keeps the day of month when it can and clamps it when it cannot, so
                // 31 January plus one month gives the last day of February.
                c.add(Calendar.MONTH, months);
                e.getAsJsonObject().addProperty(d[1], day.format(c.getTime()));
            }
        }
    }

    /** Opens the home tile of hospital 100001 with this name, logged in; returns its screen. */
    private static <T extends Activity> T tile(String name) throws Exception {
        return tile(loggedInHome("100001"), name);
    }

    /** Taps the home screen's tile with this name; returns the screen it opens. */
    private static <T extends Activity> T tile(Activity home, String name) throws Exception {
        // The tile's label must be on screen before the click, because home tiles load
        // asynchronously.
        waitFor(() -> texts(home).contains(name));
        click(home, name);
        Intent next = nextStarted(home);
        // The component is read without a null check, so every intent examined must be explicit;
        // an implicit one would throw NullPointerException. Intents for the home class itself are
        // skipped until another class is started.
        while (next.getComponent().getClassName().equals(home.getClass().getName())) {
            next = nextStarted(home); // the log-in's own return to the home screen
        }
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        // The intent that was started is passed in so its extras reach the new activity. setup()
        // takes it through create, start, resume and visible.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Whether the view shows the image (a screen's "nothing here" picture). */
    private static boolean showsImage(View view, int resId) {
        // Only a shown ImageView whose drawable was created from resId counts, so a hidden
        // empty-state picture does not match.
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == resId) {
            return true;
        }
        // The search is depth-first through ViewGroups and stops at the first match. For a plain
        // view the loop condition fails at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsImage(((ViewGroup) view).getChildAt(i), resId)) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the day's list down to its last line, as a finger would. */
    private static void scrollToEnd(Activity activity) {
        AbsListView list = (AbsListView) activity.findViewById(R.id.swipe_target);
        // After the selection jumps to the last row, idling the main looper runs the work the
        // change posted before the test reads the list.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the calendar day marked as having reports. */
    private static void tapMarkedDay(Activity activity) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.dateGridView);
        // The array holds the result because a lambda can only capture effectively final locals.
        int[] marked = {-1};
        waitFor(() -> { // the month scrolls into place
            for (int i = 0; i < grid.getAdapter().getCount() && marked[0] < 0; i++) {
                DateGrid<?> day = (DateGrid<?>) grid.getAdapter().getItem(i);
                // The loop stops at the first day whose DateGrid data is non-null and non-empty.
                // For example, if only the eleventh cell holds reports, marked becomes 10. Once a
                // day has been found, later retries skip the loop.
                marked[0] = day.getData() != null && !day.getData().isEmpty() ? i : -1;
            }
            return marked[0] >= 0;
        });
        tapItem(grid, marked[0]);
    }

    @Test
    public void labReportOfTheMonthShowsItsItemsAndQrCode() throws Exception {
        TestreportActivity reports = tile("检验报告");
        tapMarkedDay(reports);
        // Only the started intent's class is checked here; the report screen itself is not built.
        assertEquals(ReportShowActivity.class.getName(), nextStarted(reports).getComponent().getClassName());
        tap(header(reports).getRightView(0)); // the half year's list
        ReportListActivity halfYear = open(reports);
        waitFor(() -> texts(halfYear).contains("血常规"));
        // The @Before shift is what keeps 肝功能 seven months back, outside the half-year list.
        assertFalse(texts(halfYear).contains("肝功能")); // seven months ago
        assertFalse(texts(halfYear).contains("尿常规")); // another card's
        ReportShowActivity show = follow(halfYear, "血常规", "白细胞计数");
        assertTrue(texts(show).contains("血常规"));
        tap(show, R.id.qr_layout);
        waitFor(() -> popup() != null);
        ImageView qr = (ImageView) popup().getContentView()
                .findViewById(R.id.pop_image);
        assertNotNull(qr.getDrawable());
    }

    @Test
    public void imagingReportShowsItsConclusionQrCodeAndPhotos() throws Exception {
        MedicalImageActivity reports = tile("影像报告");
        tapMarkedDay(reports);
        ReportShowActivity show = open(reports);
        waitFor(() -> texts(show).contains("双肺未见明显异常"));
        assertTrue(texts(show).contains("胸部CT平扫"));
        tap(show, R.id.qr_layout);
        waitFor(() -> popup() != null);
        assertNotNull(((ImageView) popup().getContentView().findViewById(R.id.pop_image)).getDrawable());
        tap(show, R.id.look_image_layout);
        MedicalImagePhotoActivity photos = open(show);
        AdapterView<?> grid = (AdapterView<?>) photos.findViewById(R.id.grid_view);
        // The wait is for exactly two images. Tapping index 1 then opens the photo dialog, whose
        // counter is the 1-based position over the count: "2/2".
        waitFor(() -> grid.getAdapter().getCount() == 2);
        tapItem(grid, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoBrowerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2/2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.index_txt)).getText().toString());
    }

    @Test
    public void healthExaminationFoundByNameShowsItsAdvice() throws Exception {
        HealthExaminationReportActivity first = tile("体检报告");
        HealthExaminationSearchActivity search = open(first);
        // The search form is expected to be pre-filled with the PHONE constant.
        assertTrue(texts(search).contains(PHONE));
        ((EditText) search.findViewById(R.id.et_name)).setText("张三");
        tap(search, R.id.btn_query);
        HealthExaminationReportActivity list = open(search);
        waitFor(() -> texts(list).contains("体检号TJ001"));
        assertFalse(texts(list).contains("TJ101"));
        HealthExaminationDetailActivity detail = follow(list, "体检号TJ001", "注意控制血压，定期复查");
    }

    @Test
    public void outpatientDailyListShowsTheChargesOfTheChosenDay() throws Exception {
        DailyListingActivity list = tile("门诊清单");
        shows(list, "周医生"); // the latest day first
        scrollToEnd(list);
        shows(list, "布洛芬缓释胶囊");
        tap(list, R.id.rili);
        AdapterView<?> days = (AdapterView<?>) popup().getContentView().findViewById(R.id.dateGridView);
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            // Items are read as maps keyed by "day", so any other item type would throw
            // ClassCastException. The loop does not break, so every entry whose day is "01" is
            // tapped.
            if ("01".equals(((java.util.Map<?, ?>) days.getAdapter().getItem(i)).get("day"))) {
                tapItem(days, i);
            }
        }
        shows(list, "李医生");
        scrollToEnd(list);
        shows(list, "阿莫西林胶囊");
        assertTrue(texts(list).contains("￥25.00"));
        // After switching to the first day of the month, the latest day's 布洛芬 charge and the
        // inpatient bed charge must both be gone.
        assertFalse(texts(list).contains("布洛芬缓释胶囊"));
        assertFalse(texts(list).contains("普通病房床位"));
    }

    @Test
    public void inpatientDailyListShowsTheLatestDaysCharges() throws Exception {
        DailyListingActivity list = tile("住院清单");
        shows(list, "外科病区");
        scrollToEnd(list);
        shows(list, "普通病房床位");
        assertTrue(texts(list).contains("外科病区"));
        assertFalse(texts(list).contains("阿莫西林胶囊"));
    }

    @Test
    public void anUnboundCardsReportsAreRefusedAndAnEmptyHalfYearSaysSo() throws Exception {
        Activity home = loggedInHome("100001");
        // The card binding is removed after login, so the app still holds the card while the
        // backend refuses it. This produces the 就诊卡不属于当前用户 toast.
        backend.table("healthCards").remove(backend.find("healthCards", "cardId", "hc-100001")); // unbound elsewhere
        TestreportActivity lab = tile(home, "检验报告");
        shows(lab, "暂无检验报告");
        assertEquals("就诊卡不属于当前用户，请重新绑定", ShadowToast.getTextOfLatestToast());
        DailyListingActivity charges = tile(home, "门诊清单");
        waitFor(() -> showsImage(charges.getWindow().getDecorView(), R.drawable.no_daily_listing));
        assertFalse(texts(charges).contains("阿莫西林胶囊"));
        backend.table("imageReports").remove(0);
        // JsonParser.parse reads leniently, so the unquoted keys and single quotes are accepted.
        // The restored card row has no cardId field.
        backend.table("healthCards").add(new JsonParser().parse(
                "{userId:'u1',hospitalId:'100001',cardNo:'100001000001',name:'张三',cardtype:'0'}"));
        MedicalImageActivity imaging = tile(home, "影像报告");
        shows(imaging, "暂无医疗影像");
    }

    @Test
    public void healthExaminationNeedsANameAndSaysWhenNoneIsFound() throws Exception {
        HealthExaminationReportActivity first = tile("体检报告");
        HealthExaminationSearchActivity search = open(first);
        tap(search, R.id.btn_query);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_name)).setText("李四"); // another phone's examinations
        tap(search, R.id.btn_query);
        HealthExaminationReportActivity list = open(search);
        shows(list, "没有找到您的体检报告");
        assertFalse(texts(list).contains("TJ101"));
    }

    @Test
    public void reportPortalOpensForTheCardNumberAndDates() throws Exception {
        QueryReportActivity query = tile("报告查询");
        waitFor(() -> query.findViewById(R.id.btn_confirm).isShown());
        tap(query, R.id.btn_confirm);
        assertEquals("请输入就诊卡号!", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.rl_start, R.id.rl_end}) {
            // Each date picker is confirmed with its preset date, so both the start and end dates
            // become today. This matches the url checked below.
            tap(query, id);
            tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ((EditText) query.findViewById(R.id.et_num)).setText("P100001000001");
        tap(query, R.id.btn_confirm);
        Intent portal = nextStarted(query);
        assertEquals(WebContentActivity.class.getName(), portal.getComponent().getClassName());
        // The expected url is built from the card number and today's date, formatted yyyy-MM-dd,
        // for both startDate and endDate.
        assertEquals("http://203.0.113.20:8077/batchPrint1.aspx?PatientNo=P100001000001&startDate=" + today
                + "&endDate=" + today, portal.getStringExtra("url")); // not loaded here: an outside host
    }

    @Test
    public void dailyListOfHospital350402ShowsItsSettlementsItems() throws Exception {
        // Hospital 350402 reaches its charges through 费用清单, which opens DailyListingSMActivity
        // rather than DailyListingActivity.
        DailyListingSMActivity list = tile(loggedInHome("350402"), "费用清单");
        shows(list, "门诊");
        scrollToEnd(list);
        shows(list, "头孢克肟片");
        assertTrue(texts(list).contains("￥32.00"));
    }
}
