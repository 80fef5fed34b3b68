/*
 * Shows a list of AssignmentModel items in row_principal_assignment rows and reports taps on a row
 * to a ClickListner1. The listener given to the constructor is handed to each viewholder when it
 * is created. onBindViewHolder then writes the item's id into the holder along with the visible
 * text. onClick later reports that stored id, so a tap yields the id of whatever item was last
 * bound to that row.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.AssignmentModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListner1;

import java.util.ArrayList;

public class PrincipalAssignmentAdapter extends RecyclerView.Adapter<PrincipalAssignmentAdapter.viewholder> {

    private static String TAG = PrincipalAssignmentAdapter.class.getSimpleName();
    ArrayList<AssignmentModel> studentAssignmentLists;
    private ClickListner1 clickListener;
    Context context;

    public PrincipalAssignmentAdapter(Context context,ClickListner1 clickListner1,ArrayList<AssignmentModel> studentAssignmentLists) {
        this.studentAssignmentLists = studentAssignmentLists;
        this.clickListener = clickListner1;
        this.context=context;

    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_principal_assignment, parent, false);
        viewholder holder = new viewholder(view, clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        AssignmentModel item = studentAssignmentLists.get(position);
        // Must be set on every bind because holders are recycled; otherwise a tap would report the
        // id of an earlier item.
        holder.subject_code = item.getId();
        holder.subject.setText(item.getName());
        // Class and section are joined with a slash, e.g. "10" and "A" give "10/A".
        holder.class_section.setText(item.getClasss()+"/"+item.getSection());

        // Positions start at 0, so the first row displays "1".
        holder.row_number.setText(Integer.toString(position+1));
    }

    @Override
    public int getItemCount() {
        return studentAssignmentLists.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int subject_code;
        ClickListner1 listener;

        TextView subject, class_section,row_number;

        public viewholder(View view, ClickListner1 listener) {
            super(view);
            this.listener = listener;
            subject=(TextView)view.findViewById(R.id.subject) ;
            class_section=(TextView)view.findViewById(R.id.class_section) ;
            row_number=(TextView)view.findViewById(R.id.row_count) ;

            // The whole row view is the click target, not a single child view.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With a null listener a tap is ignored instead of throwing.
            if (listener != null) {
                listener.onItemClicked1(subject_code);
            }
        }
    }
}
