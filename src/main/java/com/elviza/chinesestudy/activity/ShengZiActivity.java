/*
 * Passes the intent's position and nowClassIndex into a ShengZiFragment that fills the screen, on
 * first creation only.
 */
package com.elviza.chinesestudy.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dqh.basemoudle.util.Titlebar;
import com.elviza.chinesestudy.fragment.ShengZiFragment;

/**
 * The characters of a volume, opened at the class being read.
 */
public class ShengZiActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Titlebar.initTitleBar(this);
        // Skipped on recreation because the saved fragment is restored by the fragment manager.
        if (savedInstanceState == null) {
            // Either extra falls back to 0 when the starting intent omits it.
            ShengZiFragment fragment = ShengZiFragment.newInstance(getIntent().getIntExtra("position", 0), getIntent().getIntExtra("nowClassIndex", 0));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
