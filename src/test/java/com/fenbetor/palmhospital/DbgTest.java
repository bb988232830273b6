package com.fenbetor.palmhospital;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import static org.robolectric.Shadows.shadowOf;

public class DbgTest extends AppTest {
    static void dump(View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility()
            + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void dbg() throws Exception {
        Activity home = loggedInHome("100001");
        waitFor(() -> texts(home).contains("门诊缴费"));
        Intent n;
        while ((n = shadowOf(home).getNextStartedActivity()) != null) System.out.println("PENDING " + n);
        click(home, "预交金充值");
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        while ((n = shadowOf(home).getNextStartedActivity()) != null) System.out.println("AFTER " + n);
        Activity pre = Robolectric.buildActivity(com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentActivity.class).setup().get();
        Thread.sleep(3000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dump(pre.getWindow().getDecorView(), "");
    }
}
