/*
 * A tab page that only inflates its fixed layout and holds no logic.
 */
package com.jalrevia.kjmmgi.rldyaq.i;

import androidx.fragment.app.Fragment;

import com.jalrevia.kjmmgi.rldyaq.R;

public class FavoriteFragment extends Fragment {

    public FavoriteFragment() {
        super(R.layout.fragment_favorite);
    }
}
