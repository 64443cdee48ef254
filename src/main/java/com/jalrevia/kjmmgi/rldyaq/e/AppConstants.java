/*
 * Texts the splash screen shows as its title and description.
 */
package com.jalrevia.kjmmgi.rldyaq.e;

public interface AppConstants {
    String appTitle = "Music Player";
    String appDescription = "Play the songs and videos on your device";
}
