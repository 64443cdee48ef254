/*
 * Key names for values kept in the app's Preferences file.
 */
package com.jalrevia.kjmmgi.rldyaq.e;

public interface PrefKeys {
    String bannerUnitId = "banner_unit_id";
}
