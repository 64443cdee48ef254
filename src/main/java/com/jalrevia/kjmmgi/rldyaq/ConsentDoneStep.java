package com.jalrevia.kjmmgi.rldyaq;

import com.jalrevia.kjmmgi.rldyaq.e.Callback;

// Last step of the consent chain: passes the original callback on to the consent manager
class ConsentDoneStep implements Callback {
    /**
     * Reaches both splash and callback through the request step, so they come from the same Splash
     * instance.
     */
    final ConsentRequestStep step;
    ConsentDoneStep(ConsentRequestStep s) { this.step = s; }

    @Override
    public void onDone() {
        step.splash.consentManager.finishConsent(step.callback);
    }
}
