/*
 * Callback handing its implementer the position of a clicked item.
 */
package com.evlazo.vasperpgps.interfacePref;

public interface ClickListener {
    void onItemClicked(int position);
}
