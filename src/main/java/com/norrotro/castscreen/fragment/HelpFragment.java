/*
 * Shows the help layout and places a banner under the FL_media key; the binding is its only state.
 */
package com.norrotro.castscreen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ad.core.AdManager;

import com.norrotro.castscreen.databinding.FragmentHelpBinding;

public class HelpFragment extends Fragment {
    public FragmentHelpBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout params, and the root is returned to the fragment
        // system to attach.
        binding = FragmentHelpBinding.inflate(inflater, container, false);

        //广告
        AdManager.getInstance().showBanner(getActivity(), "hight", 90, "containerid", "FL_media");

        return binding.getRoot();
    }
}
