/*
 * Runs the sync in the background. startService stores the context statically and sends an intent
 * with the sync action, and the IntentService worker thread then builds a fresh DataSetInterface.
 */
package com.evlazo.vasperpgps.Global;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class DataSyncService extends IntentService {
    static String TAG = DataSyncService.class.getName();

    private static final String ACTION_SYNC = "com.vasptech.desaliteconnect.Global.sync";
    static Context mContext;
    public static DataSetInterface dataSetInterface = null;

    public DataSyncService() {
        super("DataSyncService");
    }

    public static void startService(Context context) {
        mContext = context;
        Intent intent = new Intent(mContext, DataSyncService.class);
        intent.setAction(ACTION_SYNC);
        mContext.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_SYNC.equals(action)) {
                // Uses the context saved by startService, so mContext is only set when the intent
                // was sent through that method.
                dataSetInterface = DataSetInterface.getInstance(mContext);
            }
        }
    }
}
