package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.f.b_2;
import com.google.android.gms.ads.f.c_2;

// Stand-in for the ad SDK, which no registry serves: initialising it only reports the status.
public class MobileAds {

    public static void initialize(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
