/*
 * Shows a screen with a single vertical RecyclerView that is given a LinearLayoutManager but no
 * adapter.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evlazo.vasperpgps.R;

public class PlusMinusActivity extends AppCompatActivity
{
    RecyclerView recyclerView_pm;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_minus);

        recyclerView_pm = (RecyclerView)findViewById(R.id.recyclerView_pm);
        recyclerView_pm.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // With a null adapter the RecyclerView draws no rows until some later code sets an
        // adapter.
        recyclerView_pm.setAdapter(null);
    }
}
