/*
 * Callback handing its implementer the text of a received message.
 */
package com.evlazo.vasperpgps.interfacePref;

public interface SmsListener {
    void messageReceived(String messageText);
}
