/*
 * Screen that only sets activity_share_id as its content view and adds no behaviour beyond
 * AppCompatActivity.
 */
package com.evlazo.vasperpgps.Employee.Improvement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evlazo.vasperpgps.R;

public class ShareIdActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_id);
    }
}
