package com.jalrevia.kjmmgi.rldyaq;

import com.jalrevia.kjmmgi.rldyaq.e.Callback;

// Middle step of the consent chain started in Splash
class ConsentRequestStep implements Callback {
    final Splash splash;
    final Callback callback;
    ConsentRequestStep(Splash splash, Callback callback) {
        this.splash = splash;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        // Passes itself on so the last step can reach the same Splash and the callback that opens
        // Main.
        splash.consentManager.showConsent(new ConsentDoneStep(this));
    }
}
