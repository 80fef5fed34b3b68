/*
 * Wraps a single String item, set in the constructor and changeable by its setter.
 */
package com.evlazo.vasperpgps.Employee.Model;

public class Month {
    String Item;

    public Month(String item) {
        Item = item;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }
}
