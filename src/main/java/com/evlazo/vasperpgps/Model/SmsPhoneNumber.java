/*
 * Wraps a single phone string, which the constructor stores as given.
 */
package com.evlazo.vasperpgps.Model;

public class SmsPhoneNumber {

    String Phone;

    public SmsPhoneNumber(String phone) {
        Phone = phone;
    }
}
