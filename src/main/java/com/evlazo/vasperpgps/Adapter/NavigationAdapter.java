/*
 * Feeds navigation drawer rows from a list of NavigationModel entries, showing each entry's name
 * in a row_drawer layout. The constructor stores the list in a static field. When a row is tapped,
 * the static nested holder reads that field, looks up the entry at its current adapter position
 * and passes that entry's id to the ClickListener. Because the field is static, creating another
 * adapter changes the list that every existing holder reads.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.NavigationModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.viewholder> {
    private static String TAG = NavigationAdapter.class.getSimpleName();
    private ClickListener clickListener;
    Context context;
    /**
     * Static so the static viewholder class can reach it from onClick. It refers to the caller's
     * own list object, so changes the caller makes to it are seen here.
     */
    static ArrayList<NavigationModel> navigationModelArrayList;

    public NavigationAdapter(Context context, ClickListener clickListener, ArrayList<NavigationModel> navigationModelArrayList) {
        this.navigationModelArrayList = navigationModelArrayList;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public NavigationAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_drawer, parent, false);
        return new NavigationAdapter.viewholder(view, clickListener);


    }

    @Override
    public void onBindViewHolder(final NavigationAdapter.viewholder holder, final int position) {
        NavigationModel studentAssignmentDetail = navigationModelArrayList.get(position);

        String navigation = studentAssignmentDetail.getName();

        // Only the name is bound; the id is looked up again at tap time instead of being stored in
        // the holder.
        holder.drawer_item.setText(navigation);


    }

    @Override
    public int getItemCount() {
        return navigationModelArrayList.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView drawer_item;
        View view_line;
        ClickListener listener;


        public viewholder(View itemView, ClickListener clickListener) {
            super(itemView);
            listener=clickListener;
            drawer_item=itemView.findViewById(R.id.navigation_text);
            view_line=itemView.findViewById(R.id.view_line);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                // The position is read when the tap happens, not at bind time, so the id comes
                // from the entry the row shows now.
                listener.onItemClicked(navigationModelArrayList.get(getAdapterPosition()).getId());
            }   }

    }
}
