/*
 * Hosts the home screen: it lays out the page edge to edge, pads the root view by the system bar
 * insets, and swaps fragments in one container as bottom-bar chips are chosen, starting on the
 * home tab. It also installs a process-wide RxJava error handler that unwraps undeliverable
 * errors, drops interruptions and logs everything else. The navigation bar field must be looked up
 * before bottomMenu runs, because bottomMenu selects an item and attaches the listener through it.
 */
package com.example.capitafy;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.ismaeldivita.chipnavigation.ChipNavigationBar;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class Dashboard_Page extends AppCompatActivity {

    /**
     * Assigned in onCreate just before bottomMenu, which would fail on a null field if the order
     * were swapped.
     */
    ChipNavigationBar homescreen_bottom_navigation;
    /**
     * Holds whichever fragment was created most recently; every selection overwrites it with a
     * fresh instance.
     */
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_dashboard_page);

        // Edge-to-edge lets content draw under the status and navigation bars, so the root gets
        // padding equal to those bars; the insets are returned unconsumed so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        homescreen_bottom_navigation = findViewById(R.id.homescreen_bottom_navigation);
        bottomMenu();

        //start exception handling
        RxJavaPlugins.setErrorHandler(throwable -> {
            // UndeliverableException only wraps the error that had no subscriber left, so it is
            // unwrapped to test and log the real cause.
            if (throwable instanceof UndeliverableException) {
                throwable = throwable.getCause();
            }
            // An interrupted cause is dropped silently rather than logged.
            if (throwable instanceof InterruptedException) {
                return;
            }
            // RxJavaPlugins holds one static handler, so this replaces any handler set before for
            // the whole process.
            Log.e("RxJavaError", "Undeliverable exception received", throwable);
        });
        //end exception handling

    }

    //start_bottom_menu
    public void bottomMenu() {
        // Skips setup if the activity is already destroyed, so no fragment transaction is
        // committed on a dead host.
        if (!isDestroyed()) {

            // The first fragment is added directly, without the reordering flag the listener's
            // transactions use.
            fragment = new dashboard_fragment_layuot();
            getSupportFragmentManager().beginTransaction().replace(R.id.homescreen_fragment_container, fragment).commit();

            //set default fragment
            homescreen_bottom_navigation.setItemSelected(R.id.bottom_nav_home, true);

            homescreen_bottom_navigation.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int id) {
                    // Each branch builds a new fragment, so switching back to a tab rebuilds it
                    // instead of reusing the earlier instance or its state.
                    if (id == R.id.bottom_nav_home) {
                        fragment = new dashboard_fragment_layuot();
                        homescreen_bottom_navigation.setItemSelected(R.id.bottom_nav_home, true);
                        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.homescreen_fragment_container, fragment).commit();

                    } else if (id == R.id.bottom_nav_account) {
                        fragment = new profile_fragment_layout();
                        homescreen_bottom_navigation.setItemSelected(R.id.bottom_nav_account, true);
                        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.homescreen_fragment_container, fragment).commit();

                    } else if (id == R.id.bottom_nav_copy_Trade) {
                        fragment = new copy_trading_fragment();
                        homescreen_bottom_navigation.setItemSelected(R.id.bottom_nav_copy_Trade, true);
                        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.homescreen_fragment_container, fragment).commit();

                    } else {
                        fragment = new dashboard_fragment_layuot();
                        homescreen_bottom_navigation.setItemSelected(R.id.bottom_nav_home, true);
                        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.homescreen_fragment_container, fragment).commit();
                    }
                }
            });
        }
    }
    //end_bottom_menu

}
