/*
 * Renders a list of calendar entries as expandable cards, one per CalenderModel, each inflated
 * from unit_calender. onBindViewHolder copies the header fields (month, date text, year and day)
 * and up to seven topic and detail pairs into the holder. It hides any pair whose text is empty,
 * together with its container and its numbered v view. Rows marked as today start expanded with
 * the arrow button hidden, and other rows start collapsed. Inside each holder, the arrow, the
 * "down" layout and the hide button all call one toggle, which reads the arrow's rotation to
 * decide whether to expand or collapse the detail section.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.CalenderModel;
import com.evlazo.vasperpgps.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class CalenderAdapter extends RecyclerView.Adapter<CalenderAdapter.viewholder>{
    Context context;
    /**
     * Static, so the list belongs to the class rather than to one adapter: each constructor call
     * replaces it for every CalenderAdapter. Only the reference is stored, so later changes to the
     * caller's list show here after a notify call.
     */
    static ArrayList<CalenderModel> studentCalenderModels;


    /**
     * Keeps the context and the caller's list as given; no copy of the list is made.
     */
    public CalenderAdapter(Context context, ArrayList<CalenderModel> studentCalenderModels) {
        this.context = context;
        this.studentCalenderModels = studentCalenderModels;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.unit_calender, parent, false);

        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {


        // Every value is re-read from the model at this position on each bind. A recycled holder
        // keeps its old text and visibility, so every view below is set explicitly in both
        // branches.
        String todayDate = studentCalenderModels.get(position).get_TodayeDate();
        String month = studentCalenderModels.get(position).get_Month();
        String year = studentCalenderModels.get(position).get_Year();
        holder.year.setText(year);
        String day = studentCalenderModels.get(position).get_Day();
        String topic1 = studentCalenderModels.get(position).get_N1();
        String topic2 = studentCalenderModels.get(position).get_N2();
        String topic3 = studentCalenderModels.get(position).get_N3();
        String topic4 = studentCalenderModels.get(position).get_N4();
        String topic5 = studentCalenderModels.get(position).get_N5();
        String topic6 = studentCalenderModels.get(position).get_N6();
        String topic7 = studentCalenderModels.get(position).get_N7();

        String detail1 = studentCalenderModels.get(position).get_D1();
        String detail2 = studentCalenderModels.get(position).get_D2();
        String detail3 = studentCalenderModels.get(position).get_D3();
        String detail4 = studentCalenderModels.get(position).get_D4();
        String detail5 = studentCalenderModels.get(position).get_D5();
        String detail6 = studentCalenderModels.get(position).get_D6();
        String detail7 = studentCalenderModels.get(position).get_D7();


        // Stops any rotation still running from the row this holder showed before. Otherwise an
        // in-flight turn to 0 or 180 would overwrite the rotation set just below.
        holder.bt_toggle_text.animate().cancel();
        // Only the exact string "Yes" takes the expanded branch; any other value, including "yes",
        // is treated as not today. get_Today must not return null.
        if (studentCalenderModels.get(position).get_Today().equals("Yes")){
            holder.bt_toggle_text.setVisibility(View.GONE);
            // Today's row hides the arrow but leaves it at 180. A tap on "down" or the hide button
            // then makes toggleArrow see a non-zero angle, so the first tap collapses the section.
            holder.bt_toggle_text.setRotation(180);
            holder.lyt_expand_text.setVisibility(View.VISIBLE);

        }else{
            // Rotation 0 pairs with the hidden section, so the next tap makes toggleArrow return
            // true and expand it.
            holder.bt_toggle_text.setVisibility(View.VISIBLE);
            holder.bt_toggle_text.setRotation(0);
            holder.lyt_expand_text.setVisibility(View.GONE);

        }


        Calendar                c      = Calendar.getInstance(TimeZone.getDefault());
        SimpleDateFormat        sdf    = new SimpleDateFormat("MMM");
        String strMonth = sdf.format(c.getTime());
        // The large date field gets the month value, and dayWord gets the entry's date text.
        holder.day.setText(month);

        holder.dayWord.setText(todayDate);

        // Replaces the year text set earlier with year and day joined by a comma and space, e.g.
        // "Y" and "D" show as "Y, D".
        holder.year.setText(year + ", " + day);

        holder.e1.setText(topic1);
        // An empty topic hides the title and its paired v view; a topic made only of spaces still
        // counts as present. Each topic must be non-null, since equals is called on it.
        if (topic1.equals("")) {
            holder.e1.setVisibility(View.GONE);
            holder.v1.setVisibility(View.GONE);
        }
        else {
            holder.e1.setVisibility(View.VISIBLE);
            holder.v1.setVisibility(View.VISIBLE);
        }
        holder.e2.setText(topic2);
        if (topic2.equals("")) {
            holder.e2.setVisibility(View.GONE);
            holder.v2.setVisibility(View.GONE);
        }
        else {
            holder.e2.setVisibility(View.VISIBLE);
            holder.v2.setVisibility(View.VISIBLE);
        }
        holder.e3.setText(topic3);
        if (topic3.equals("")) {
            holder.e3.setVisibility(View.GONE);
            holder.v3.setVisibility(View.GONE);
        }
        else {
            holder.e3.setVisibility(View.VISIBLE);
            holder.v3.setVisibility(View.VISIBLE);
        }
        holder.e4.setText(topic4);
        if (topic4.equals("")) {
            holder.e4.setVisibility(View.GONE);
            holder.v4.setVisibility(View.GONE);
        }
        else {
            holder.e4.setVisibility(View.VISIBLE);
            holder.v4.setVisibility(View.VISIBLE);
        }
        holder.e5.setText(topic5);
        if (topic5.equals("")) {
            holder.e5.setVisibility(View.GONE);
            holder.v5.setVisibility(View.GONE);
        }
        else {
            holder.e5.setVisibility(View.VISIBLE);
            holder.v5.setVisibility(View.VISIBLE);
        }

        holder.e6.setText(topic6);
        if (topic6.equals("")) {
            holder.e6.setVisibility(View.GONE);
            holder.v6.setVisibility(View.GONE);
        }
        else {
            holder.e6.setVisibility(View.VISIBLE);
            holder.v6.setVisibility(View.VISIBLE);
        }
        // Topic 7 has no paired v view in the holder, so only its title is toggled.
        holder.e7.setText(topic7);
        if (topic7.equals("")) {
            holder.e7.setVisibility(View.GONE);
        }
        else {
            holder.e7.setVisibility(View.VISIBLE);
        }



        // The detail checks run after the topic checks and set v1 to v6 again, so the detail
        // decides their final state. With topic1 "Exam" and an empty detail1, v1 is first shown
        // and then hidden, while e1 stays visible.
        holder.d1.setText(detail1);
        if (detail1.equals("")) {
            holder.v1.setVisibility(View.GONE);
            holder.l1.setVisibility(View.GONE);
            holder.d1.setVisibility(View.GONE);
        }
        else {
            holder.v1.setVisibility(View.VISIBLE);
            holder.l1.setVisibility(View.VISIBLE);
            holder.d1.setVisibility(View.VISIBLE);
        }
        holder.d2.setText(detail2);
        if (detail2.equals("")) {
            holder.v2.setVisibility(View.GONE);
            holder.l2.setVisibility(View.GONE);
            holder.d2.setVisibility(View.GONE);

        }
        else {
            holder.v2.setVisibility(View.VISIBLE);
            holder.l2.setVisibility(View.VISIBLE);
            holder.d2.setVisibility(View.VISIBLE);
        }
        holder.d3.setText(detail3);
        if (detail3.equals("")) {
            holder.v3.setVisibility(View.GONE);
            holder.l3.setVisibility(View.GONE);
            holder.d3.setVisibility(View.GONE);
        }
        else {
            holder.v3.setVisibility(View.VISIBLE);
            holder.l3.setVisibility(View.VISIBLE);
            holder.d3.setVisibility(View.VISIBLE);

        }
        holder.d4.setText(detail4);
        if (detail4.equals("")) {
            holder.v4.setVisibility(View.GONE);
            holder.l4.setVisibility(View.GONE);
            holder.d4.setVisibility(View.GONE);
        }
        else {
            holder.v4.setVisibility(View.VISIBLE);
            holder.l4.setVisibility(View.VISIBLE);
            holder.d4.setVisibility(View.VISIBLE);
        }
        holder.d5.setText(detail5);
        if (detail5.equals("")) {
            holder.v5.setVisibility(View.GONE);
            holder.l5.setVisibility(View.GONE);
            holder.d5.setVisibility(View.GONE);
        }
        else {
            holder.v5.setVisibility(View.VISIBLE);
            holder.l5.setVisibility(View.VISIBLE);
            holder.d5.setVisibility(View.VISIBLE);
        }
        holder.d6.setText(detail6);
        if (detail6.equals("")) {
            holder.v6.setVisibility(View.GONE);
            holder.l6.setVisibility(View.GONE);
            holder.d6.setVisibility(View.GONE);
        }
        else {
            holder.v6.setVisibility(View.VISIBLE);
            holder.l6.setVisibility(View.VISIBLE);
            holder.d6.setVisibility(View.VISIBLE);
        }
        // Detail 7 has no v view of its own, so only its container and text are toggled.
        holder.d7.setText(detail7);
        if (detail7.equals("")) {
            holder.l7.setVisibility(View.GONE);
            holder.d7.setVisibility(View.GONE);

        }
        else {
            holder.l7.setVisibility(View.VISIBLE);
            holder.d7.setVisibility(View.VISIBLE);
        }




    }

    @Override
    public int getItemCount() {
        // One card per model; an empty list shows no rows.
        return studentCalenderModels.size();
    }

    /**
     * Holds the views of one unit_calender row and owns its expand and collapse behavior. The e, d
     * and l fields hold the seven topic titles, detail texts and detail containers; v1 to v6 are
     * the plain views hidden along with them.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        /**
         * Ordinal suffixes indexed by day of month from 0 to 31, one entry per index (32 in all).
         * Index 1 gives "st", 22 gives "nd" and 23 gives "rd".
         */
        static String[] suffixes = {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
                "th", "th", "th", "th", "th", "th", "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th",
                "st"};
        LinearLayout down;
        TextView day;
        TextView year;
        TextView dayWord;
        TextView e1;
        TextView e2;
        TextView e3;
        TextView e4;
        TextView e5;
        TextView e6;
        TextView e7;

        TextView d1;
        TextView d2;
        TextView d3;
        TextView d4;
        TextView d5;
        TextView d6;
        TextView d7;

        TextView viewMore;

        LinearLayout l1;
        LinearLayout l2;
        LinearLayout l3;
        LinearLayout l4;
        LinearLayout l5;
        LinearLayout l6;
        LinearLayout l7;

        View v1;
        View v2;
        View v3;
        View v4;
        View v5;
        View v6;
        private View parent_view;
        private ImageButton bt_toggle_input;
        private Button bt_save_input;
        private View lyt_expand_input;
        private ImageButton bt_toggle_text;
        private Button bt_hide_text;
        private View lyt_expand_text;
        private Button bt_hide_input;
        private NestedScrollView nested_scroll_view;

        /**
         * Looks up every view by id once per holder and attaches three click listeners. The layout
         * must contain bt_toggle_text, bt_hide_text and down, because setting a listener on a view
         * that was not found throws.
         */
        public viewholder(View itemView) {
            super(itemView);

            l1 = (LinearLayout) itemView.findViewById(R.id.Linear1);
            l2 = (LinearLayout) itemView.findViewById(R.id.Linear2);
            l3 = (LinearLayout) itemView.findViewById(R.id.Linear3);
            l4 = (LinearLayout) itemView.findViewById(R.id.Linear4);
            l5 = (LinearLayout) itemView.findViewById(R.id.Linear5);
            l6 = (LinearLayout) itemView.findViewById(R.id.Linear6);
            l7 = (LinearLayout) itemView.findViewById(R.id.Linear7);

            day = (TextView) itemView.findViewById(R.id.dateDay);
            year = (TextView) itemView.findViewById(R.id.year);
            dayWord = (TextView) itemView.findViewById(R.id.dateDayWord);
            e1 = (TextView) itemView.findViewById(R.id.calenderTopic1);
            e2 = (TextView) itemView.findViewById(R.id.calenderTopic2);
            e3 = (TextView) itemView.findViewById(R.id.calenderTopic3);
            e4 = (TextView) itemView.findViewById(R.id.calenderTopic4);
            e5 = (TextView) itemView.findViewById(R.id.calenderTopic5);
            e6 = (TextView) itemView.findViewById(R.id.calenderTopic6);
            e7 = (TextView) itemView.findViewById(R.id.calenderTopic7);

            d1 = (TextView) itemView.findViewById(R.id.noticeDetails1);
            d2 = (TextView) itemView.findViewById(R.id.noticeDetails2);
            d3 = (TextView) itemView.findViewById(R.id.noticeDetails3);
            d4 = (TextView) itemView.findViewById(R.id.noticeDetails4);
            d5 = (TextView) itemView.findViewById(R.id.noticeDetails5);
            d6 = (TextView) itemView.findViewById(R.id.noticeDetails6);
            d7 = (TextView) itemView.findViewById(R.id.noticeDetails7);


            v1 = itemView.findViewById(R.id.V1);
            v2 = itemView.findViewById(R.id.V2);
            v3 = itemView.findViewById(R.id.V3);
            v4 = itemView.findViewById(R.id.V4);
            v5 = itemView.findViewById(R.id.V5);
            v6 = itemView.findViewById(R.id.V6);

            parent_view = itemView.findViewById(android.R.id.content);

            bt_toggle_text = (ImageButton) itemView.findViewById(R.id.bt_toggle_text);
            bt_hide_text = (Button) itemView.findViewById(R.id.bt_hide_text);
            lyt_expand_text = itemView.findViewById(R.id.lyt_expand_text);
            nested_scroll_view = (NestedScrollView) itemView.findViewById(R.id.nested_scroll_view);


            down = (LinearLayout) itemView.findViewById(R.id.down);

            // The arrow, the "down" layout and the hide button all pass bt_toggle_text. The
            // arrow's angle is therefore the single record of whether the section is open, and all
            // three stay in step.
            bt_toggle_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSectionText(bt_toggle_text);
                }
            });


            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSectionText(bt_toggle_text);
                }
            });


            bt_hide_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toggleSectionText(bt_toggle_text);
                }

            });

        }

        /**
         * Flips the arrow first and acts on its answer. On expand it animates lyt_expand_text open
         * and scrolls to it only in the animation's onFinish callback, so the scroll runs after
         * the expansion ends. On collapse it just animates the section closed.
         */
        private void toggleSectionText(View view) {
            boolean show = toggleArrow(view);
            if (show) {
                ViewAnimation.expand(lyt_expand_text, new ViewAnimation.AnimListener() {

                    @Override
                    public void onFinish() {
                        // Looks the scroll view up again from itemView at scroll time rather than
                        // relying on the field set in the constructor.
                        nested_scroll_view = (NestedScrollView) itemView.findViewById(R.id.nested_scroll_view);
                        Tools.nestedScrollTo(nested_scroll_view, lyt_expand_text);
                    }
                });
            } else {
                ViewAnimation.collapse(lyt_expand_text);
            }
        }


        /**
         * Decides from the current angle: exactly 0 starts a 200 ms turn to 180 and returns true
         * (open), and any other angle starts a turn back to 0 and returns false (close). The angle
         * is read at the moment of the tap, so a tap while a turn to 180 is at 90 degrees counts
         * as non-zero and closes the section.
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
    }
