/*
 * Fixed titles, messages and button labels for the disclaimer, privacy, rate and share dialogs.
 */
package com.jalrevia.kjmmgi.rldyaq.e;

public interface DialogStrings {
    String disclaimerTitle = "Disclaimer";
    String disclaimerMessage = "This app plays the media stored on your device. All names and "
            + "trademarks belong to their owners.";
    String privacyTitle = "Privacy Policy";
    String closeLabel = "Close";
    String rateTitle = "Rate this App";
    String rateMessage = "If you enjoy this app, please take a moment to rate it.";
    String rateLabel = "Rate Now";
    String rateDismissLabel = "Later";
    /**
     * MIME type of the share intent, which carries a plain-text link.
     */
    String shareType = "text/plain";
    String shareTitle = "Share via";
}
