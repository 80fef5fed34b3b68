/*
 * Shows a RecyclerView list of calendar days, one row per StudentCalenderModel, each with a date
 * header and up to seven event name and detail pairs. onBindViewHolder copies one model's strings
 * into the row and hides every name or detail slot whose string is empty. The ViewHolder also owns
 * an expandable section: three click targets all call toggleSectionText, which rotates the arrow
 * button and expands or collapses lyt_expand_text. The arrow's rotation is the only record of
 * whether a row is open, so binding resets it to 0 and hides the section before filling in the
 * row.
 */
package com.evlazo.vasperpgps.Student.Activity.Adapter;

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
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.StudentCalenderModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Adapter that binds a list of calendar-day models into rows inflated from
 * unit_calender_dashboard.
 */
public class StudentCalenderAdapter extends RecyclerView.Adapter<StudentCalenderAdapter.viewholder> {

    /**
     * The field is static, so it is shared by every instance of this adapter: each constructor
     * call replaces the list that all instances read in onBindViewHolder and getItemCount.
     */
    static ArrayList<StudentCalenderModel> studentCalenderModels;
    Context context;

    /**
     * Holds the caller's list by reference rather than copying it, so later changes to that list
     * show up on the next bind or count.
     */
    public StudentCalenderAdapter(Context context, ArrayList<StudentCalenderModel> studentCalenderModels) {
        this.context = context;
        StudentCalenderAdapter.studentCalenderModels = studentCalenderModels;
    }



