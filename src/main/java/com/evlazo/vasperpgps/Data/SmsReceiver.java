/*
 * Watches incoming SMS for a code from one sender and passes parts of the message on. For each PDU
 * it takes the part of the sender address after the first '-'. If that part, in lower case, equals
 * the fixed id, the text after "is " goes to the static otp field and the text after the first '<'
 * goes to the listener set by bindListener.
 */
package com.evlazo.vasperpgps.Data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.telephony.SmsMessage;

import com.evlazo.vasperpgps.interfacePref.SmsListener;

public class SmsReceiver extends BroadcastReceiver {

    private static SmsListener mListener;

    Boolean b;
    String abcd;
    String xyz;
    public static String otp = "";

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle data = intent.getExtras();
            Object[] pdus = (Object[]) data.get("pdus");

            for (int i = 0; i < pdus.length; i++) {
                // Each PDU has its own try, so a bad part, a sender without '-', or a listener not
                // yet bound is logged, and the loop goes on to the next part.
                try {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);

                String sender = smsMessage.getDisplayOriginatingAddress();
                //You must check here if the sender is your provider and not another one with same text.

                String messageBody = smsMessage.getMessageBody();
                String sender_id = sender.split("-")[1];

                if (sender_id.toLowerCase().equals("sfsnar")) {
                    String[] split = messageBody.split("is ");
                    otp = split[1];

                    mListener.messageReceived(messageBody.split("<")[1]);

                }
                } catch (Exception e) {
                    Log.e("SmsReceiver", "Could not process SMS part " + i, e);
                }

            }
        } catch (Exception e) {
            Log.e("SmsReceiver", "Could not read SMS", e);
        }
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }

}
