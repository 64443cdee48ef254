package com.jalrevia.kjmmgi.rldyaq.h;

import android.app.Activity;
import android.widget.Toast;

// Tells the user how to grant a permission that the app still lacks
public class PermissionNotice {

    private final Activity activity;

    public PermissionNotice(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
