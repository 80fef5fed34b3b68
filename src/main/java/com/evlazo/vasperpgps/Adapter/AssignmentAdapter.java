package com.evlazo.vasperpgps.Adapter;

import android.content.Context;

import com.evlazo.vasperpgps.Employee.Model.AssignmentModel;

import java.util.ArrayList;

/**
 * The assignment list under the name the student and principal screens import: the same rows as
 * Employee.Adapter.AssignmentAdapter.
 */
public class AssignmentAdapter extends com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter {

    public AssignmentAdapter(Context context, ArrayList<AssignmentModel> assignmentModel, String type) {
        super(context, assignmentModel, type);
    }
}
