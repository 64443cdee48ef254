/*
 * Shows a full-screen splash with the app title and description, makes sure READ_EXTERNAL_STORAGE
 * is granted on API 23 and up, then runs consent steps and opens Main. Control passes from
 * checkConsentAndProceed through ConsentFlow, proceedToMain and requestConsent, where
 * ConsentManager's checkConsent, loadConsent, showConsent and finishConsent are chained through
 * ConsentRequestStep and ConsentDoneStep, with the Main-launching callback handed on at the end.
 * Connectivity is tested again at each stage, so an offline device skips the consent steps and
 * goes straight to Main.
 */
package com.jalrevia.kjmmgi.rldyaq;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalrevia.kjmmgi.rldyaq.b.ConsentFlow;
import com.jalrevia.kjmmgi.rldyaq.e.AppConstants;
import com.jalrevia.kjmmgi.rldyaq.e.Callback;
import com.jalrevia.kjmmgi.rldyaq.h.ConsentManager;
import com.jalrevia.kjmmgi.rldyaq.h.PermissionNotice;

public class Splash extends AppCompatActivity implements AppConstants {

    // Request code for the storage permission request
    private static final int REQUEST_CODE_PERMISSIONS = 1;

    /**
     * Shared with ConsentRequestStep and ConsentDoneStep, which reach it through this activity.
     */
    ConsentManager consentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        consentManager = new ConsentManager(Splash.this);

        findViewById(R.id.imageView2).setVisibility(View.VISIBLE);

        TextView textView = findViewById(R.id.app_title);
        textView.setText(AppConstants.appTitle);

        TextView textView2 = findViewById(R.id.app_description);
        textView2.setText(AppConstants.appDescription);

        // Runtime permissions start at API 23, the first level above LOLLIPOP_MR1; older devices
        // go straight to the consent checks.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_PERMISSIONS);
                // Stops here while the system dialog is shown; onRequestPermissionsResult resumes
                // the flow.
                return;
            }

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                PermissionNotice timer = new PermissionNotice(Splash.this);
                timer.show("Please enable permission from Settings > Apps > " + getString(R.string.app_name) + " > Permissions.");
            } else {
                // Permission already granted - proceed straight away
                checkConsentAndProceed();
            }
        } else {
            // Older Android - no runtime permission needed, proceed directly
            checkConsentAndProceed();
        }
    }

    private void proceedToMain() {
        // prepare and initialize run on both the online and offline paths, before any consent
        // request.
        consentManager.prepare();
        consentManager.initialize();

        if (App.isOnline()) {
            requestConsent(new Callback() {
                @Override
                public void onDone() {
                    Intent intent = new Intent(Splash.this, Main.class);
                    startActivity(intent);
                    // finish removes the splash, so Back from Main does not return to it.
                    finish();
                }
            });
        } else {
            startActivity(new Intent(Splash.this, Main.class));
            finish();
        }
    }

    private void requestConsent(Callback callback) {
        consentManager.checkConsent(new Callback() {
            @Override
            public void onDone() {
                // The callback travels inside ConsentRequestStep to ConsentDoneStep, which passes
                // it to finishConsent; Main opens only when that method invokes it.
                consentManager.loadConsent(new ConsentRequestStep(Splash.this, callback));
            }
        });
    }

    // --- Permission Result ---
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // An empty result array, as when the request is interrupted, counts as a denial,
            // closing the splash; only the first entry is checked because one permission is
            // requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission just granted - proceed once.
                checkConsentAndProceed();
            } else {
                Toast.makeText(this, "Application needs permission to run. Go to Settings > Apps > " + getString(R.string.app_name) + "to allow permission.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void checkConsentAndProceed() {
        if (App.isOnline()) {
            new ConsentFlow().start(this, new Callback() {
                @Override
                public void onDone() {
                    proceedToMain();
                }
            });
        } else {
            proceedToMain();
        }
    }
}
