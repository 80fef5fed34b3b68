/*
 * Callback handing its implementer an int, named code, on click.
 */
package com.evlazo.vasperpgps.interfacePref;

public interface ClickListner1 {
    void onItemClicked1(int code);
}
