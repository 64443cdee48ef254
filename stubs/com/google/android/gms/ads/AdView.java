package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

// Stand-in for the ad SDK's banner view: it keeps its unit id and loads no ad.
public class AdView extends View {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
    }
}
