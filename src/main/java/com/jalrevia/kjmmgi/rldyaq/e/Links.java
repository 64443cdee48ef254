package com.jalrevia.kjmmgi.rldyaq.e;

// Each link is completed by the app's package name
public interface Links {
    String marketUrl = "market://details?id=";
    String shareUrl = "https://play.google.com/store/apps/details?id=";
}