    @Override
    public void onBindViewHolder(viewholder holder, final int position) {
        // A reused row may still be expanded for an earlier item, so start every bind collapsed.
        holder.bt_toggle_text.animate().cancel();
        // Reset the rotation directly instead of animating it, because toggleArrow decides open or
        // closed only by whether the rotation is exactly 0.
        holder.bt_toggle_text.setRotation(0);
        holder.lyt_expand_text.clearAnimation();
        holder.lyt_expand_text.setVisibility(View.GONE);
        // Each value is read with a fresh get(position), so position must be a valid index into
        // the shared list.
        String getDateDayWord = studentCalenderModels.get(position).get_TodayeDate();
        String getDateMonth = studentCalenderModels.get(position).get_Month();
        String getDateYear = studentCalenderModels.get(position).get_Year();
        holder.year.setText(getDateYear);
        String getDateDayNumber = studentCalenderModels.get(position).get_Day();
        String getEventName1 = studentCalenderModels.get(position).get_N1();
        String getEventName2 = studentCalenderModels.get(position).get_N2();
        String getEventName3 = studentCalenderModels.get(position).get_N3();
        String getEventName4 = studentCalenderModels.get(position).get_N4();
        String getEventName5 = studentCalenderModels.get(position).get_N5();
        String getEventName6 = studentCalenderModels.get(position).get_N6();
        String getEventName7 = studentCalenderModels.get(position).get_N7();

        String getEventDetails1 = studentCalenderModels.get(position).get_D1();
        String getEventDetails2 = studentCalenderModels.get(position).get_D2();
        String getEventDetails3 = studentCalenderModels.get(position).get_D3();
        String getEventDetails4 = studentCalenderModels.get(position).get_D4();
        String getEventDetails5 = studentCalenderModels.get(position).get_D5();
        String getEventDetails6 = studentCalenderModels.get(position).get_D6();
        String getEventDetails7 = studentCalenderModels.get(position).get_D7();

        String getTodayDate = studentCalenderModels.get(position).get_Today();
        // equals is called on the returned value, so get_Today must not return null; a null here
        // throws NullPointerException before any view is filled.
        if(getTodayDate.equals("Yes")){

        }

        // Calendar in the default time zone, formatted with a pattern that takes the default
        // locale, giving the short current month name such as "Mar" in an English locale.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        String getCurrentMonth = new SimpleDateFormat("MMM").format(calendar.getTime());

            // The month string goes into the view held as day, and the day-of-week word goes into
            // dayWord.
            holder.day.setText(getDateMonth);
            holder.dayWord.setText(getDateDayWord);
            // Replaces the year-only text set earlier: a year "Y" and a day "D" show as "Y, D".
            holder.year.setText(getDateYear+", "+getDateDayNumber);

            // A name equal to "" hides both the name view and its matching v view, and any other
            // text shows both. Because equals is called on the name, a null name throws.
            holder.e1.setText(getEventName1);
            if (getEventName1.equals("")){
                holder.e1.setVisibility(View.GONE);
                holder.v1.setVisibility(View.GONE);
            }
            else {
                holder.e1.setVisibility(View.VISIBLE);
                holder.v1.setVisibility(View.VISIBLE);
            }

            // Slots two to six repeat the same rule as slot one, each with its own numbered views.
            holder.e2.setText(getEventName2);
            if (getEventName2.equals("")){
                holder.e2.setVisibility(View.GONE);
                holder.v2.setVisibility(View.GONE);
            }
            else {
                holder.e2.setVisibility(View.VISIBLE);
                holder.v2.setVisibility(View.VISIBLE);
            }

            holder.e3.setText(getEventName3);
            if (getEventName3.equals("")){
                holder.e3.setVisibility(View.GONE);
                holder.v3.setVisibility(View.GONE);
            }
            else {
                holder.e3.setVisibility(View.VISIBLE);
                holder.v3.setVisibility(View.VISIBLE);
            }

            holder.e4.setText(getEventName4);
            if (getEventName4.equals("")){
                holder.e4.setVisibility(View.GONE);
                holder.v4.setVisibility(View.GONE);
            }
            else {
                holder.e4.setVisibility(View.VISIBLE);
                holder.v4.setVisibility(View.VISIBLE);
            }

            holder.e5.setText(getEventName5);
            if (getEventName5.equals("")){
                holder.e5.setVisibility(View.GONE);
                holder.v5.setVisibility(View.GONE);
            }
            else {
                holder.e5.setVisibility(View.VISIBLE);
                holder.v5.setVisibility(View.VISIBLE);
            }

            holder.e6.setText(getEventName6);
            if (getEventName6.equals("")){
                holder.e6.setVisibility(View.GONE);
                holder.v6.setVisibility(View.GONE);
            }
            else {
                holder.e6.setVisibility(View.VISIBLE);
                holder.v6.setVisibility(View.VISIBLE);
            }

            // The seventh name has no matching v view, so only e7 is shown or hidden here.
            holder.e7.setText(getEventName7);
            if (getEventName7.equals("")){
                holder.e7.setVisibility(View.GONE);
            }
            else {
                holder.e7.setVisibility(View.VISIBLE);
            }


            // The detail checks run after all the name checks and set v1 again, so for each slot
            // the detail string decides v1's final visibility. For example, name "Exam" with
            // detail "" leaves v1 GONE, and name "" with detail "Room 4" leaves v1 VISIBLE.
            holder.d1.setText(getEventDetails1);
            if (getEventDetails1.equals("")){
                holder.d1.setVisibility(View.GONE);
                holder.v1.setVisibility(View.GONE);
                // l1 depends only on the detail string, so a slot with a name but no detail still
                // hides its whole l1 layout.
                holder.l1.setVisibility(View.GONE);
            }
            else {
                holder.d1.setVisibility(View.VISIBLE);
                holder.v1.setVisibility(View.VISIBLE);
                holder.l1.setVisibility(View.VISIBLE);
            }

            holder.d2.setText(getEventDetails2);
            if (getEventDetails2.equals("")){
                holder.d2.setVisibility(View.GONE);
                holder.v2.setVisibility(View.GONE);
                holder.l2.setVisibility(View.GONE);
            }
            else {
                holder.d2.setVisibility(View.VISIBLE);
                holder.v2.setVisibility(View.VISIBLE);
                holder.l2.setVisibility(View.VISIBLE);
            }

            holder.d3.setText(getEventDetails3);
            if (getEventDetails3.equals("")){
                holder.d3.setVisibility(View.GONE);
                holder.v3.setVisibility(View.GONE);
                holder.l3.setVisibility(View.GONE);
            }
            else {
                holder.d3.setVisibility(View.VISIBLE);
                holder.v3.setVisibility(View.VISIBLE);
                holder.l3.setVisibility(View.VISIBLE);
            }

            // Slots four to six follow the same detail rule as slot one, with the matching
            // numbered d, v and l views.
            holder.d4.setText(getEventDetails4);
            if (getEventDetails4.equals("")){
                holder.d4.setVisibility(View.GONE);
                holder.v4.setVisibility(View.GONE);
                holder.l4.setVisibility(View.GONE);
            }
            else {
                holder.d4.setVisibility(View.VISIBLE);
                holder.v4.setVisibility(View.VISIBLE);
                holder.l4.setVisibility(View.VISIBLE);
            }


            holder.d5.setText(getEventDetails5);
            if (getEventDetails5.equals("")){
                holder.d5.setVisibility(View.GONE);
                holder.v5.setVisibility(View.GONE);
                holder.l5.setVisibility(View.GONE);
            }
            else {
                holder.d5.setVisibility(View.VISIBLE);
                holder.v5.setVisibility(View.VISIBLE);
                holder.l5.setVisibility(View.VISIBLE);
            }

            holder.d6.setText(getEventDetails6);
            if (getEventDetails6.equals("")){
                holder.d6.setVisibility(View.GONE);
                holder.v6.setVisibility(View.GONE);
                holder.l6.setVisibility(View.GONE);
            }
            else {
                holder.d6.setVisibility(View.VISIBLE);
                holder.v6.setVisibility(View.VISIBLE);
                holder.l6.setVisibility(View.VISIBLE);
            }

            // The seventh detail has no v partner, so its empty check switches only d7 and l7.
            holder.d7.setText(getEventDetails7);
            if (getEventDetails7.equals("")){
                holder.d7.setVisibility(View.GONE);

                holder.l7.setVisibility(View.GONE);
            }
            else {
                holder.d7.setVisibility(View.VISIBLE);

                holder.l7.setVisibility(View.VISIBLE);
            }

    }

