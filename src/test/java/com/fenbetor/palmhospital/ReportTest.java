package com.fenbetor.palmhospital;

import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.view.activies.page.report.ReportShowActivity;
import com.fenbetor.palmhospital.view.activies.page.report.TestreportActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTest {

    /** The records of backend-data.json are dated around December 2026; they move to the same place around today. */
    @Before
    public void dateRecordsAroundToday() throws Exception {
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - 2026) * 12 + now.get(Calendar.MONTH) - Calendar.DECEMBER;
        String[][] dated = {{"testReports", "billingDate"}, {"imageReports", "billingDate"},
                {"imageReports", "imageCheckDate"}, {"dayLists", "chargeDate"}, {"chargeItems", "date"},
                {"inpatientCharges", "chargeDate"}};
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        for (String[] d : dated) {
            for (com.google.gson.JsonElement e : backend.table(d[0])) {
                Calendar c = Calendar.getInstance();
                c.setTime(day.parse(e.getAsJsonObject().get(d[1]).getAsString()));
                c.add(Calendar.MONTH, months);
                e.getAsJsonObject().addProperty(d[1], day.format(c.getTime()));
            }
        }
    }

    /** Opens the home tile of hospital 100001 with this name, logged in; returns its screen. */
    private static <T extends Activity> T tile(String name) throws Exception {
        Activity home = loggedInHome("100001");
        waitFor(() -> texts(home).contains(name));
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the log-in started before
        }
        click(home, name);
        return open(home);
    }

    /** Taps the calendar day marked as having reports. */
    private static void tapMarkedDay(Activity activity) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.dateGridView);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the month scrolls into place
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                DateGrid<?> day = (DateGrid<?>) grid.getAdapter().getItem(i);
                if (day.getData() != null && !day.getData().isEmpty()) {
                    Thread.sleep(1000);
                    grid.performItemClick(grid.getChildAt(i), i, i);
                    return true;
                }
            }
            return false;
        });
    }

    private static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void labReportOfTheMonthShowsItsItemsAndQrCode() throws Exception {
        TestreportActivity reports = tile("检验报告");
        tapMarkedDay(reports);
        ReportShowActivity show = open(reports);
        waitFor(() -> texts(show).contains("白细胞计数"));
        assertTrue(texts(show).contains("血常规"));
        Thread.sleep(1000);
        show.findViewById(R.id.qr_layout).performClick();
        waitFor(() -> popup() != null);
        ImageView qr = (ImageView) popup().getContentView()
                .findViewById(R.id.pop_image);
        assertNotNull(qr.getDrawable());
    }
}
