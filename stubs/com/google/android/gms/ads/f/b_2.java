package com.google.android.gms.ads.f;

// Stand-in for the ad SDK: the initialisation status, which holds nothing here.
public class b_2 {
}
