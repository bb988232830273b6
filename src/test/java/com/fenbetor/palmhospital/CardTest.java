/*
 * Drives the patient-card screens end to end under Robolectric against the backend fixture that
 * AppTest provides: binding cards, choosing and deleting cards in the card package, creating a
 * file for a card that has none, the card centre, and reading a photographed card. Each test
 * starts from a logged-in home screen made by loggedIn. It then walks from screen to screen by
 * tapping views and starting the intent the last screen asked for. At the end it checks toasts,
 * screen text, CardManager's default card or backend tables. The helpers keep one order: settle a
 * screen before tapping it, then open what it started. scan also registers Gallery as the media
 * content provider, so the photo picker has a row to read.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenbetor.common.component.AppAlertDialog;
import com.google.gson.JsonParser;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.view.activies.init.BuildActivity;
import com.fenbetor.palmhospital.view.activies.page.card.CardAddSuccessActivity;
import com.fenbetor.palmhospital.view.activies.page.card.CardCenterActivity;
import com.fenbetor.palmhospital.view.activies.page.card.CardPackageActivity;
import com.fenbetor.palmhospital.view.activies.page.card.CardScanfActivity;
import com.fenbetor.palmhospital.view.activies.page.card.RelativeCardActivity;

import com.fenbetor.palmhospital.view.activies.init.HomeTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patient cards (J6) and the card centre (J7), from the logged-in home screen. */
public class CardTest extends AppTest {

    @Test
    public void bindAHealthCardAndASocialSecurityCard() throws Exception {
        // Hospital 100001, where the logged-in user already holds a health card and a
        // social-security card.
        Activity home = loggedIn("100001");
        // The card package's first header button leads to the bind form.
        RelativeCardActivity bind = open(tapHeader(cardPackage(home), 0));
        // The form opens on the health-card type, so a health-card number is given.
        fill(bind, "王五", "350102198502023451", "100001000002");
        // The bind's check starts the success screen twice; bound keeps the first and drops the
        // repeat.
        Activity success = bound(bind);
        assertTrue(success instanceof CardAddSuccessActivity);
        assertEquals("卡片绑定成功", ShadowToast.getTextOfLatestToast());

        // The first form has finished, so a second bind is opened afresh from the card package.
        bind = open(tapHeader(cardPackage(home), 0));
        // Settled so that the type tabs are laid out before one is clicked by its text.
        settle(bind);
        // Switches the form to the social-security type, which takes a social-security number.
        click(bind, "社保卡");
        fill(bind, "钱七", "350102198804045672", "C00000003");
        success = bound(bind);
        assertTrue(texts(success).contains("社保卡"));

        success.onBackPressed(); // back to the home screen: its strip shows the new default card
        // Starts the screen that the back press asked for, which is the home screen again.
        Activity home2 = open(success);
        assertTrue(texts(home2).contains("钱七"));
        // The package lists both new cards beside the user's own card, so binding adds cards and
        // replaces none.
        String listed = texts(cardPackage(home2));
        assertTrue(listed.contains("王五") && listed.contains("钱七") && listed.contains("张三"));
    }

    @Test
    public void bindASocialSecurityCardWithAnSmsCode() throws Exception {
        Activity first = home("100001"); // its home screen shows the outpatient side, which 350802 then keeps
        settle(first);
        tap(header(first).getLeftView(1)); // the hospital choice
        // Picks hospital 350802 on the chooser the home screen started.
        Activity chooser = choose(nextStarted(first), "350802");
        waitFor(chooser::isFinishing); // back to the home screen, now of 350802
        // Logs in with AppTest's PHONE and PASSWORD from the home screen of the newly chosen
        // hospital.
        Activity home = logIn(first, PHONE, PASSWORD); // the login goes to 350802's own home screen
        assertTrue(home instanceof HomeTabActivity);
        settle(home);
        tap(home.findViewById(R.id.card_oper_layout)); // no cards to switch to yet: the form for a social-security card
        // The home screen has started the bind form, and this opens it.
        RelativeCardActivity bind = open(home);
        ((EditText) bind.findViewById(R.id.relative_card_phone_et)).setText("13800000001");
        // Asks the backend to send a code to the number entered just above.
        tap(bind.findViewById(R.id.relative_phone_code_btn));
        waitFor(() -> backend.find("smsCodes", "phone", "13800000001") != null); // the SMS arrives
        // The test reads the code the backend stored, so it needs no fixed value.
        String code = backend.find("smsCodes", "phone", "13800000001").get("code").getAsString();
        fill(bind, "钱七", "350102198804045672", "C00000003");
        // With no code entered, the form refuses locally: the toast is checked at once, with no
        // wait.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.relative_phone_code_validation)).setText("000000");
        fill(bind, "钱七", "350102198804045672", "C00000003");
        // A wrong code gets past the local check and is refused by the backend, so the test waits
        // for that answer.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.relative_phone_code_validation)).setText(code);
        fill(bind, "钱七", "350102198804045672", "C00000003");
        // With the stored code the bind goes through and starts the success screen.
        Activity success = open(bind);
        assertTrue(texts(success).contains("社保卡"));
        // The newly bound card becomes the default at once.
        assertEquals("C00000003", CardManager.getInstance().getDefaultCard().getCardNo());
    }

