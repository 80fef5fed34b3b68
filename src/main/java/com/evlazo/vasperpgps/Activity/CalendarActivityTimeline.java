/*
 * Shows the calendar timeline layout and adds no behavior of its own.
 */
package com.evlazo.vasperpgps.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evlazo.vasperpgps.R;

public class CalendarActivityTimeline extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_timeline);
    }
}
