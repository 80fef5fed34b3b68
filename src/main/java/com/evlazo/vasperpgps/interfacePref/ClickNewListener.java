/*
 * Click callback handing its implementer a position, an eid and an ename.
 */
package com.evlazo.vasperpgps.interfacePref;

public interface ClickNewListener {
    void onItemClicked(int pos, int eid, String ename);
}
