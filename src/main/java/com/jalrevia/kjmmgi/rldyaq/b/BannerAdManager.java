package com.jalrevia.kjmmgi.rldyaq.b;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

public class BannerAdManager {

    // Replaces whatever the container shows with a banner of the given unit
    public void loadBanner(Activity activity, FrameLayout container, String unitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }
}
