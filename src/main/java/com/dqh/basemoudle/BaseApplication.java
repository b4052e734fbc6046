/*
 * Keeps the running Application in a static field set in onCreate, so helpers without a Context
 * can reach it through Companion.getInstance(), and starts LitePal storage.
 */
package com.dqh.basemoudle;

import android.app.Application;

import org.litepal.LitePal;

public class BaseApplication extends Application {
    public static final Companion Companion = new Companion();
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    public static final class Companion {
        public BaseApplication getInstance() {
            // Null until onCreate has run.
            return instance;
        }
    }
}
