/*
 * Displays PlusPoints records in rows built from the student_point layout, one row per list entry.
 * Each holder hides the layout's issue date, return date, fine and View1 divider, keeps the
 * details, code, points and date fields visible, and hides the expand arrow. Binding fills
 * heading, points, date and serial from the record at the row's position. The arrow button's
 * listener rotates it and expands or collapses a text section, though it is only reachable once
 * the arrow is made visible again.
 */
package com.evlazo.vasperpgps.Student.Activity.Adapter;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.PlusPoints;

import java.util.ArrayList;

public class PlusPointsAdapterNew extends RecyclerView.Adapter<PlusPointsAdapterNew.viewholder> {
    private static String TAG = PlusPointsAdapterNew.class.getSimpleName();

    /**
     * Source of every row; getItemCount returns its size.
     */
    ArrayList<PlusPoints> PointArrayList;
    Context context;
    TextView total;


    public static class viewholder extends RecyclerView.ViewHolder {

        TextView Points,HeadName;
        TextView Details,Point,sl;
        TextView Date;
        LinearLayout l;

        View View,View1;
        ImageButton bt_toggle_text;
        NestedScrollView nested_scroll_view;
        LinearLayout lyt_expand_text;

        /**
         * Runs once per inflated row, so the visibility set here stays on the holder through
         * recycling, since binds change only text.
         */
        public viewholder(View view) {
            super(view);

            l = view.findViewById(R.id.XMLlinear);
            HeadName = (TextView)view.findViewById(R.id.txtHeadName);
            Details = view.findViewById(R.id.authorName);
            Details.setVisibility(View.VISIBLE);
            Point = view.findViewById(R.id.bookCode);
            Point.setVisibility(View.VISIBLE);
            Points = (TextView)view.findViewById(R.id.txtPoint);
            Points.setVisibility(View.VISIBLE);
            TextView issueDate = view.findViewById(R.id.issueDate);
            TextView returnDate = view.findViewById(R.id.returnDate);
            TextView fine = view.findViewById(R.id.fine);
            issueDate.setVisibility(View.GONE);
            returnDate.setVisibility(View.GONE);
            fine.setVisibility(View.GONE);
            Date = view.findViewById(R.id.txtDate);
            Date.setVisibility(View.VISIBLE);
            sl = view.findViewById(R.id.txtSL);
            View1 = view.findViewById(R.id.View1);
            View1.setVisibility(View.GONE);
            View = view.findViewById(R.id.View);


            bt_toggle_text = (ImageButton) view.findViewById(R.id.bt_toggle_text);
            nested_scroll_view = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
            bt_toggle_text.setVisibility(View.GONE);
            lyt_expand_text = (LinearLayout) view.findViewById(R.id.lyt_expand_text);
            // The listener hands the arrow itself to toggleSectionText, whose rotation tracks open
            // or closed.
            bt_toggle_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSectionText(bt_toggle_text);
                }
            });

        }

        /**
         * When the arrow turns toward 180, the section expands and, in the onFinish callback,
         * Tools.nestedScrollTo is given the scroll view and section; otherwise the section
         * collapses without scrolling.
         */
        private void toggleSectionText(View view) {
            boolean show = toggleArrow(view);
            if (show) {
                ViewAnimation.expand(lyt_expand_text, new ViewAnimation.AnimListener() {
                    @Override
                    public void onFinish() {
                        Tools.nestedScrollTo(nested_scroll_view, lyt_expand_text);
                    }
                });
            } else {
                ViewAnimation.collapse(lyt_expand_text);
            }
        }

        /**
         * Rotation 0 means closed: the arrow animates to 180 in 200 ms and true is returned. Any
         * non-zero angle, even one caught mid-animation such as 90, sends it back to 0 and returns
         * false.
         */
        public boolean toggleArrow(View view) {
            if (view.getRotation() == 0) {
                view.animate().setDuration(200).rotation(180);
                return true;
            } else {
                view.animate().setDuration(200).rotation(0);
                return false;
            }
        }

    }

    public PlusPointsAdapterNew(Context context, ArrayList<PlusPoints> PointArrayList , TextView total) {

        this.context = context;
        this.PointArrayList = PointArrayList;
        this.total = total;
    }

    @Override
    public PlusPointsAdapterNew.viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same student_point layout as PlusPointsAdapter; only the record type differs.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.student_point, viewGroup, false);
        return new PlusPointsAdapterNew.viewholder(view);
    }

    @Override
    public void onBindViewHolder(PlusPointsAdapterNew.viewholder viewholder, int i) {



        String date = this.PointArrayList.get(i).getDate();
        String HeadName = this.PointArrayList.get(i).getHeadName();
        String points = this.PointArrayList.get(i).getPoint();

        viewholder.Points.setText(points);
        viewholder.Date.setText(date);
        viewholder.HeadName.setText(HeadName);
        // Serial text is set at 18 scaled pixels on each bind.
        viewholder.sl.setText(this.PointArrayList.get(i).getSl());
        viewholder.sl.setTextSize(18);


    }

    @Override
    public int getItemCount() {
        return this.PointArrayList.size();
    }

}
