package com.jalrevia.kjmmgi.rldyaq.b;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.jalrevia.kjmmgi.rldyaq.e.Callback;

// The ad network's consent step; the launch goes on whether it succeeds or fails
public class ConsentFlow {

    public void start(Activity activity, Callback callback) {
        new ConsentInformation(activity).requestConsentInfoUpdate(
                callback::onDone, error -> callback.onDone());
    }
}
