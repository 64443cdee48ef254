/*
 * A tab page that only inflates its layout and holds no logic.
 */
package com.jalrevia.kjmmgi.rldyaq.i;

import androidx.fragment.app.Fragment;

import com.jalrevia.kjmmgi.rldyaq.R;

public class SongsFragment extends Fragment {

    public SongsFragment() {
        super(R.layout.fragment_songs);
    }
}
