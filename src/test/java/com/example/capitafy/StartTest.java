/*
 * Launches MainActivity under Robolectric and checks that it finishes into Dashboard_Page showing
 * the seeded portfolio. It then taps the bottom navigation tabs, checking which fragment fills the
 * home container and which tab is selected. A second test calls MainActivity's connection check
 * before and after online().
 */
package com.example.capitafy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensTheDashboardWhoseTabsSwitchFragments() {
        user("User_Portfolio_Value", 80.0);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertTrue(splash.isFinishing());
        Dashboard_Page dashboard = follow(splash, Dashboard_Page.class);
        // The seeded 80.0 is shown with two decimals and no currency sign.
        assertEquals("80.00", text(dashboard, R.id.portfolio_value));
        assertTrue(dashboard.findViewById(R.id.bottom_nav_home).isSelected());

        dashboard.findViewById(R.id.bottom_nav_copy_Trade).performClick();
        settle();
        assertTrue(shown(dashboard) instanceof copy_trading_fragment);
        assertTrue(dashboard.findViewById(R.id.bottom_nav_copy_Trade).isSelected());
        assertFalse(dashboard.findViewById(R.id.bottom_nav_home).isSelected());

        dashboard.findViewById(R.id.bottom_nav_account).performClick();
        settle();
        assertTrue(shown(dashboard) instanceof profile_fragment_layout);

        dashboard.findViewById(R.id.bottom_nav_home).performClick();
        settle();
        assertTrue(shown(dashboard) instanceof dashboard_fragment_layuot);
    }

    private static Fragment shown(Dashboard_Page dashboard) {
        // Reads the fragment attached to the container at this moment, which is the last tab's
        // once its fragment transaction has committed.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.homescreen_fragment_container);
    }

    @Test
    public void internetCheckAnswersWhetherTheSettingsAddressListens() throws IOException {
        // The activity is made with new, outside Robolectric's lifecycle, so the check runs
        // without onCreate having been called.
        assertFalse(new MainActivity().checkinternetcoonectiononlyfunction());
        online();
        assertTrue(new MainActivity().checkinternetcoonectiononlyfunction());
    }
}
