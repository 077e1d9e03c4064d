package com.example.capitafy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheDashboard() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Dashboard_Page.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Dashboard_Page dashboard = Robolectric.buildActivity(Dashboard_Page.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView portfolio = dashboard.findViewById(R.id.portfolio_value);
        assertEquals("0.00", portfolio.getText().toString());
    }
}
