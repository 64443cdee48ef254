package com.google.android.gms.ads.f;

// Stand-in for the ad SDK: told when initialisation is done.
public interface c_2 {
    void a(b_2 initializationStatus);
}
