/*
 * Host activity that shows one of two fragments in its container, chosen by the "index" intent
 * extra: 0 shows media and 1 shows help. The "type" extra is passed to the media fragment before
 * it is attached. The window starts with a dark status bar, and the help page switches it to
 * light.
 */
package com.norrotro.castscreen.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norrotro.castscreen.R;
import com.norrotro.castscreen.databinding.ActivityCastBinding;
import com.norrotro.castscreen.fragment.HelpFragment;
import com.norrotro.castscreen.fragment.MediaFragment;

import statusbar.StatusBarHelper;

public class ScreenActivity extends AppCompatActivity {

    public ActivityCastBinding binding;

    public MediaFragment mediaFragment=new MediaFragment();
    public HelpFragment helpFragment=new HelpFragment();
    /**
     * Array order matches the index extra: position 0 is media and position 1 is help.
     */
    public Fragment[] fragments;

    public int index;
    public int type;

    public final void setupWindow() {
        StatusBarHelper.setTranslucent(this, 0, null);
        StatusBarHelper.setDarkStatusBar(this);
    }

    /**
     * Any index other than 0 or 1 matches no case, so the container stays empty.
     */
    public final void showFragment(int index) {
        switch (index) {
            case 0:
                // The type is set before the transaction, so the fragment already has it when it
                // is attached.
                mediaFragment.setType(type);
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_cast, fragments[index]).show(fragments[index]).commit();
                break;
            case 1:
                // This overrides the dark status bar applied in setupWindow, for the help page
                // only.
                StatusBarHelper.setLightStatusBar(this);
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_cast, fragments[index]).show(fragments[index]).commit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        binding = ActivityCastBinding.inflate(getLayoutInflater());
        // Both extras default to 0, so a bare intent shows the media fragment with type 0.
        index = getIntent().getIntExtra("index", 0);
        type =  getIntent().getIntExtra("type",0);
        // The array is built before showFragment, which indexes into it.
        fragments = new Fragment[]{mediaFragment,helpFragment};
        setContentView(binding.getRoot());
        showFragment(index);
    }
}
