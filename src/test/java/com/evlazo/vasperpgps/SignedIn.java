package com.evlazo.vasperpgps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DbHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rows the sign-in writes to "SFS" for a signed-in student or the principal, and what a list on screen shows. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Student 1001 (Asha, IX-A), 1002 (Bikash, IX-A) or 1003 (Chitra, X-A), session 2026-27. */
    public static void student(String regNo) {
        String[] row;
        switch (regNo) {
            case "1001": row = new String[]{"Asha Das", "1001", "IX", "A", "2026", "2027", "101", ""}; break;
            case "1002": row = new String[]{"Bikash Roy", "1002", "IX", "A", "2026", "2027", "102", ""}; break;
            default: row = new String[]{"Chitra Bora", "1003", "X", "A", "2026", "2027", "103", ""}; break;
        }
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_SUM);
        db.execSQL("INSERT INTO " + DbHelper.PROFILE_SUM + " VALUES (?,?,?,?,?,?,?,?)", row);
        db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_TYPE);
        db.execSQL("INSERT INTO " + DbHelper.PROFILE_TYPE + " VALUES ('student')");
        db.close();
    }

    /** The signed-in student switched to another session (as the session picker stores it). */
    public static void session(String fromYear, String toYear) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL("UPDATE " + DbHelper.PROFILE_SUM + " SET startyear = ?, endyear = ?", new Object[]{fromYear, toYear});
        db.close();
    }

    /** The texts of the views with this id in each row a list's adapter binds, row by row. */
    @SuppressWarnings("unchecked")
    public static List<String> texts(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    public static void principal(String fromYear, String toYear) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        db.execSQL("INSERT INTO " + DbHelper.PRINCIPAL_PROFILE_SUM + " VALUES(?,?,?,?,?,'PRINCIPAL',?);",
                new Object[]{"Meera Sharma", "P001", fromYear, toYear, "", "1"});
        db.close();
    }

    /** The view of a list's row, laying the list out first (lists in dialogs get no layout pass of their own). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
