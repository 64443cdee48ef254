/*
 * Holds the application-wide context in a static field and offers static connectivity checks that
 * the screens call before loading ads or consent. onCreate stores the context first, then asks
 * isOnline, and only when it answers true initializes the ads SDK and builds an AdInitializer.
 * isOnline reports offline whenever getConnectionType returns 3. Both methods branch on API level,
 * using NetworkCapabilities from Marshmallow on and NetworkInfo below it.
 */
package com.jalrevia.kjmmgi.rldyaq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.jalrevia.kjmmgi.rldyaq.b.AdInitializer;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.f.c_2;

public class App extends MultiDexApplication {

    /**
     * Set once in onCreate to the Application object, which lives as long as the process rather
     * than as long as an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    // Check if the device is online (works on all API levels)
    public static boolean isOnline() {
        // appContext must already be set by onCreate; a call made before that throws
        // NullPointerException here.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Check if connected via VPN - if so, treat as offline
                if (getConnectionType(connectivityManager) == 3) { // 3 = VPN
                    return false;
                }

                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // On API 23 and up only Wi-Fi or cellular transport counts; an active network with
                // neither, or no active network at all, yields false.
                return capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            } else {
                // Check if connected via VPN - if so, treat as offline
                if (getConnectionType(connectivityManager) == 3) { // 3 = VPN
                    return false;
                }

                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Below API 23 any connected active network type counts, not only Wi-Fi or mobile,
                // as long as it is not reported as VPN.
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    // Get connection type (Wi-Fi, Cellular, VPN, None)
    public static int getConnectionType(ConnectivityManager connectivityManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager == null) return 0; // None

            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities == null) return 0; // None

            // Transports are tested in a fixed order, so a network that reports Wi-Fi or cellular
            // along with VPN returns 2 or 1, and 3 comes back only when VPN is the only one of the
            // three present.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return 2; // Wi-Fi
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return 1; // Cellular
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return 3; // VPN
            } else {
                return 0; // None
            }
        } else {
            if (connectivityManager == null) return 0; // None

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) return 0; // None

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 2; // Wi-Fi
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 1; // Cellular
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                return 3; // VPN
            } else {
                return 0; // None
            }
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // Ads are set up only if a connection exists when the process starts; this block does not
        // run again if the device comes online later.
        if (isOnline()) {
            MobileAds.initialize(this, new c_2() {
                @Override
                public void a(com.google.android.gms.ads.f.b_2 initializationStatus) {
                }
            });

            new AdInitializer(this);
        }
    }

}
