/*
 * Shows a settings page of three rows plus a banner ad. The first row opens a feedback dialog with
 * contact text; the other two open TermActivity with a type extra of "Privacy" or "Term", which
 * picks the page that activity downloads.
 */
package com.norrotro.castscreen.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ad.core.AdManager;

import com.norrotro.castscreen.R;
import com.norrotro.castscreen.databinding.FragmentUserBinding;
import com.norrotro.castscreen.privacyview.TermActivity;

public class UserFragment extends Fragment implements View.OnClickListener {
    public FragmentUserBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUserBinding.inflate(inflater, container, false);
        bindListeners();
        // The banner is requested before the root view is returned, using the same call shape as
        // the media screen.
        AdManager.getInstance().showBanner(getActivity(), "hight", 90, "containerid", "FL_us");
        return binding.getRoot();
    }

    /**
     * Wires the three rows to onClick; it runs after the binding is inflated.
     */
    public final void bindListeners() {
        binding.itemOne.setOnClickListener(this);
        binding.itemTwo.setOnClickListener(this);
        binding.itemThree.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_one:
                // The dialog cannot be cancelled by back or outside touches; both buttons have
                // empty handlers and only close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("问题反馈").setMessage("请发送邮件到 support@castapp.example").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
                break;
            case R.id.item_two:
                // The extra's value must match a case in TermActivity's initViews switch, or the
                // page stays blank.
                startActivity(new Intent(getActivity(), TermActivity.class).putExtra("type", "Privacy"));
                break;
            case R.id.item_three:
                startActivity(new Intent(getActivity(), TermActivity.class).putExtra("type", "Term"));
                break;
            default:
                break;
        }
    }
}
