/*
 * When a broadcast arrives, starts MessageService with an explicit intent and then asks
 * DataSyncService to start itself.
 */
package com.evlazo.vasperpgps.FirebaseServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlazo.vasperpgps.Global.DataSyncService;

public class OnBootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent myIntent = new Intent("com.examle.FirebaseMessagingReceiveService");
        // setClass makes the intent explicit, so MessageService is targeted whatever the action
        // string says.
        myIntent.setClass(context, MessageService.class);
        context.startService(myIntent);
        DataSyncService.startService(context);
    }
}