    @Test
    public void bindingChecksItsFieldsAndShowsAFailedAnswer() throws Exception {
        RelativeCardActivity bind = open(tapHeader(cardPackage(loggedIn("100001")), 0));
        // Each call breaks one field. Checks made in the form give their toast before the test
        // goes on.
        fill(bind, "", "350102198502023451", "100001000002");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        fill(bind, "王五", "350102198502023451", "");
        assertEquals("就诊卡号不能为空", ShadowToast.getTextOfLatestToast());
        // This ID number differs from the valid one above only in its last digit, and the form
        // rejects it.
        fill(bind, "王五", "350102198502023450", "100001000002");
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        fill(bind, "张三", "350102198502023451", "100001000001"); // the user's own card, already bound
        // Binding a card the user already holds is refused by the backend, so the toast comes
        // later and is waited for.
        waitFor(() -> "该卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
        // No refusal starts the success screen.
        assertNull(shadowOf(bind).peekNextStartedActivity());
    }

    @Test
    public void setTheDefaultCardThenUnbindTheOldOne() throws Exception {
        Activity home = loggedIn("100001");
        CardPackageActivity cards = cardPackage(home);
        tap(row(cards, "A00000001").findViewById(R.id.iv_click)); // the social-security card becomes the default
        waitFor(() -> "卡片切换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new default is kept in CardManager as soon as the switch succeeds.
        assertEquals("A00000001", CardManager.getInstance().getDefaultCard().getCardNo());

        // The old default card can be deleted now that it is no longer the default.
        tap(row(cards, "100001000001").findViewById(R.id.iv_delete));
        // Deleting asks first, and the dialog's confirm button goes ahead.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        waitFor(() -> "卡片删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row text starts with the holder's name, a newline, then the card number, so this
        // matches only the deleted row.
        assertFalse(texts(cards).contains("张三\n1000"));

        // The backend keeps the new default per user and hospital, and the deleted card's
        // health-card record is gone.
        assertTrue(has("defaultCards", "userId", "u1", "hospitalId", "100001", "cardNo", "A00000001"));
        assertFalse(has("healthCards", "cardId", "hc-100001"));
    }

    @Test
    public void theDefaultCardCanBeNeitherChosenAgainNorRemoved() throws Exception {
        CardPackageActivity cards = cardPackage(loggedIn("100001"));
        tap(row(cards, "100001000001").findViewById(R.id.iv_click));
        // Both refusals come from the package screen itself and are asserted straight away, with
        // no wait.
        assertEquals("该卡已经是默认卡了", ShadowToast.getTextOfLatestToast());
        tap(row(cards, "100001000001").findViewById(R.id.iv_delete));
        assertEquals("您选中的是默认卡，请先另选一张作为默认卡后才可删除", ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void aCardWithoutAFileGetsOneCreated() throws Exception {
        // At hospital 130000 the user has no card on file at first.
        RelativeCardActivity bind = open(tapHeader(cardPackage(loggedIn("130000")), 0));
        fill(bind, "赵六", "130102199505056789", ""); // here the card number is the ID-card number
        // A card the hospital holds no file for leads to the file-creation screen instead of the
        // success screen.
        Activity build = open(bind);
        assertTrue(build instanceof BuildActivity);
        ((EditText) build.findViewById(R.id.et_tel)).setText("13800000009");
        ((EditText) build.findViewById(R.id.et_pwd)).setText("654321");
        ((EditText) build.findViewById(R.id.et_pwd_confirm)).setText("654321");
        settle(build);
        tap(build.findViewById(R.id.btn_confirm));
        // Phone and passwords are filled, but the address is left empty, so confirming is refused
        // by the screen.
        assertEquals("地址不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) build.findViewById(R.id.et_add)).setText("示例路6号");
        tap(build.findViewById(R.id.btn_confirm));
        // After a valid submit, the app's alert dialog reports the result; its confirm button then
        // moves on.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppAlertDialog);
        settle(build);
        click(build, "确定");
        Activity success = open(build);
        assertTrue(texts(success).contains("在任何自助机和挂号窗口领取就诊卡"));
        // The new card becomes the default with its ID number as card number, and its state is
        // true.
        assertEquals("130102199505056789", CardManager.getInstance().getDefaultCard().getCardNo());
        assertTrue(CardManager.getInstance().getDefaultCard().isState());
    }

    @Test
    public void aDefaultCardWithoutAFileIsRefusedAfterLogin() throws Exception {
        backend.table("patients").remove(0); // the hospital has no file for the user's card 100001000001
        Activity home = loggedIn("100001");
        // The login's check of the default card reports the missing file as a toast.
        assertEquals("该卡未在本院建档", ShadowToast.getTextOfLatestToast());
        settle(home);
        click(home, "门诊缴费");
        // A tile that needs a valid card refuses while the default card has no file.
        assertEquals("当前卡无效，请切换其他卡片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCardCentreShowsTheCardItsBalancesAndItsRecords() throws Exception {
        Activity home = loggedIn("130000");
        settle(home);
        // The card strip on the home screen opens the card centre.
        tap(home.findViewById(R.id.card_msg_layout));
        CardCenterActivity centre = open(home);
        // Each amount comes from its own backend answer, so the test waits until all three are
        // shown.
        waitFor(() -> texts(centre).contains("￥128.50") && texts(centre).contains("￥1024.00")
                && texts(centre).contains("￥56.00"));
        assertTrue(texts(centre).contains("张三") && texts(centre).contains("ID：P130000000001"));
        assertTrue(texts(centre).contains("卡状态:有效"));
        // The QR code image is set only after the centre has loaded, so the test waits for a
        // drawable.
        waitFor(() -> ((ImageView) centre.findViewById(R.id.img_card_center_qrcode)).getDrawable() != null);
        // Each entry pairs a menu label with the suffix of the class name its intent must target.
        String[][] menu = {{"预约记录", "AppointRecordActivity"}, {"就诊记录", "SettlementRecordActivity"},
                {"充值记录", "PrePaymentRecordActivity"}};
        for (String[] item : menu) {
            // Settled again on each pass, because the previous click left a start pending on the
            // centre.
            settle(centre);
            click(centre, item[0]);
            Intent next = nextStarted(centre);
            assertTrue(next.getComponent().getClassName().endsWith(item[1]));
            // The target must also be declared in the manifest; otherwise resolveActivity returns
            // null.
            assertNotNull(centre.getPackageManager().resolveActivity(next, 0));
        }
    }

    @Test
    public void theCardCentreSaysWhatItCouldNotGet() throws Exception {
        Activity home = loggedIn("130000");
        // Removes the first record of the insured-info and balance tables, so those requests have
        // nothing to return.
        for (String table : new String[]{"insuredInfos", "mstBalances"}) {
            backend.table(table).remove(0);
        }
        backend.table("patients").remove(backend.find("patients", "cardNo", "A00000001")); // the card's file
        settle(home);
        tap(home.findViewById(R.id.card_msg_layout));
        CardCenterActivity centre = open(home);
        // A limit of -1 keeps trailing empty pieces, so text with the failure phrase three times
        // always splits into 4 pieces. Example: "a获取失败b获取失败c获取失败" gives "a", "b", "c" and "".
        waitFor(() -> texts(centre).split("获取失败", -1).length == 4);
        // Without the card's file the centre shows the card as invalid.
        assertTrue(texts(centre).contains("卡状态:无效"));
    }

    @Test
    public void theHealthAccountShowsTheDefaultCardsBalance() throws Exception {
        backend.table("userAuths").add(new JsonParser().parse( // the holder has passed real-name authentication
                "{userId:'u1',name:'张三',idCard:'350102199001011238',sex:'男',area:'福建省-福州市'}"));
        // The home header's first right-hand button opens the person centre.
        Activity person = open(tapHeader(loggedIn("130000"), 0));
        // From the person centre, the health-account entry leads to a screen that shows the
        // default card's balance.
        Activity account = follow(person, "健康通", "￥56.00");
        // The account names the default card, which at 130000 is A00000001.
        assertTrue(texts(account).contains("A00000001"));
    }

    @Test
    public void aScannedCardPhotoFillsTheForm() throws Exception {
        RelativeCardActivity form = open(scan("福州市"));
        // The reading of the photo fills the ID and card-number fields of the bind form.
        assertEquals("350102199203034569", ((EditText) form.findViewById(R.id.idcard_et)).getText().toString());
        assertEquals("B00000002", ((EditText) form.findViewById(R.id.card_no_et)).getText().toString());
    }

    @Test
    public void aCardPhotoThatCannotBeReadSaysSo() throws Exception {
        Activity identify = scan("福建省"); // no card of this area can be read
        waitFor(() -> texts(identify).contains("很遗憾，无法识别该卡信息..."));
        // An unreadable card starts no form.
        assertNull(shadowOf(identify).peekNextStartedActivity());
    }

    /** From the home strip's card button to the reading of a card photo taken in the area; returns that screen. */
    private static Activity scan(String area) throws Exception {
        Activity home = loggedIn("100001");
        tap(home.findViewById(R.id.card_oper_layout)); // no cards to switch to yet: the form for a social-security card
        RelativeCardActivity form = open(home);
        settle(form);
        // The scan entry on the form opens the camera screen.
        tap(form.findViewById(R.id.scanf_layout));
        CardScanfActivity camera = open(form);
        // The camera screen first asks for the card's area in a dialog. The test waits until the
        // dialog shows and lists the wanted area.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), area) != null);
        settle(camera);
        click(camera, area);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // its card outline has come

        File photo = new File(camera.getCacheDir(), "card.png"); // a camera's photo in the gallery
        // A blank 1280 by 960 image is written as a full-quality PNG, so the picked path points to
        // a real image file.
        android.graphics.Bitmap.createBitmap(1280, 960, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        // Set before the provider is queried, because Gallery reads this static field in query.
        Gallery.photo = photo.getAbsolutePath();
        // MediaStore content URIs use the authority "media", so the picker's answer below resolves
        // to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        settle(camera);
        tap(camera.findViewById(R.id.photos_imageview));
        // The photo button asks for a picture with startActivityForResult; the test answers that
        // request itself.
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        // Gallery returns its one row whatever the URI, so the row id 1 only has to form a valid
        // image URI.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        // The picked photo opens a crop screen, and confirming the crop starts the reading screen
        // this method returns.
        Activity crop = open(camera);
        settle(crop);
        tap(crop.findViewById(R.id.confirm_imageview));
        return open(crop);
    }

    /** The gallery: its one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric makes the provider instance itself. scan sets this path
         * before the picker is answered.
         */
        static String photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single DATA column holding the photo path, for any URI, projection, selection or
            // order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // True reports the provider as loaded. It needs no setup.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Gallery takes no writes: insert returns null, and delete and update change 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- helpers

    /** Whether the backend holds a record with these fields (key, value, ...). */
    private boolean has(String table, String... pairs) {
        // A record matches only when every given key is present with the given string value. The
        // first match ends the search.
        for (com.google.gson.JsonElement e : backend.table(table)) {
            boolean match = true;
            // pairs alternates key and value, so it must have an even length. For example,
            // ("cardId", "hc-100001") checks one field.
            for (int i = 0; i < pairs.length; i += 2) {
                // The has check comes first, so a record without the key fails before get could
                // return null.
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
        // Settling lets the login's pending check of the default card run before the test goes on.
        Activity home = loggedInHome(hospitalId);
        settle(home);
        return home;
    }

    /** The card package, as the person centre (the home screen's person icon) opens it. */
    private static CardPackageActivity cardPackage(Activity home) throws Exception {
        // The first right-hand header button of the home screen is the person icon.
        Activity person = open(tapHeader(home, 0));
        settle(person);
        click(person, "我的卡包");
        CardPackageActivity cards = open(person);
        // Idling the main looper lets the card list load before rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return cards;
    }

    /** The success screen of a bind; the bind's card check calls back twice (at its answer and after the ads). */
    private static Activity bound(Activity bind) throws Exception {
        Activity success = open(bind);
        // Taking the repeated start off the queue means later reads of what bind started do not
        // see it.
        nextStarted(bind); // the same screen asked for again
        return success;
    }

    /** Fills the bind form, agrees to the terms and taps the bind button. */
    private static void fill(RelativeCardActivity bind, String name, String idCard, String cardNo) throws Exception {
        ((EditText) bind.findViewById(R.id.name_et)).setText(name);
        ((EditText) bind.findViewById(R.id.idcard_et)).setText(idCard);
        ((EditText) bind.findViewById(R.id.card_no_et)).setText(cardNo);
        ((CheckBox) bind.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        // Settled so that the text and checkbox changes are laid out before the tap.
        settle(bind);
        tap(bind.findViewById(R.id.confirm_btn));
    }

    /** Taps the header's right-hand button; returns the activity. */
    private static Activity tapHeader(Activity activity, int index) throws Exception {
        // Settled so that the header's views exist before one is fetched by index.
        settle(activity);
        tap(header(activity).getRightView(index));
        return activity;
    }
}
