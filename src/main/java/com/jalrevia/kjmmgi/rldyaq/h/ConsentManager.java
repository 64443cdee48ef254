package com.jalrevia.kjmmgi.rldyaq.h;

import android.app.Activity;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.jalrevia.kjmmgi.rldyaq.R;
import com.jalrevia.kjmmgi.rldyaq.e.Callback;
import com.jalrevia.kjmmgi.rldyaq.e.DialogStrings;

/**
 * The app's own consent to its privacy policy, kept in Preferences. Splash runs checkConsent,
 * loadConsent, showConsent and finishConsent in that order; each runs its callback once.
 */
public class ConsentManager {

    private static final String consentKey = "consent_given";

    private final Activity activity;
    private Preferences preferences;
    private boolean consentGiven;
    private AlertDialog.Builder consentDialog;

    public ConsentManager(Activity activity) {
        this.activity = activity;
    }

    public void prepare() {
        preferences = new Preferences(activity);
    }

    public void initialize() {
        consentGiven = preferences.getBoolean(consentKey, false);
    }

    // The consent is kept on the device, so initialize() has already read what is stored
    public void checkConsent(Callback callback) {
        callback.onDone();
    }

    // Builds the consent dialog only while no consent is stored
    public void loadConsent(Callback callback) {
        if (!consentGiven) {
            consentDialog = new AlertDialog.Builder(activity)
                    .setTitle(DialogStrings.privacyTitle)
                    .setMessage(Html.fromHtml(getPrivacyPolicy()))
                    .setCancelable(false);
        }
        callback.onDone();
    }

    public void showConsent(Callback callback) {
        if (consentDialog == null) {
            callback.onDone();
            return;
        }
        consentDialog.setPositiveButton("Accept", (dialog, which) -> callback.onDone()).show();
    }

    public void finishConsent(Callback callback) {
        preferences.setBoolean(consentKey, true);
        callback.onDone();
    }

    public String getPrivacyPolicy() {
        String app = activity.getString(R.string.app_name);
        return "<p>" + app + " plays the songs and videos stored on your device. It reads your "
                + "media library only to list it and sends none of it anywhere.</p>"
                + "<p>The banner ads are served by an ad network, which may use an advertising "
                + "identifier to choose them.</p>"
                + "<p>By tapping Accept you agree to this policy.</p>";
    }
}
