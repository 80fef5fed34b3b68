/*
 * Starts a sync when the device is online and serves as the callback handed to SyncService. The
 * constructor runs init, so building an object is what triggers the sync; when offline it only
 * logs.
 */
package com.evlazo.vasperpgps.Global;

import android.content.Context;
import android.util.Log;

import com.evlazo.vasperpgps.Data.CommonFunctions;

public class DataSetInterface implements SyncCallback {
    private static final String TAG = DataSetInterface.class.getSimpleName();

    private static DataSetInterface instance = null;
    Context mcontext;

    DesaliteConnect desaliteConnect;

    public DataSetInterface(Context context) {
        mcontext = context;
        desaliteConnect = DesaliteConnect.getInstance();
        init();
    }

    /**
     * Each call throws away any stored instance and builds a new one, so every call reruns init
     * instead of reusing the earlier object.
     */
    public static DataSetInterface getInstance(Context context) {
        Log.d(TAG, "dateset1: " + instance);
        if (instance != null) {
            instance = null;
        }
        instance = new DataSetInterface(context);
        return instance;
    }

    public void init() {
        if (CommonFunctions.isInternetOn(mcontext)) {
            Log.d(TAG, "dataset2: ");
            SyncService.init(mcontext, DataSetInterface.this);

        } else {
            Log.d(TAG, "No internet connection");
            return;
        }
    }

    @Override
    public void onSyncCompleted(String response) {

        try {
            // A null or empty response is logged as a server problem and goes no further.
            if (response == null || response.length() == 0) {
                Log.d(TAG, "SERVER ISSUE FOUND ************");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;

        }
    }
}
