package com.evlazo.vasperpgps.Employee.Activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DbHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rows the employee sign-in writes to "SFS", and reading what a list shows. */
final class SignedIn {

    private SignedIn() {
    }

    /** Signs in an employee of the 2026-27 session as TeacherActivity does (no photo). */
    static void employee(String name, String code, String id) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
        db.execSQL("INSERT INTO " + DbHelper.PROFILE_TYPE + " VALUES('employee');");
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        db.execSQL("INSERT INTO " + DbHelper.EMPLOYEE_PROFILE_SUM + " VALUES(?,?,?,?,?,?,?);",
                new Object[]{name, code, "2026", "2027", "", "Teacher", id});
        db.close();
    }

    /** Each row a list shows, as its visible texts joined by spaces. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            rows.add(text.toString().trim());
        }
        return rows;
    }

    /** The row a list shows at the position, after laying the list out. */
    static View rowView(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
