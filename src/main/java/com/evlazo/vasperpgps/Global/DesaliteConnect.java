/*
 * Application subclass that publishes itself through a static field in onCreate, so getInstance
 * returns null until the platform creates the application.
 */
package com.evlazo.vasperpgps.Global;

import android.app.Application;

public class DesaliteConnect extends Application {

    private static final String TAG = DesaliteConnect.class.getSimpleName();
    private static DesaliteConnect mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized DesaliteConnect getInstance() {
        return mInstance;
    }
}
