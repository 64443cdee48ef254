package com.google.android.ump;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Stand-in for the ad consent SDK, which no registry serves: it asks no server, and the update
// fails as the real one would when the device has no network.
public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(String error);
    }

    private final Context context;

    public ConsentInformation(Context context) {
        this.context = context;
    }

    public void requestConsentInfoUpdate(OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure) {
        NetworkInfo network = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            onSuccess.onConsentInfoUpdateSuccess();
        } else {
            onFailure.onConsentInfoUpdateFailure("No network");
        }
    }
}
