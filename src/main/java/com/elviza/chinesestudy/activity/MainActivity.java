/*
 * Sets up the status bar, then, on first creation only, places a DianDuFragment over the whole
 * content area.
 */
package com.elviza.chinesestudy.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dqh.basemoudle.util.Titlebar;
import com.elviza.chinesestudy.fragment.DianDuFragment;

/**
 * The main screen: the reading and answers lists.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Titlebar.initTitleBar(this);
        // On recreation the fragment manager restores the fragment already there, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DianDuFragment()).commit();
        }
    }
}
