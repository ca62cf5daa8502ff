/*
 * Helpers shared by the tests. startServer gives one replacement server per test JVM on the port
 * of R.string.server_url, so HttpManager reaches it unchanged. device sets the ANDROID_ID that
 * keeps each test's server-side counts apart. await polls a condition while running the main
 * looper.
 */
package com.kh.chengyu;

import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement at the app's server address, and waits for answers from other threads.
 */
final class TestSupport {

    /**
     * Per the tests, after this many shown events for a device the server reports the daily limit
     * as used up.
     */
    static final int LIMIT = 2;
    static final String NO_ADS = "device-no-ads";
    private static AppServer server;

    static AppServer startServer() throws IOException {
        // The static field outlives each test, so the server starts once unless stopServer cleared
        // it.
        if (server == null) {
            // Only the port is taken from the URL.
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
            server = new AppServer(LIMIT, NO_ADS).start(port);
        }
        return server;
    }

    static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Sets the ANDROID_ID that HttpManager sends.
     */
    static void device(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Runs the main looper until the condition holds, for at most 5 s.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper idle; idling runs main-thread work that
        // other threads posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean showsAd(View root) {
        ArrayList<View> found = new ArrayList<>();
        // Ad views are recognised by the text AD anywhere in the subtree, matched as a
        // case-insensitive substring.
        root.findViewsWithText(found, "AD", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
