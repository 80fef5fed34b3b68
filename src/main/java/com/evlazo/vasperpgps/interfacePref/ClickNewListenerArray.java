/*
 * Click callback handing its implementer a position and two string lists.
 */
package com.evlazo.vasperpgps.interfacePref;

import java.util.ArrayList;

public interface ClickNewListenerArray {
    void onItemClicked(int pos, ArrayList<String> cin, ArrayList<String> jsonStrings);
}
