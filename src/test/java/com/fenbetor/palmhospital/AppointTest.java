/*
 * Drives the appointment screens under Robolectric the way a user would. Each test taps from a
 * logged-in home through the list screens, then checks what the screens show and what the backend
 * tables hold afterwards. The private helpers at the bottom work in a chain: tile opens a home
 * tile, pick taps a list item and builds the next screen, and confirm submits a booking.
 * Underneath them, next finds each newly started screen in the activity's queue and builds it. The
 * asserts rely on seeded data: two appointments exist before any booking, and slot S1's hysl00
 * drops to 4 after one booking and 3 after two.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.fenbetor.palmhospital.bean.PayType;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class AppointTest extends AppTest {

    @Test
    public void bookingTakesAPlaceOfTheSlot() throws Exception {
        Activity home = loggedInHome("100001");
        Activity offices = tile(home, "预约挂号");
        agree();
        // pick's last argument is text the next screen must show before the test goes on, so each
        // step also checks that the department led to its doctor and the doctor to its times.
        Activity doctors = pick(offices, "内科", "王医生");
        Activity times = pick(doctors, "王医生", "08:00");
        Activity register = pick(times, "预约", "王医生");
        assertTrue(texts(register).contains("2027.01.15 08:00-09:00"));
        Activity result = confirm(register);
        shows(result, "恭喜您，预约成功！");
        // One booking takes S1's hysl00 down by one to 4, and the appointments table grows from
        // its two seeded rows to 3.
        assertEquals("4", slot("S1").get("hysl00").getAsString());
        assertEquals(3, backend.table("appointments").size());
    }

    @Test
    public void noDoctorsAFullSlotAndAWrongPhoneAreRefused() throws Exception {
        // Setting hysl00 to "0" beforehand makes S1 full, so the screen's own checks pass but the
        // backend refuses the booking and no row is added.
        slot("S1").addProperty("hysl00", "0");
        Activity home = loggedInHome("100001");
        Activity offices = tile(home, "预约挂号");
        agree();
        // This department has no scheduled doctor, so its list shows only the no-schedule text;
        // the test stays on the offices screen and picks another department.
        pick(offices, "外科", "暂无医生排班");
        Activity register = pick(pick(pick(offices, "内科", "王医生"), "王医生", "08:00"), "预约", "王医生");
        // Each tap fixes only one thing so the next check's toast can be read: first the privacy
        // box, then an empty phone, then a malformed one.
        tap(register, R.id.confirm_btn);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("隐私保护协议"));
        ((CheckBox) register.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        EditText phone = (EditText) register.findViewById(R.id.appoint_phone);
        phone.setText("");
        tap(register, R.id.confirm_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("123");
        tap(register, R.id.confirm_btn);
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        // With a valid number the request reaches the backend, which answers with the full-slot
        // toast while the result screen shows failure.
        phone.setText(PHONE);
        Activity result = confirm(register);
        shows(result, "对不起，预约失败！");
        assertEquals("该时段号源已约满", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.table("appointments").size());
    }

    @Test
    public void theFlowTypeOrdersTheSteps() throws Exception {
        // A businessConfigs row for the hospital with APPOINTMENT_FLOWTYPE "1" makes the booking
        // tile start from the date screen; it is added before loggedInHome so it is already in the
        // table when the screens ask for it.
        JsonObject flow = new JsonObject();
        flow.addProperty("hospitalId", "100001");
        flow.addProperty("configCode", "APPOINTMENT_FLOWTYPE");
        flow.addProperty("configValue", "1");
        backend.table("businessConfigs").add(flow);
        Activity home = loggedInHome("100001");
        // flow 1: date first, then department, doctor (only those with slots that day), time
        Activity date = tile(home, "预约挂号");
        agree();
        tap(date, R.id.ll_year);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 here is January.
        picker.getDatePicker().updateDate(2027, 0, 15);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(date, R.id.btn_confirm);
        // The department screen comes from confirming the date; the doctor list there leaves out a
        // doctor who has no slot on the chosen day.
        Activity doctors = pick(next(date), "内科", "王医生");
        assertFalse(texts(doctors).contains("李医生"));
        Activity register = pick(pick(doctors, "王医生", "08:00"), "预约", "王医生");
        shows(confirm(register), "恭喜您，预约成功！");
        // same-day registration (ghyylx G) is flow 3: department, time, then the doctor of that slot
        Activity offices = tile(home, "当日挂号");
        Activity times = pick(offices, "内科", "08:00");
        Activity doctor = pick(times, "挂号", "王医生");
        register = pick(doctor, "王医生", "确认挂号");
        shows(confirm(register), "恭喜您，挂号成功！");
        // Two bookings of S1 in this test, one per flow, leave hysl00 at 3.
        assertEquals("3", slot("S1").get("hysl00").getAsString());
    }

    @Test
    public void bookingWithoutACard() throws Exception {
        // APPOINTMENT_SUPPORT_NOCARD set to "1" adds the no-card link to the register screen,
        // which opens a dialog form for the patient's details.
        JsonObject noCard = new JsonObject();
        noCard.addProperty("hospitalId", "100001");
        noCard.addProperty("configCode", "APPOINTMENT_SUPPORT_NOCARD");
        noCard.addProperty("configValue", "1");
        backend.table("businessConfigs").add(noCard);
        Activity home = loggedInHome("100001");
        Activity offices = tile(home, "预约挂号");
        agree();
        Activity register = pick(pick(pick(offices, "内科", "王医生"), "王医生", "08:00"), "预约", "王医生");
        tap(register, R.id.no_card_reservation_tv);
        Dialog form = ShadowDialog.getLatestDialog();
        // The empty form is refused with the name message first; the fields are then filled with a
        // day/month birthday and a phone.
        tap(form, R.id.submit_btn);
        assertEquals("姓名不为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.name_et)).setText("李四");
        ((EditText) form.findViewById(R.id.age_et)).setText("30");
        ((EditText) form.findViewById(R.id.birthday_et)).setText("15/1");
        ((EditText) form.findViewById(R.id.phone_et)).setText("13900000002");
        tap(form, R.id.submit_btn);
        shows(register, "李四");
        shows(confirm(register), "恭喜您，预约成功！");
        // The saved appointment carries the form's name and phone, and the slot still loses one
        // place.
        JsonObject booking = backend.find("appointments", "name", "李四");
        assertEquals("13900000002", booking.get("phone").getAsString());
        assertEquals("4", slot("S1").get("hysl00").getAsString());
    }

    @Test
    public void aRegistrationFeeCreatesAnUnpaidOrder() throws Exception {
        // Hospital 530000 charges a fee for same-day registration, so the register screen lists
        // pay platforms and confirming writes an order instead of opening a result screen.
        Activity home = loggedInHome("530000");
        Activity offices = tile(home, "当日挂号");
        Activity register = pick(pick(pick(offices, "康复科", "赵医生"), "赵医生", "08:00"), "挂号", "确认挂号");
        ListView platforms = (ListView) register.findViewById(R.id.listview);
        // The platform list loads asynchronously; waiting for its two entries keeps getItem(0) off
        // an empty adapter.
        waitFor(() -> platforms.getAdapter().getCount() == 2);
        assertEquals("Unionpay", ((PayType) platforms.getAdapter().getItem(0)).getPayPlatform());
        ((CheckBox) register.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        tap(register, R.id.confirm_btn);
        waitFor(() -> backend.table("orders").size() == 1);
        JsonObject order = backend.table("orders").get(0).getAsJsonObject();
        // The order is written with state "0", type "GH", the fee of 15, the first listed platform
        // and the patient's card number.
        assertEquals("0", order.get("state").getAsString());
        assertEquals("GH", order.get("type").getAsString());
        assertEquals("15", order.get("money").getAsString());
        assertEquals("Unionpay", order.get("payPlatform").getAsString());
        assertEquals("530000000001", order.get("cardNo").getAsString());
    }

    @Test
    public void myAppointmentsListAndACancelFreesTheSlot() throws Exception {
        Activity home = loggedInHome("100001");
        Activity records = tile(home, "我的预约");
        // The seeded records include one per doctor: the first can't be cancelled, which the toast
        // reports, and the second is cancelled and drops out of the list.
        shows(records, "李医生");
        assertTrue(texts(records).contains("预约成功"));
        tap(row(records, "李医生"), R.id.ll_cancel);
        tap(ShadowDialog.getLatestDialog(), R.id.confirm_btn);
        waitFor(() -> "该预约不能取消".equals(ShadowToast.getTextOfLatestToast()));
        tap(row(records, "王医生"), R.id.ll_cancel);
        tap(ShadowDialog.getLatestDialog(), R.id.confirm_btn);
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(records).contains("王医生"));
        // Cancelling sets A1's appointmentState to "2" and gives its place back to slot S2, whose
        // hysl00 then reads "1".
        assertEquals("2", backend.find("appointments", "orderId", "A1").get("appointmentState").getAsString());
        assertEquals("1", slot("S2").get("hysl00").getAsString());
    }

    @Test
    public void checkAppointmentsFromTheAssetsData() throws Exception {
        Activity home = loggedInHome("100001");
        Activity checks = tile(home, "检查预约");
        shows(checks, "腹部彩超"); // the assets answer after 750 ms
        assertTrue(texts(checks).contains("超声"));
        // The row's type button opens the date screen for that check; tapping a time there opens
        // the result screen with the card number, hospital and slot.
        tap(row(checks, "腹部彩超"), R.id.type_button);
        Activity date = next(checks);
        shows(date, "09:17");
        click(date, "预约");
        Activity result = next(date);
        shows(result, "100001000001(诊)");
        assertTrue(texts(result).contains("示例市第一医院"));
        assertTrue(texts(result).contains("3.12 09:17-10:17")); // the chosen date and slot
        Activity notes = tile(home, "检查须知");
        shows(notes, "注：检查前空腹8小时");
    }

    @Test
    public void otherWaysToBookCallTheHospital() throws Exception {
        Activity home = loggedInHome("100001");
        Activity ways = tile(home, "预约方式");
        // Tapping the phone option must start a dial intent whose tel: URI carries the number
        // listed on the screen.
        shows(ways, "0100-1000002");
        click(ways, "电话预约");
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so each poll looks at the
            // next started screen until the dial intent comes.
            Intent next = shadowOf(ways).getNextStartedActivity();
            return next != null && Intent.ACTION_DIAL.equals(next.getAction())
                    && "tel:0100-1000002".equals(next.getDataString());
        });
    }

    // ---- helpers: a user's taps on the appointment screens

    /** Opens the next screen the activity asks for, passing over the home screen the log-in's later answers ask
     * for again while the user goes on (and a screen like the one it is on, asked for twice). */
    private static Activity next(Activity from) throws Exception {
        // Every activity class name ends in "Activity", so this returns the first started screen
        // that is neither a home nor the same class as from.
        return next(from, "Activity");
    }

    /** Opens the next screen the activity asks for whose class name ends so (a late answer may ask for another). */
    private static Activity next(Activity from, String screen) throws Exception {
        // A one-slot array lets the lambda hand back its find, since a lambda can only capture
        // effectively final locals.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll takes one intent off the queue, and a non-matching one is dropped, so no
            // later call can find a screen skipped here.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith(screen)
                    && !next.getComponent().getClassName().endsWith("HomeActivity")
                    && !next.getComponent().getClassName().equals(from.getClass().getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        // The class is loaded from the intent's component name; setup takes it through create,
        // start and resume so its views exist before the caller reads them.
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(found[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Taps the home tile and returns the screen it opens. */
    private static Activity tile(Activity home, String name) throws Exception {
        // The home's tiles appear only after its answers arrive, so the click waits for the tile's
        // text.
        waitFor(() -> texts(home).contains(name));
        click(home, name);
        return next(home);
    }

    /** Agrees to the appointment notice the first step shows. */
    private static void agree() throws Exception {
        // Closed dialogs stay in the shown list, so isShowing and the agree button pick out the
        // open notice; with none the test fails here instead of carrying on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.agree_btn) != null) {
                tap(dialog, R.id.agree_btn);
                return;
            }
        }
        fail("no notice shown");
    }

    /** Taps the shown item once the list shows it, and returns the next screen once it shows the text. */
    private static Activity pick(Activity from, String item, String shownNext) throws Exception {
        waitFor(() -> texts(from).contains(item));
        click(from, item);
        Activity next = next(from);
        shows(next, shownNext);
        return next;
    }

    /** Agrees to the privacy terms and confirms the booking; returns the result screen. */
    private static Activity confirm(Activity register) throws Exception {
        ((CheckBox) register.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        tap(register, R.id.confirm_btn);
        // Matching AppointResultActivity by name passes over any other screen the confirm starts
        // first.
        return next(register, "AppointResultActivity");
    }

    private JsonObject slot(String slotId) {
        // The place count is read from the backend's appointSlots row, not from any screen.
        return backend.find("appointSlots", "slotId", slotId);
    }
}
