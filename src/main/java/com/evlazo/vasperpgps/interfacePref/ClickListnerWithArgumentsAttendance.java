/*
 * Click callback handing its implementer a month code and a year, together with that row's toggle
 * button, details layout, scroll view and list.
 */
package com.evlazo.vasperpgps.interfacePref;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public interface ClickListnerWithArgumentsAttendance {
    void onItemClicked1(int monthCode, ImageButton toggle, LinearLayout details, NestedScrollView scrollView,
                        RecyclerView recyclerView, String year);
}
