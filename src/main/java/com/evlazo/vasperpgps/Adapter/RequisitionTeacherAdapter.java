/*
 * Shows one row for each entry of id. Each row shows the id text and a nested RecyclerView that
 * scrolls horizontally. On every bind, the nested list gets a new horizontal LinearLayoutManager
 * and the adapter held in the adapter field. Binding reads only id and context; the other
 * constructor arguments are kept in fields.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class RequisitionTeacherAdapter extends RecyclerView.Adapter<RequisitionTeacherAdapter.viewholder> {

    static private String TAG = RequisitionTeacherAdapter.class.getSimpleName();


    public static class viewholder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        TextView tid;

        public viewholder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            tid = itemView.findViewById(R.id.tid);

        }
    }

    ArrayList<String> details;
    ArrayList<String> date;
    ArrayList<String> name;
    String type;
    String fromYear;
    RequisitionAdapter adapter;
    Context context;
    ArrayList<String> id;

    public RequisitionTeacherAdapter(ArrayList<String> id, Context context, ArrayList<String> details, ArrayList<String> date, ArrayList<String> name, String fromYear, String type) {
        this.id = id;
        this.context = context;
        this.details = details;
        this.date = date;
        this.name = name;
        this.fromYear = fromYear;
        this.type = type;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_recyclerview, parent, false);

        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {


        // A new layout manager is built on every bind, because a LayoutManager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);


        holder.recyclerView.setLayoutManager(layoutManager);

        holder.recyclerView.setAdapter(adapter);
        holder.tid.setText(id.get(position));
    }

    @Override
    public int getItemCount() {


        // The row count follows id alone, so the other lists do not limit it.
        return id.size();
    }


}
