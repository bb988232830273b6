/*
 * Walks a user's path through the app at a 360 by 740 dp phone size: from the index screen through
 * the welcome pager, a chooser row and the home screen into a login, then touches every tagged
 * tile on the logged-in home screen. Each reached screen is checked with placed. A tile that
 * starts an activity has that screen opened, checked and finished. A tile that shows a dialog has
 * the dialog's decor view checked, and the dialog is then dismissed.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenbetor.palmhospital.view.activies.init.IndexActivity;
import com.fenbetor.palmhospital.view.activies.init.LoginActivity;
import com.fenbetor.palmhospital.view.activies.init.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The screens as a phone of 360 by 740 dp draws them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenTest extends AppTest {

    @Test
    public void eachScreenWithinThreeTouchesOfTheStartShowsItsControlsAndTakesTouches() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The welcome screen is built from the intent the index screen started, so it gets
        // whatever that intent carries.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, nextStarted(index)).setup().get();
        placed(welcome);
        ((ViewPager) welcome.findViewById(R.id.view_pager)).setCurrentItem(3, false); // swiped to the last page
        // Passing false to setCurrentItem jumps without smooth scrolling, so the last page is
        // already current when the touch lands.
        touch(welcome.findViewById(R.id.view_pager));
        Activity chooser = open(welcome);
        answered();
        placed(chooser);
        touch(row(chooser, "示例市第一医院"));
        Activity home = open(chooser);
        answered();
        placed(home);
        touch(header(home).getRightView(0)); // the person icon: a login first
        LoginActivity login = open(home);
        placed(login);
        ((EditText) login.findViewById(R.id.phonenumber)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        touch(login.findViewById(R.id.login_btn));
        // home is replaced here, so the tile loop reads the screen reached after login and not the
        // one opened before it.
        home = loggedIn(login);
        answered();
        placed(home);
        ViewGroup tiles = (ViewGroup) home.findViewById(R.id.function_layout);
        // function_layout holds rows and each row holds tiles; the cast assumes every row is a
        // ViewGroup.
        for (int row = 0; row < tiles.getChildCount(); row++) {
            for (int i = 0; i < ((ViewGroup) tiles.getChildAt(row)).getChildCount(); i++) {
                View tile = ((ViewGroup) tiles.getChildAt(row)).getChildAt(i);
                if (tile.getTag() == null) {
                    continue; // the row's empty place
                }
                touch(tile);
                Intent next = shadowOf(home).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The started intent is tested first, so a tile that does both counts as opening a
                // screen. isShowing keeps an earlier, already dismissed dialog from being checked
                // again.
                if (next != null) {
                    Activity screen = open(next);
                    answered();
                    placed(screen);
                    screen.finish();
                } else if (dialog != null && dialog.isShowing()) {
                    placed(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
                    dialog.dismiss();
                }
            }
        }
    }
}
