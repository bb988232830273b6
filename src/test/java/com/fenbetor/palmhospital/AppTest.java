/*
 * Runs the app's Robolectric tests as a user and an Android process would, against a backend
 * started afresh for each test. Each test starts a new Backend and mounts external storage. At its
 * end, killProcess cancels the request queue's waiting and running requests, nulls the app's
 * static singletons and tap locks by reflection, and strips the base-URL prefix from the Urls
 * fields; only then does the backend stop. The navigation helpers chain: firstStart leads to the
 * hospital list's intent, choose picks a hospital, open builds whatever screen was last asked for,
 * and logIn goes through LoginActivity. Every wait goes through waitFor, which steps the main
 * looper while network answers arrive from other threads. Taps first sleep a real second so the
 * app never takes two of them for a double tap.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.view.activies.init.HospitalChoiceActivity;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.init.IndexActivity;
import com.fenbetor.palmhospital.view.activies.init.LoginActivity;
import com.fenbetor.palmhospital.view.activies.init.WelcomeActivity;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in backend runs for each test, loaded afresh, the app starts as Android starts it
 * (the manifest's application), and each test ends as a process would, with the paths Urls.load prefixed undone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Set before each test and stopped after it; subclasses change its tables (table, find) to
     * shape what the app is answered.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Mounted storage is set for every test, so screens that check the storage state see it
        // present.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has its storage
    }

    /** The app's singletons live as long as its process; a test is one process. */
    private static final String[][] SINGLETONS = {
            {"com.fenbetor.common.utils.SharedPreferencesUtil", "sp", "instance", "editor"},
            {"com.fenbetor.common.utils.AFWAppManager", "instance"},
            {"com.fenbetor.palmhospital.common.DBUtils", "dbUtils"},
            {"com.fenbetor.palmhospital.prescent.manager.UserManager", "instance"},
            {"com.fenbetor.palmhospital.prescent.manager.HospitalManager", "instance"},
            {"com.fenbetor.palmhospital.prescent.manager.CardManager", "instance"},
            {"com.fenbetor.palmhospital.prescent.manager.ColorManager", "instance"},
            {"com.fenbetor.palmhospital.interfaces.impl.NoHttpRequestFactory", "sRequestQueueInstance"},
    };

    /** Ends the test as its process would end. */
    @After
    public void endProcess() throws Exception {
        // The app's state is cleared while the backend still runs; the backend is stopped only
        // after that.
        killProcess();
        backend.stop();
    }

    /** The process ends and Android starts it again: the application is created anew, its saved data stays. */
    protected static void restartProcess() throws Exception {
        // The same clearing as at a test's end, then onCreate runs on the existing application
        // object, so its start-up code meets nulled singletons; files such as saved preferences
        // stay because nothing here deletes them.
        killProcess();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * The requests under way, singletons, the chosen side and the tap locks go, and the paths Urls.load prefixed
     * are undone.
     */
    private static void killProcess() throws Exception {
        // getDeclaredMethod plus setAccessible lets cancel be called whatever its visibility; it
        // is looked up once and reused for every request.
        Method cancel = Request.class.getDeclaredMethod("cancel");
        cancel.setAccessible(true);
        // An empty list (no queue created yet) makes this loop do nothing.
        for (Collection<?> under : requestsUnderWay()) { // they die with the process: no answer reaches the next one
            // The lock is held while toArray takes a snapshot, so the cancels walk a fixed array
            // even if the queue's threads change the collection.
            synchronized (under) {
                for (Object work : under.toArray()) {
                    // Each queued element must declare a field named request on its own class;
                    // getDeclaredField does not look in superclasses, and a missing field throws
                    // and ends the teardown.
                    Field request = work.getClass().getDeclaredField("request");
                    request.setAccessible(true);
                    cancel.invoke(request.get(work));
                }
            }
        }
        // Each SINGLETONS row is a class name followed by its static field names; every one is set
        // to null. The first row, for example, clears three fields. The fields must be static and
        // non-final for set(null, null) to succeed.
        for (String[] singleton : SINGLETONS) {
            for (int i = 1; i < singleton.length; i++) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[i]);
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // Static values outlive a test within one JVM, so each is put back by hand.
        GloableConfig.SELECTED_ID_IN_OR_UOT = 0; // a new process starts on the outpatient side
        // Butter Knife's debouncer turns this static flag off on a click and posts its
        // re-enabling; left false, the next test's first click would be ignored.
        Field taps = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true); // its re-enabling post dies with the test's looper
        Field lastTap = Class.forName("com.fenbetor.common.utils.TouchFastUtil").getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L); // the app's double-tap clock starts with the process
        // Example: with root R and a field holding R + "rest/news/view.json", the field goes back
        // to "rest/news/view.json", so the next start prefixes it once and not twice.
        String root = Urls.SERVICE_BASE_URL;
        // field.get(null) is used without setAccessible, so every declared field of Urls must be
        // static and accessible from here.
        for (Field field : Urls.class.getDeclaredFields()) {
            Object value = field.get(null);
            // SERVICE_BASE_URL itself is skipped, or it would become an empty string and the
            // prefix would be lost; non-strings and strings that do not start with the root stay
            // as they are.
            if (value instanceof String && !field.getName().equals("SERVICE_BASE_URL")
                    && ((String) value).startsWith(root)) {
                field.set(null, ((String) value).substring(root.length()));
            }
        }
    }

    /** The app's request queue's waiting and running requests (none before its first request). */
    private static List<Collection<?>> requestsUnderWay() throws Exception {
        // The factory's static queue field is null until the app sends its first request.
        Field queue = Class.forName("com.fenbetor.palmhospital.interfaces.impl.NoHttpRequestFactory")
                .getDeclaredField("sRequestQueueInstance");
        queue.setAccessible(true);
        List<Collection<?>> under = new ArrayList<>();
        // With no queue yet the list stays empty, and answered() then treats everything as
        // answered, because allMatch on an empty stream is true.
        for (String works : queue.get(null) == null ? new String[0] : new String[]{"mQueue", "mRunning"}) {
            Field list = RequestQueue.class.getDeclaredField(works);
            list.setAccessible(true);
            // The live collections are returned, so later checks see requests being added and
            // removed.
            under.add((Collection<?>) list.get(queue.get(null)));
        }
        return under;
    }

    /** A first start: through the guide pages to the hospital list. */
    protected static Intent firstStart() throws Exception {
        // setup() runs the activity through create, start and resume; the index screen then asks
        // for the welcome screen, whose intent nextStarted waits for.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, nextStarted(index)).setup().get();
        tapLastPage(welcome);
        // The welcome screen asks for the hospital list once the last page is tapped; that intent
        // is what choose takes.
        return nextStarted(welcome);
    }

    /** Taps the last guide page, which checks for updates and loads the hospitals. */
    protected static void tapLastPage(WelcomeActivity welcome) {
        ViewPager pages = (ViewPager) welcome.findViewById(R.id.view_pager);
        // Item 3 is the last guide page; false jumps there without animation, and the idle lets
        // the pager lay out the pages around it.
        pages.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Every laid-out page that has a click listener is clicked; pages without one are skipped.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
    }

    /** A user's way to a hospital's home screen: the first start, then that hospital chosen from the list. */
    protected static Activity home(String hospitalId) throws Exception {
        // open(chooser) builds the screen the list asks for after the item click.
        return open(choose(firstStart(), hospitalId));
    }

    /** The user of backend-data.json with a health card at each hospital. */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    /**
     * Logs in on LoginActivity (as the home screen's person icon opens it); a successful login goes back to
     * a new home screen, which is returned (null when the login failed).
     */
    protected static Activity logIn(Activity from, String phone, String password) throws Exception {
        // LoginActivity is built from a new intent and not started through from, so the from
        // screen's queue of started screens stays as it was.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(from, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.phonenumber)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The text is set directly on the fields before the one tap, so the login sees both values
        // when its button runs.
        tap(login, R.id.login_btn);
        return loggedIn(login);
    }

    /** The screen a login goes back to once its button is tapped (null when the login failed). */
    protected static Activity loggedIn(LoginActivity login) throws Exception {
        // Success shows up as a user in UserManager, failure as a toast; a toast left from earlier
        // in the same test also ends this wait.
        waitFor(() -> UserManager.getInstance().getUser() != null || ShadowToast.getLatestToast() != null);
        if (UserManager.getInstance().getUser() == null) {
            return null;
        }
        // The first home intent is taken; the real half-second sleep and idle let further home
        // requests posted by the answer arrive, and the loop keeps only the last of them.
        Intent home = nextStarted(login);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle(); // the login's answer may go home more than once: the last one stays
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
            home = next;
        }
        return open(home);
    }

    /** A user's way to a hospital's home screen, logged in with the backend's user; returns the home screen. */
    protected static Activity loggedInHome(String hospitalId) throws Exception {
        return logIn(home(hospitalId), PHONE, PASSWORD);
    }

    /** Chooses the hospital in the hospital list; returns the list screen. */
    protected static HospitalChoiceActivity choose(Intent choice, String hospitalId) {
        // Items must be Hospital objects; every item whose id matches is clicked, and with no
        // match nothing is clicked, so a later open waits out waitFor's minute and fails.
        HospitalChoiceActivity chooser = Robolectric.buildActivity(HospitalChoiceActivity.class, choice).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Hospital) list.getAdapter().getItem(i)).getHospitalId().equals(hospitalId)) {
                shadowOf(list).performItemClick(i);
            }
        }
        return chooser;
    }

    /** Starts the screen that the activity has asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Activity from) throws Exception {
        // nextStarted both waits for the intent and takes it off the queue.
        return open(nextStarted(from));
    }

    /** Starts the screen of the intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent next) throws Exception {
        // The intent must name its component explicitly; T is not checked here, so a wrong
        // expected type surfaces as a ClassCastException where the caller assigns the result.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the shown view with this text and opens the screen it asks for, once that shows each of the texts. */
    protected static <T extends Activity> T follow(Activity from, String text, String... shown) throws Exception {
        // click sleeps and idles, open waits for the started screen, and shows waits until that
        // screen shows every text.
        click(from, text);
        T next = open(from);
        shows(next, shown);
        return next;
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        // A permission request appears as a started intent with this action; it is taken off the
        // queue and the wait goes on for a real screen.
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                shadowOf(activity).getNextStartedActivity(); // a permission request, not a screen
                return false;
            }
            return next != null;
        });
        // getNextStartedActivity removes the intent, so the next call returns the one started
        // after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Taps the shown view with this text, as a finger would: its nearest clickable parent, or its list item; in the
     * dialog that covers the screen when that shows it.
     */
    protected static void click(Activity activity, String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is used only when it is the latest one, still showing, and holds the text;
        // otherwise the activity's window is searched.
        boolean inDialog = dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
        click(inDialog ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view with this text under the root (a dialog's or a popup's), as a finger would. */
    protected static void click(View root, String text) throws InterruptedException {
        Thread.sleep(1000); // a finger's pace: the app takes faster taps for a double tap (TouchFastUtil)
        // find matches the whole text exactly, and only views that are shown.
        View view = find(root, text);
        if (view == null) {
            fail("no view shows " + text);
        }
        // Walks up from the text view. The first view with a click listener is clicked. Failing
        // that, the first whose parent is a list gets an item click at its position. Example: a
        // text in a list row without listeners reaches the row, whose parent is the ListView,
        // which then gets performItemClick(row, position, id). If neither is found up to the root,
        // nothing is tapped.
        while (view != null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                break;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // Runs what the tap posted, such as a dialog opening or a request starting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view as a finger would: at the app's pace (TouchFastUtil takes taps less than 1 s apart for a double
     * tap), on what the screen shows by then; then lets the work it posts for the next 200 ms run (the pay SDKs
     * start 150 ms later).
     */
    protected static void tap(View view) throws InterruptedException {
        tap(view::performClick);
    }

    /** Taps the view with this id on the screen; returns the screen. */
    protected static <T extends Activity> T tap(T activity, int id) throws InterruptedException {
        // The view is looked up inside the runnable, after the sleep and idle, so it is whatever
        // the screen shows by then; an id it does not hold gives a NullPointerException.
        tap(() -> activity.findViewById(id).performClick());
        return activity;
    }

    /** Taps the view with this id in the dialog. */
    protected static void tap(Dialog dialog, int id) throws InterruptedException {
        tap(() -> dialog.findViewById(id).performClick());
    }

    /** Taps the view with this id in the view (a list row). */
    protected static void tap(View in, int id) throws InterruptedException {
        tap(() -> in.findViewById(id).performClick());
    }

    /**
     * Touches the view as a finger does, at the app's pace: scrolls it onto the screen, then presses and lifts at its
     * middle through its window. Fails when it is 0 px, off its window or under another view there.
     */
    protected static void touch(View view) throws InterruptedException {
        tap(() -> {
            // The true argument asks the parents to scroll without animation, so the view is in
            // place before its position is read.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            View root = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The view must lie wholly inside the root; a view partly scrolled off fails here
            // rather than being touched at a clipped centre.
            if (view.getWidth() == 0 || view.getHeight() == 0 || at[0] < 0 || at[1] < 0
                    || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight()) {
                fail(describe(view) + " is not whole on the screen");
            }
            // Example: a view at (100, 400) that is 200 x 80 px is touched at (200, 440).
            int x = at[0] + view.getWidth() / 2;
            int y = at[1] + view.getHeight() / 2;
            View top = topmost(root, x, y);
            // The view is hit only when it is the topmost view at that point or one of its
            // ancestors; the walk goes up from the topmost view and fails when it runs out of
            // parents before reaching the view.
            for (View in = top; in != view; in = in.getParent() instanceof View ? (View) in.getParent() : null) {
                if (in == null) {
                    fail(describe(view) + " lies under " + describe(top));
                }
            }
            long now = SystemClock.uptimeMillis();
            // Both events share the same down time, and the release comes 50 ms after the press,
            // so the view sees one short press.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        });
    }

    /** The view drawn last at this point of the window. */
    private static View topmost(View view, int x, int y) {
        // Coordinates are window-relative, like those passed in, so nesting needs no offsets.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried from last to first because later children draw over earlier ones, and
        // the deepest hit is returned; a view that is not a ViewGroup starts at -1 and so skips
        // the loop.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View top = topmost(((ViewGroup) view).getChildAt(i), x, y);
            if (top != null) {
                return top;
            }
        }
        return view;
    }

    /**
     * Checks each control the window shows (a view that takes taps, or a text): it has a size and lies within the
     * window, or within a list, pager or scroll view that brings it there.
     */
    protected static void placed(Activity screen) {
        placed(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
    }

    /** Checks each control the window shows, as above; the screen names it in a failure. */
    protected static void placed(View root, String screen) {
        // A control is anything clickable or any text view with text; views inside a list, pager
        // or scroll view are skipped because scrolling may place them outside the window.
        for (View view : shownViews(root)) {
            boolean control = view.hasOnClickListeners() || view.isClickable()
                    || view instanceof TextView && ((TextView) view).getText().length() > 0;
            if (!control || scrolled(view)) {
                continue;
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The size check comes first, so a 0 px view is reported as that and not as off the
            // screen.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                fail(describe(view) + " is 0 px on " + screen);
            }
            if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight()) {
                fail(describe(view) + " is off the screen on " + screen);
            }
        }
    }

    /** Whether a list, pager or scroll view holds the view, which may lie beyond the window till it is brought in. */
    private static boolean scrolled(View view) {
        // The walk stops at the first parent that is not a View, which is the window's root.
        for (ViewParent in = view.getParent(); in instanceof View; in = in.getParent()) {
            if (in instanceof AdapterView || in instanceof ScrollView || in instanceof HorizontalScrollView
                    || in instanceof ViewPager || in instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private static List<View> shownViews(View view) {
        List<View> shown = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden, so a hidden view's whole
        // subtree is left out.
        if (view.isShown()) {
            shown.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown.addAll(shownViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown;
    }

    private static String describe(View view) {
        // Views without an id (NO_ID is -1) get no name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + " " + name
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
    }

    /** Waits till the app's requests under way are answered. */
    protected static void answered() throws Exception {
        // Empty waiting and running lists mean every request has its answer; the further 200 ms
        // lets the callbacks the answers posted run.
        waitFor(() -> requestsUnderWay().stream().allMatch(Collection::isEmpty));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps the list's (or grid's) item at this position. */
    protected static void tapItem(AdapterView<?> list, int position) throws InterruptedException {
        // getChildAt counts laid-out rows, so it matches the adapter position only while the
        // list's first item is the first row shown.
        tap(() -> list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position)));
    }

    private static void tap(Runnable finger) throws InterruptedException {
        // A real second, because TouchFastUtil compares taps by clock; the idle then puts on
        // screen what arrived meanwhile.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle(); // what came in meanwhile is on the screen
        finger.run();
        // 200 ms of looper time runs work posted right after the tap, including work posted 150 ms
        // later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Lets what is pending happen; screens asked for before a tap are not the tap's. */
    protected static void settle(Activity activity) {
        // Two looper seconds run delayed work; clearing the started screens makes the next
        // nextStarted see only what comes after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(activity).clearNextStartedActivities();
    }

    /** The screen's title bar. */
    protected static HeaderViewBar header(Activity activity) {
        // The first bar found, shown or not; null when the screen has none.
        return find(activity.getWindow().getDecorView(), HeaderViewBar.class);
    }

    /** The popup window shown last. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The shown list row (an item of a list or grid) whose texts hold this text, once the screen shows it. */
    protected static View row(Activity activity, String text) throws Exception {
        // The one-element array carries the found row out of the lambda, which cannot assign a
        // local variable.
        View[] found = new View[1];
        waitFor(() -> (found[0] = row(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    private static View row(View view, String text) {
        // Spaces are removed but the newlines between views stay, so the text must lie within one
        // view of the row; for example, views "A B" and "C" give "AB\nC\n", which holds "AB" but
        // not "BC".
        if (view.getParent() instanceof AdapterView && view.isShown() && texts(view).replace(" ", "").contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows each text; says what it shows when it does not. */
    protected static void shows(Activity activity, String... wanted) throws Exception {
        // With no gone texts, only the wanted ones are checked.
        shows(activity, new String[0], wanted);
    }

    /** Waits until the screen shows each wanted text and none of the gone ones. */
    protected static void shows(Activity activity, String[] gone, String... wanted) throws Exception {
        try {
            waitFor(() -> {
                String shown = texts(activity);
                for (String text : wanted) {
                    if (!shown.contains(text)) {
                        return false;
                    }
                }
                for (String text : gone) {
                    if (shown.contains(text)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            // The failure from waitFor is wrapped with the screen's name, everything it shows, and
            // the latest toast, to tell a wrong screen from a failed request.
            throw new AssertionError(activity.getClass().getSimpleName() + " shows [" + texts(activity) + "] / toast "
                    + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** The shown text view with this text. */
    protected static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, styled text included; the
        // search is depth-first and returns the first match.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type, shown or not. */
    protected static <T> T find(View view, Class<T> type) {
        // Hidden views count too, unlike the text search above.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All the text the activity's window shows. */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** All the text the view shows. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Each shown text, typed text in an EditText included, is followed by a newline, in
        // depth-first order.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it from other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Real time bounds the wait at one minute; a condition that throws ends the wait with that
        // exception.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            // 20 ms of looper time runs what has been posted, then a real 20 ms sleep gives the
            // network threads time before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the app's clock goes on too
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }
}
