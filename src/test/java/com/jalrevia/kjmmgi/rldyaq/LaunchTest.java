/*
 * Drives the launch path under Robolectric. Each test builds Splash with or without the storage
 * permission, answers its permission request, taps the consent dialog and then scans the started
 * activities for Main. The network state lives in the shadowed ConnectivityManager, which App,
 * Splash and the consent update all read. A test that goes offline therefore affects everything it
 * starts afterwards. Each test checks one branch: the stored banner unit, a denied permission,
 * consent leading to Main, an offline launch, a failing ad-consent update and the mapping of
 * connection types.
 */
package com.jalrevia.kjmmgi.rldyaq;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalrevia.kjmmgi.rldyaq.b.ConsentFlow;
import com.jalrevia.kjmmgi.rldyaq.e.AppConstants;
import com.jalrevia.kjmmgi.rldyaq.e.PrefKeys;
import com.jalrevia.kjmmgi.rldyaq.h.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

// App and Splash, from launch to Main. Robolectric's device starts on a cellular network.
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

    /**
     * Clearing the active network info makes the device look offline; it is static so MainTest can
     * reuse it.
     */
    static void goOffline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    /**
     * Gives the active network a single transport and returns the type number App derives from it.
     */
    private int connectVia(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return App.getConnectionType(connectivity);
    }

    /**
     * setup() runs create, start and resume, so Splash has already made its first requests when
     * this returns.
     */
    private Splash startSplash(boolean granted) {
        if (granted) shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    // Passes over the permission request that Splash also starts
    private static boolean openedMain(Splash splash) {
        // Each call pops one started intent, so this drains the queue, and a later call sees only
        // intents started after it.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            // Intents with no component, or with a component other than Main, are skipped.
            if (next.getComponent() != null
                    && next.getComponent().getClassName().equals(Main.class.getName())) return true;
        }
        return false;
    }

    private static void assertOpenedMain(Splash splash) {
        assertTrue(openedMain(splash));
        // Splash must also finish itself once it has handed over to Main.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appStoresTheBannerUnitOnlyWhenOnline() {
        // The application is created before the test on a device that starts online, so a unit id
        // is already stored.
        Preferences preferences = new Preferences(app);
        assertFalse(preferences.getString(PrefKeys.bannerUnitId, "").isEmpty());

        // Clearing the value and rerunning onCreate offline checks that App writes nothing without
        // a network.
        preferences.setString(PrefKeys.bannerUnitId, "");
        goOffline();
        app.onCreate();
        assertEquals("", preferences.getString(PrefKeys.bannerUnitId, ""));
    }

    @Test
    public void splashShowsItsImageAndTextsAndAsksForStorage() {
        Splash splash = startSplash(false);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageView2).getVisibility());
        assertEquals(AppConstants.appTitle, ((TextView) splash.findViewById(R.id.app_title)).getText());
        assertEquals(AppConstants.appDescription,
                ((TextView) splash.findViewById(R.id.app_description)).getText());
        assertEquals(READ_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(openedMain(splash));
    }

    @Test
    public void deniedOrEmptyPermissionResultClosesSplash() {
        // Both a denial and an empty result array, which is what Android delivers when the request
        // is interrupted, count as not granted.
        for (int[] result : new int[][]{{PERMISSION_DENIED}, {}}) {
            Splash splash = startSplash(false);
            splash.onRequestPermissionsResult(1, new String[]{READ_EXTERNAL_STORAGE}, result);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Application needs permission"));
            assertTrue(splash.isFinishing());
            assertFalse(openedMain(splash));
        }
    }

    @Test
    public void grantedPermissionLeadsThroughConsentToMain() {
        Splash splash = startSplash(false);
        splash.onRequestPermissionsResult(1, new String[]{READ_EXTERNAL_STORAGE},
                new int[]{PERMISSION_GRANTED});
        // After the grant, the privacy consent dialog must show, and Main must stay closed until
        // the dialog is accepted.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertFalse(openedMain(splash));

        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The Accept callback and the launch steps after it run on the main looper, so the looper
        // is drained before the check.
        ShadowLooper.idleMainLooper();
        assertOpenedMain(splash);

        // The consent is stored: the next launch asks for it no more
        ShadowDialog.reset();
        // The stored consent survives into the second Splash, so it goes straight to Main.
        assertOpenedMain(startSplash(true));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineLaunchOpensMainAtOnce() {
        // Offline, Splash opens Main without showing a consent dialog.
        goOffline();
        assertOpenedMain(startSplash(true));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adConsentStepThatFailsStillGoesOn() {
        goOffline();
        // A one-element array lets the lambda count its calls.
        int[] done = {0};
        new ConsentFlow().start(startSplash(false), () -> done[0]++);
        // The callback runs once, through the failure path.
        assertEquals(1, done[0]);
    }

    @Test
    public void connectionTypesAndVpnCountsAsOffline() {
        // Cellular maps to 1, Wi-Fi to 2, VPN to 3 and no network to 0; only 1 and 2 count as
        // online.
        assertEquals(1, connectVia(NetworkCapabilities.TRANSPORT_CELLULAR));
        assertTrue(App.isOnline());
        assertEquals(2, connectVia(NetworkCapabilities.TRANSPORT_WIFI));
        assertTrue(App.isOnline());
        assertEquals(3, connectVia(NetworkCapabilities.TRANSPORT_VPN));
        assertFalse(App.isOnline());
        goOffline();
        assertEquals(0, App.getConnectionType(connectivity));
        assertFalse(App.isOnline());
    }
}
