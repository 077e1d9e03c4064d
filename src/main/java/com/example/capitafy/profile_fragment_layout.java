/*
 * Inflates the account tab and wires two controls to start affiliiate_center and Profit_History
 * from the hosting activity.
 */
package com.example.capitafy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The account tab: opens the affiliate center and the profit history.
 */
public class profile_fragment_layout extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_profile_layout, container, false);
        v.findViewById(R.id.affiliate_button).setOnClickListener(view -> startActivity(new Intent(getActivity(), affiliiate_center.class)));
        v.findViewById(R.id.next_left_icon_profit_history).setOnClickListener(view -> startActivity(new Intent(getActivity(), Profit_History.class)));
        return v;
    }
}
