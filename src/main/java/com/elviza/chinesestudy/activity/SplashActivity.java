package com.elviza.chinesestudy.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The launcher: puts the unlock rules in force, then opens the main screen.
 */
public class SplashActivity extends FragmentActivity {
    /**
     * While false the readers open every class; true applies the locks and the saved unlocks.
     */
    public static boolean isApplyQuanXian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isApplyQuanXian = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
