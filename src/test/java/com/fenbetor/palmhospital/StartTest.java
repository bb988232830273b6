package com.fenbetor.palmhospital;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.service.AppBackgroundService;
import com.fenbetor.palmhospital.view.activies.init.IndexActivity;
import com.fenbetor.palmhospital.view.activies.init.WelcomeActivity;
import com.fenbetor.palmhospital.view.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsTheFourGuidePages() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:18080/", Urls.SERVICE_BASE_URL);
        assertEquals("http://127.0.0.1:18080/rest/hospital/query/all.json", Urls.HOSPITAL_POST_URL);
        assertEquals(AppBackgroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(index.isFinishing());

        // The welcome screen is built with the intent IndexActivity started, just as the real
        // forward would deliver it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ViewPager pages = (ViewPager) welcome.findViewById(R.id.view_pager);
        assertEquals(4, pages.getAdapter().getCount());
    }
}
