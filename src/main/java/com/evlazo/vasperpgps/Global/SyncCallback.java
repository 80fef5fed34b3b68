/*
 * Callback that receives the raw response string when a sync finishes.
 */
package com.evlazo.vasperpgps.Global;

public interface SyncCallback {
    void onSyncCompleted(String object);
}
