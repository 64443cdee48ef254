package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

// Stand-in for the ad SDK's banner view: a grey strip of banner height that keeps its unit id
// and loads no ad.
public class AdView extends View {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), Math.round(50 * density));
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
