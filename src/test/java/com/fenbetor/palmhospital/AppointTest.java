package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.fenbetor.palmhospital.view.activies.page.appoint.AppointResultActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppointTest extends AppTest {

    @Test
    public void bookingTakesAPlaceOfTheSlot() throws Exception {
        Activity home = signedIn("100001");
        Activity offices = tile(home, "预约挂号");
        agree();
        Activity doctors = pick(offices, "内科", "王医生");
        Activity times = pick(doctors, "王医生", "08:00");
        Activity register = pick(times, "预约", "王医生");
        assertTrue(texts(register).contains("2027.01.15 08:00-09:00"));
        Activity result = confirm(register);
        shows(result, "恭喜您，预约成功！");
        assertEquals("4", slot("S1").get("hysl00").getAsString());
        assertEquals(2, backend.table("appointments").size());
    }

    // ---- helpers: a user's taps on the appointment screens

    /** The logged-in home screen. */
    private static Activity signedIn(String hospitalId) throws Exception {
        return loggedInHome(hospitalId);
    }

    /** Opens the screen of this type the activity asks for (the log-in's later calls may ask for the home again). */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Taps the home tile and returns the screen it opens. */
    private static Activity tile(Activity home, String name) throws Exception {
        waitFor(() -> texts(home).contains(name));
        click(home, name);
        return open(home);
    }

    /** Agrees to the appointment notice the first step shows. */
    private static void agree() throws Exception {
        Dialog notice = ShadowDialog.getLatestDialog();
        Thread.sleep(1000);
        notice.findViewById(R.id.agree_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown item once the list shows it, and returns the next screen once it shows the text. */
    private static Activity pick(Activity from, String item, String shownNext) throws Exception {
        waitFor(() -> texts(from).contains(item));
        click(from, item);
        Activity next = open(from);
        shows(next, shownNext);
        return next;
    }

    /** Agrees to the privacy terms and confirms the booking; returns the result screen. */
    private static Activity confirm(Activity register) throws Exception {
        ((CheckBox) register.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        Thread.sleep(1000);
        register.findViewById(R.id.confirm_btn).performClick();
        return open(register, AppointResultActivity.class);
    }

    /** Waits until the screen shows the text. */
    private static void shows(Activity activity, String text) throws Exception {
        try {
            waitFor(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + text + " in " + texts(activity).replace('\n', '|'));
        }
    }

    private JsonObject slot(String slotId) {
        return backend.find("appointSlots", "slotId", slotId);
    }
}
