package com.jalrevia.kjmmgi.rldyaq.i;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.jalrevia.kjmmgi.rldyaq.Main;
import com.jalrevia.kjmmgi.rldyaq.R;

// Sits above the pages; its button opens the track list of the current tab
public class HostFragment extends Fragment {

    public Button T1;

    public HostFragment() {
        super(R.layout.fragment_host);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        T1 = view.findViewById(R.id.T1);
        T1.setOnClickListener(v -> ((Main) requireActivity()).openTrackList());
    }
}
