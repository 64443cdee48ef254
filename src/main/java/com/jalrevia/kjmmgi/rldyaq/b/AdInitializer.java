package com.jalrevia.kjmmgi.rldyaq.b;

import android.content.Context;

import com.jalrevia.kjmmgi.rldyaq.e.PrefKeys;
import com.jalrevia.kjmmgi.rldyaq.h.Preferences;

// Stores the banner unit id that Main reads from Preferences
public class AdInitializer {

    // The ad network's public test banner unit
    private static final String bannerUnitId = "ca-app-pub-3940256099942544/6300978111";

    public AdInitializer(Context context) {
        new Preferences(context).setString(PrefKeys.bannerUnitId, bannerUnitId);
    }
}