    @Override
    public int getItemCount() {
        // The count comes from the static list, that is, from the list passed to the most recent
        // constructor call.
        return studentCalenderModels.size();
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while parent still
        // supplies the layout params for the inflated root.
        return new viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_calender_dashboard, parent, false));
    }




    /**
     * Caches the row's views once per inflated row and keeps the expand and collapse behaviour
     * that every bind starts from.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        LinearLayout l1, l2, l3, l4, l5, l6, l7;
        TextView day, year, dayWord, e1, e2, e3, e4, e5, e6,e7;
        TextView d1, d2, d3, d4, d5, d6,d7;
        View v1, v2, v3, v4, v5, v6;
        TextView viewMore;
        /**
         * Day-of-month ordinal suffixes indexed by the day number 0 to 31, for example index 22
         * gives "nd" and index 13 gives "th".
         */
        static String[] suffixes =
                //    0     1     2     3     4     5     6     7     8     9
                {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
                        //    10    11    12    13    14    15    16    17    18    19
                        "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
                        //    20    21    22    23    24    25    26    27    28    29
                        "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
                        //    30    31
                        "th", "st"
                };

        private View parent_view;

        private View lyt_expand_input;
        private ImageButton bt_toggle_input;
        private ImageButton bt_toggle_text;
        private Button bt_hide_input;
        private Button bt_save_input;
        private Button bt_hide_text;
        private View lyt_expand_text;

        /**
         * Reassigned in the expand callback, so it always refers to the view with id
         * nested_scroll_view inside this row.
         */
        private NestedScrollView nested_scroll_view;

        LinearLayout down;

        /**
         * Looks up every child view once, so binding only sets text and visibility and never
         * searches the view tree.
         */
        public viewholder(View itemView) {
            super(itemView);
            l1 = itemView.findViewById(R.id.Linear1);
            l2 = itemView.findViewById(R.id.Linear2);
            l3 = itemView.findViewById(R.id.Linear3);
            l4 = itemView.findViewById(R.id.Linear4);
            l5 = itemView.findViewById(R.id.Linear5);
            l6 = itemView.findViewById(R.id.Linear6);
            l7 = itemView.findViewById(R.id.Linear7);

            day = (TextView) itemView.findViewById(R.id.dateDay);
            year = (TextView) itemView.findViewById(R.id.year);
            dayWord = (TextView) itemView.findViewById(R.id.dateDayWord);
            e1 = itemView.findViewById(R.id.calenderTopic1);
            e2 = itemView.findViewById(R.id.calenderTopic2);
            e3 = itemView.findViewById(R.id.calenderTopic3);
            e4 = itemView.findViewById(R.id.calenderTopic4);
            e5 = itemView.findViewById(R.id.calenderTopic5);
            e6 = itemView.findViewById(R.id.calenderTopic6);
            e7 = itemView.findViewById(R.id.calenderTopic7);


            d1 = itemView.findViewById(R.id.noticeDetails1);
            d2 = itemView.findViewById(R.id.noticeDetails2);
            d3 = itemView.findViewById(R.id.noticeDetails3);
            d4 = itemView.findViewById(R.id.noticeDetails4);
            d5 = itemView.findViewById(R.id.noticeDetails5);
            d6 = itemView.findViewById(R.id.noticeDetails6);
            d7 = itemView.findViewById(R.id.noticeDetails7);

            v1 = itemView.findViewById(R.id.V1);
            v2 = itemView.findViewById(R.id.V2);
            v3 = itemView.findViewById(R.id.V3);
            v4 = itemView.findViewById(R.id.V4);
            v5 = itemView.findViewById(R.id.V5);
            v6 = itemView.findViewById(R.id.V6);

            // findViewById searches only this row's view tree.
            parent_view = itemView.findViewById(android.R.id.content);

            bt_toggle_text = itemView.findViewById(R.id.bt_toggle_text);
            // A new row starts with the arrow shown and the section collapsed, which matches a
            // rotation of 0.
            bt_toggle_text.setVisibility(View.VISIBLE);
            bt_hide_text = itemView.findViewById(R.id.bt_hide_text);
            lyt_expand_text = itemView.findViewById(R.id.lyt_expand_text);
            lyt_expand_text.setVisibility(View.GONE);

            nested_scroll_view = itemView.findViewById(R.id.nested_scroll_view);
            down = itemView.findViewById(R.id.down);


            // All three listeners pass bt_toggle_text rather than the view that was clicked, so
            // the arrow's rotation stays the single record of state whichever target is pressed.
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
         * Calls toggleArrow first so that its return value both starts the arrow turning and picks
         * expand or collapse.
         */
        private void toggleSectionText(View view) {
            boolean show = toggleArrow(view);
            if (show) {
                // Once the expand animation finishes, the callback calls Tools.nestedScrollTo with
                // the scroll view and the newly opened section.
                ViewAnimation.expand(lyt_expand_text, new ViewAnimation.AnimListener() {
                    @Override
                    public void onFinish() {
                        nested_scroll_view = itemView.findViewById(R.id.nested_scroll_view);
                        Tools.nestedScrollTo(nested_scroll_view, lyt_expand_text);
                    }
                });
            } else {
                // Collapse passes no listener, so nothing scrolls when the section closes.
                ViewAnimation.collapse(lyt_expand_text);
            }
        }

        /**
         * Starts a 200 ms rotation of the given view to 180 or back to 0 and returns true when the
         * new target is the open state.
         */
        public boolean toggleArrow(View view) {
            // Only an exact 0 counts as closed. A view caught mid-turn, say at 90 degrees on its
            // way to 180, counts as open, so a second tap turns it back to 0 and returns false.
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
