/*
 * Robolectric tests of start-up and the home screens, run against the in-memory backend inherited
 * from AppTest. Each step builds the next activity from the intent the previous screen asked for.
 * A chosen hospital id decides which home activity class opens, and that choice survives a process
 * restart. The tests also cover the header popup that switches hospitals, closed tiles that open
 * NoOpenDialog, and backend edits, such as an emptied hospital table or a raised versionCode, that
 * keep WelcomeActivity from moving on.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import com.fenbetor.palmhospital.prescent.custom.NoOpenDialog;
import com.fenbetor.palmhospital.prescent.custom.UpdateVersionMessageDialog;
import com.fenbetor.palmhospital.view.activies.page.hospital.HospitalIntroActivity;
import com.fenbetor.palmhospital.view.activies.init.HomeActivity;
import com.fenbetor.palmhospital.view.activies.init.HomeTabActivity;
import com.fenbetor.palmhospital.view.activies.init.HomeTabActivityWithoutInPatientActivity;
import com.fenbetor.palmhospital.view.activies.init.HospitalChoiceActivity;
import com.fenbetor.palmhospital.view.activies.init.IndexActivity;
import com.fenbetor.palmhospital.view.activies.init.NeoHomeActivity;
import com.fenbetor.palmhospital.view.activies.init.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void firstStartChoosingEachHospitalReachesItsHome() throws Exception {
        // A LinkedHashMap keeps insertion order, so the hospitals are chosen in this fixed order.
        // Each id maps to the home class its choice must start.
        Map<String, Class<? extends android.app.Activity>> homes = new LinkedHashMap<>();
        homes.put("100001", HomeActivity.class);
        homes.put("510101", HomeTabActivityWithoutInPatientActivity.class);
        homes.put("350601", NeoHomeActivity.class);
        homes.put("350802", HomeTabActivity.class);
        // The first start must land on HospitalChoiceActivity. Its one intent is then reused for
        // every choice in the loop instead of reopening the screen.
        Intent choice = firstStart();
        assertEquals(HospitalChoiceActivity.class.getName(), choice.getComponent().getClassName());
        for (Map.Entry<String, Class<? extends android.app.Activity>> home : homes.entrySet()) {
            // The class name in the intent asked for after the choice is the proof of routing. The
            // home is then built from that same intent so it gets the same extras.
            Intent next = nextStarted(choose(choice, home.getKey()));
            assertEquals(home.getValue().getName(), next.getComponent().getClassName());
            android.app.Activity shown = Robolectric.buildActivity(home.getValue(), next).setup().get();
            // The tile text appears only after the home's asynchronous load, so the test polls for
            // it before asserting a second tile.
            waitFor(() -> texts(shown).contains("停车查询"));
            assertTrue(texts(shown).contains("医院介绍"));
        }
    }

    @Test
    public void laterStartGoesThroughIndexToTheChosenHospitalsHome() throws Exception {
        // Choosing 350802 on a first start stores it. After restartProcess a plain IndexActivity
        // has only that stored choice to route by, and it must end on HomeTabActivity.
        open(choose(firstStart(), "350802"));
        restartProcess();
        Activity shown = open(Robolectric.buildActivity(IndexActivity.class).setup().get());
        assertTrue(shown instanceof HomeTabActivity);
        // Either tile text counts as proof that the tiles have loaded.
        waitFor(() -> texts(shown).contains("住院费用") || texts(shown).contains("停车查询"));
    }

    @Test
    public void aHospitalSwitchedToIsInTheSwitchPopupAtTheNextLoginAndSwitchesBack() throws Exception {
        Activity home = loggedInHome("100001");
        settle(home);
        tap(header(home).getLeftView(1)); // the switch icon: the user's hospitals and a way to all of them
        tap(popup().getContentView(), R.id.more_hospital_iv);
        // The switch happens while logged in. The wait polls HospitalManager rather than the UI,
        // because the earlier hospital 100001 is expected to join the frequent list.
        Activity other = open(choose(nextStarted(home), "130000")); // logged in: the switch is told and logs in again
        waitFor(() -> HospitalManager.getInstance().getFrequentHospitalIdList().contains("100001"));
        settle(other);
        tap(header(other).getLeftView(1));
        Gallery used = (Gallery) popup().getContentView().findViewById(R.id.hospital_gallery);
        // The gallery position of 100001 is looked up by id instead of being assumed.
        int first = 0;
        while (!((Hospital) used.getAdapter().getItem(first)).getHospitalId().equals("100001")) {
            first++;
        }
        tapItem(used, first);
        // The test passes once the current hospital is 100001 again.
        waitFor(() -> "100001".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()));
    }

    @Test
    public void emptyHospitalListShowsTheBusyView() throws Exception {
        // Rows are removed from the front until the table is empty, so the backend serves an empty
        // hospital list.
        while (backend.table("hospitals").size() > 0) {
            backend.table("hospitals").remove(0);
        }
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // WelcomeActivity is built from the intent IndexActivity asked for, and tapLastPage moves
        // to its final page, where the hospital list is needed.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, nextStarted(index)).setup().get();
        tapLastPage(welcome);
        waitFor(() -> texts(welcome).contains("网络开小差了"));
        // With no hospitals the welcome screen must not start anything.
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }

    @Test
    public void aTileOpensItsScreenAndAClosedFunctionSaysSo() throws Exception {
        Activity shown = home("100001");
        waitFor(() -> texts(shown).contains("医院介绍"));
        click(shown, "医院介绍");
        Intent next = nextStarted(shown);
        assertEquals(HospitalIntroActivity.class.getName(), next.getComponent().getClassName());
        // A non-null resolveActivity shows the target is declared in the manifest Robolectric
        // loaded, not just named in an intent.
        assertNotNull(shown.getPackageManager().resolveActivity(next, 0));
        click(shown, "新闻公告");
        // A closed function shows NoOpenDialog, and the check that follows confirms it starts no
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoOpenDialog);
        assertNull(shadowOf(shown).peekNextStartedActivity());
    }

    @Test
    public void aNewerVersionOffersTheUpdate() throws Exception {
        // Raising the first appVersions row to versionCode 400 makes the backend report a newer
        // version than the app. The welcome screen must then offer the update and stay put.
        backend.table("appVersions").get(0).getAsJsonObject().addProperty("versionCode", 400);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, nextStarted(index)).setup().get();
        tapLastPage(welcome);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionMessageDialog);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }
}
