package com.jalrevia.kjmmgi.rldyaq.e;

// Run once when a step of the launch flow is done
public interface Callback {
    void onDone();
}
