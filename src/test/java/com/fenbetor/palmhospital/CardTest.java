package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.view.activies.page.card.CardAddSuccessActivity;
import com.fenbetor.palmhospital.view.activies.page.card.CardPackageActivity;
import com.fenbetor.palmhospital.view.activies.page.card.RelativeCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Patient cards (J6) and the card centre (J7), from the logged-in home screen. */
public class CardTest extends AppTest {

    @Test
    public void bindAHealthCardAndASocialSecurityCard() throws Exception {
        Activity home = loggedIn("100001");
        RelativeCardActivity bind = open(tapHeader(cardPackage(home), 0));
        fill(bind, "王五", "350102198502023451", "100001000002");
        Activity success = open(bind);
        assertTrue(success instanceof CardAddSuccessActivity);
        assertEquals("卡片绑定成功", ShadowToast.getTextOfLatestToast());

        bind = open(tapHeader(cardPackage(home), 0));
        tap(bind, "社保卡");
        fill(bind, "钱七", "350102198804045672", "C00000003");
        success = open(bind);
        assertTrue(texts(success).contains("社保卡"));

        success.onBackPressed(); // back to the home screen: its strip shows the new default card
        Activity home2 = open(success);
        assertTrue(texts(home2).contains("钱七"));
        String listed = texts(cardPackage(home2));
        assertTrue(listed.contains("王五") && listed.contains("钱七") && listed.contains("张三"));
    }

    @Test
    public void bindingChecksItsFieldsAndShowsAFailedAnswer() throws Exception {
        RelativeCardActivity bind = open(tapHeader(cardPackage(loggedIn("100001")), 0));
        fill(bind, "", "350102198502023451", "100001000002");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        fill(bind, "王五", "350102198502023451", "");
        assertEquals("就诊卡号不能为空", ShadowToast.getTextOfLatestToast());
        fill(bind, "王五", "350102198502023450", "100001000002");
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        fill(bind, "张三", "350102198502023451", "100001000001"); // the user's own card, already bound
        waitFor(() -> "该卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bind).peekNextStartedActivity());
    }

    @Test
    public void setTheDefaultCardThenUnbindTheOldOne() throws Exception {
        Activity home = loggedIn("100001");
        CardPackageActivity cards = cardPackage(home);
        tap(row(cards, "A00000001").findViewById(R.id.iv_click)); // the social-security card becomes the default
        waitFor(() -> "卡片切换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("A00000001", CardManager.getInstance().getDefaultCard().getCardNo());

        tap(row(cards, "100001000001").findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        waitFor(() -> "卡片删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(cards).contains("张三\n1000"));

        assertTrue(has("defaultCards", "userId", "u1", "hospitalId", "100001", "cardNo", "A00000001"));
        assertFalse(has("healthCards", "cardId", "hc-100001"));
    }

    @Test
    public void theDefaultCardCanBeNeitherChosenAgainNorRemoved() throws Exception {
        CardPackageActivity cards = cardPackage(loggedIn("100001"));
        tap(row(cards, "100001000001").findViewById(R.id.iv_click));
        assertEquals("该卡已经是默认卡了", ShadowToast.getTextOfLatestToast());
        tap(row(cards, "100001000001").findViewById(R.id.iv_delete));
        assertEquals("您选中的是默认卡，请先另选一张作为默认卡后才可删除", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** Whether the backend holds a record with these fields (key, value, ...). */
    private boolean has(String table, String... pairs) {
        for (com.google.gson.JsonElement e : backend.table(table)) {
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) {
                match &= e.getAsJsonObject().has(pairs[i])
                        && pairs[i + 1].equals(e.getAsJsonObject().get(pairs[i]).getAsString());
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    /** The logged-in home screen, once the login (and its check of the default card) has come back to it. */
    private static Activity loggedIn(String hospitalId) throws Exception {
        Activity home = loggedInHome(hospitalId);
        waitFor(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(home.getClass().getName());
        });
        settle(home);
        return home;
    }

    /** The card package, as the person centre (the home screen's person icon) opens it. */
    private static CardPackageActivity cardPackage(Activity home) throws Exception {
        Activity person = open(tapHeader(home, 0));
        tap(person, "我的卡包");
        CardPackageActivity cards = open(person);
        shadowOf(Looper.getMainLooper()).idle();
        return cards;
    }

    /** Fills the bind form, agrees to the terms and taps the bind button. */
    private static void fill(RelativeCardActivity bind, String name, String idCard, String cardNo) throws Exception {
        ((EditText) bind.findViewById(R.id.name_et)).setText(name);
        ((EditText) bind.findViewById(R.id.idcard_et)).setText(idCard);
        ((EditText) bind.findViewById(R.id.card_no_et)).setText(cardNo);
        ((CheckBox) bind.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        settle(bind);
        tap(bind.findViewById(R.id.confirm_btn));
    }

    /** Taps the header's right-hand button; returns the activity. */
    private static Activity tapHeader(Activity activity, int index) throws Exception {
        settle(activity);
        tap(find(activity.getWindow().getDecorView(), HeaderViewBar.class).getRightView(index));
        return activity;
    }

    /** The card package's row that shows this text. */
    private static View row(CardPackageActivity cards, String text) {
        ListView list = (ListView) cards.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            collectTexts(list.getChildAt(i), shown);
            if (shown.toString().replace(" ", "").contains(text)) {
                return list.getChildAt(i);
            }
        }
        fail("no card " + text);
        return null;
    }

    /** Taps the shown view with this text (its nearest parent that listens), in the window or its latest dialog. */
    private static void tap(Activity activity, String text) throws Exception {
        settle(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = findText(activity.getWindow().getDecorView(), text);
        }
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            fail("nothing to tap shows " + text);
        }
        tap(view);
    }

    /** Lets what is pending happen; screens asked for before a tap are not the tap's. */
    private static void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shadowOf(activity).clearNextStartedActivities();
    }

    /** Taps the view at a finger's pace. */
    private static void tap(View view) throws Exception {
        Thread.sleep(1000); // TouchFastUtil
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
