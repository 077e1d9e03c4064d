/*
 * Shows the splash layout, pads its root by the system bar insets, then after 1.5 seconds on the
 * main looper opens Dashboard_Page and finishes itself. The connectivity check connects a socket
 * on a new thread and blocks its caller until that thread reports. It reads the target address
 * from a system property at every call, so tests can point it elsewhere between checks.
 */
package com.example.capitafy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The launcher: shows the splash logo, then opens Dashboard_Page. Its connectivity check is also
 * called on instances made with new and never started, so it uses no Context.
 */
public class MainActivity extends AppCompatActivity {

    // "host:port" that the connectivity check connects to, set with -Dcapitafy.internet.address.
    static final String INTERNET_ADDRESS_SETTING = "capitafy.internet.address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        // Edge-to-edge drawing puts content under the system bars, so the root takes their insets
        // as padding; returning the insets passes them on to the children unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The 1500 ms delay keeps the splash visible; finish() afterwards drops it from the back
        // stack, so Back from the dashboard does not reopen it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(MainActivity.this, Dashboard_Page.class));
            finish();
        }, 1500);
    }

    // True when a connection to the configured address opens within two seconds. The callers are on
    // the main thread, where Android allows no network access, so the connection is tried on another.
    public boolean checkinternetcoonectiononlyfunction() {
        // The default applies only when the property is unset.
        String address = System.getProperty(INTERNET_ADDRESS_SETTING, "8.8.8.8:53");
        FutureTask<Boolean> check = new FutureTask<>(() -> {
            try (Socket socket = new Socket()) {
                int colon = address.lastIndexOf(':');
                // 2000 ms is the connect timeout; a refused or unreachable address throws
                // IOException and yields false.
                socket.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 2000);
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        new Thread(check).start();
        try {
            // get() waits for the thread, so the caller blocks for up to about two seconds; an
            // interrupt also yields false.
            return check.get();
        } catch (InterruptedException | ExecutionException e) {
            return false;
        }
    }
}
