/*
 * Binds TeacherCalenderData entries to rows of a teacher's monthly calendar, where each row holds
 * one day and up to seven event slots. For each position, the adapter chooses the today or normal
 * background from the entry's Today flag. It writes the Day and DayWord text into the two date
 * views and fills the seven heading and description pairs. Finally, it hides every heading or
 * description whose text is empty. Visibility is set explicitly in both directions, so each slot's
 * state depends only on the entry being bound.
 */
package com.evlazo.vasperpgps.Student.Activity.Improvement.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class CalenderTeacherDataAdapter extends RecyclerView.Adapter<CalenderTeacherDataAdapter.viewHolder> {

    /**
     * Caller's list; its size is the item count, and each bind reads one element by position.
     */
    ArrayList<TeacherCalenderData> calendarDataArrayList;
    Context context;


    public CalenderTeacherDataAdapter(Context context, ArrayList<TeacherCalenderData> calendarDataArrayList) {
        this.context = context;
        this.calendarDataArrayList = calendarDataArrayList;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_monthly_calender_teacher, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(CalenderTeacherDataAdapter.viewHolder holder, int position) {
        // Recycling is turned off for these holders, so each row view is bound for a single entry.
        holder.setIsRecyclable(false);
        // Only the exact text "Yes" marks the highlighted day; any other value gets the normal
        // background. Today must not be null, since equals is called on it.
        if(calendarDataArrayList.get(position).getToday().equals("Yes"))
            holder.main_back.setBackgroundResource(R.drawable.change_cal_today);
        else
            holder.main_back.setBackgroundResource(R.drawable.change_cal);
        // Despite the local names, Date holds getDay and Day holds getDayWord. The entry's own
        // Date field is not read in this method.
        String Date = calendarDataArrayList.get(position).getDay();
        String Day = calendarDataArrayList.get(position).getDayWord();
        String EventN1 = calendarDataArrayList.get(position).getEventN1();
        String EventD1 = calendarDataArrayList.get(position).getEventD1();
        String EventN2 = calendarDataArrayList.get(position).getEventN2();
        String EventD2 = calendarDataArrayList.get(position).getEventD2();
        String EventN3 = calendarDataArrayList.get(position).getEventN3();
        String EventD3 = calendarDataArrayList.get(position).getEventD3();
        String EventN4 = calendarDataArrayList.get(position).getEventN4();
        String EventD4 = calendarDataArrayList.get(position).getEventD4();
        String EventN5 = calendarDataArrayList.get(position).getEventN5();
        String EventD5 = calendarDataArrayList.get(position).getEventD5();
        String EventN6 = calendarDataArrayList.get(position).getEventN6();
        String EventD6 = calendarDataArrayList.get(position).getEventD6();
        String EventN7 = calendarDataArrayList.get(position).getEventN7();
        String EventD7 = calendarDataArrayList.get(position).getEventD7();


        // The heading of slot n gets EventNn and its description gets EventDn, for slots one to
        // seven.
        holder.date_event.setText(Date);
        holder.date_event_word.setText(Day);

        holder.event_head.setText(EventN1);
        holder.event_desc.setText(EventD1);

        holder.event_head2.setText(EventN2);
        holder.event_desc2.setText(EventD2);

        holder.event_head3.setText(EventN3);
        holder.event_desc3.setText(EventD3);

        holder.event_head4.setText(EventN4);
        holder.event_desc4.setText(EventD4);

        holder.event_head5.setText(EventN5);
        holder.event_desc5.setText(EventD5);

        holder.event_head6.setText(EventN6);
        holder.event_desc6.setText(EventD6);

        holder.event_head7.setText(EventN7);
        holder.event_desc7.setText(EventD7);


        // An empty heading is collapsed with GONE so it takes no space. Any non-empty text, even
        // whitespace, keeps it visible. The event name strings must be non-null for these equals
        // calls.
        if(EventN1.equals(""))
            holder.event_head.setVisibility(View.GONE);
        else
            holder.event_head.setVisibility(View.VISIBLE);

        if(EventN2.equals(""))
            holder.event_head2.setVisibility(View.GONE);
        else
            holder.event_head2.setVisibility(View.VISIBLE);

        if(EventN3.equals(""))
            holder.event_head3.setVisibility(View.GONE);
        else
            holder.event_head3.setVisibility(View.VISIBLE);

        if(EventN4.equals(""))
            holder.event_head4.setVisibility(View.GONE);
        else
            holder.event_head4.setVisibility(View.VISIBLE);


        if(EventN5.equals(""))
            holder.event_head5.setVisibility(View.GONE);
        else
            holder.event_head5.setVisibility(View.VISIBLE);

        if(EventN6.equals(""))
            holder.event_head6.setVisibility(View.GONE);
        else
            holder.event_head6.setVisibility(View.VISIBLE);

        if(EventN7.equals(""))
            holder.event_head7.setVisibility(View.GONE);
        else
            holder.event_head7.setVisibility(View.VISIBLE);



        // Descriptions are hidden independently of headings, so a slot can show a heading without
        // a description or the reverse. For example, EventN3 "Exam" with EventD3 "" shows only the
        // third heading. These strings must also be non-null.
        if(EventD1.equals(""))
            holder.event_desc.setVisibility(View.GONE);
        else
            holder.event_desc.setVisibility(View.VISIBLE);

        if(EventD2.equals(""))
            holder.event_desc2.setVisibility(View.GONE);
        else
            holder.event_desc2.setVisibility(View.VISIBLE);

        if(EventD3.equals(""))
            holder.event_desc3.setVisibility(View.GONE);
        else
            holder.event_desc3.setVisibility(View.VISIBLE);

        if(EventD4.equals(""))
            holder.event_desc4.setVisibility(View.GONE);
        else
            holder.event_desc4.setVisibility(View.VISIBLE);


        if(EventD5.equals(""))
            holder.event_desc5.setVisibility(View.GONE);
        else
            holder.event_desc5.setVisibility(View.VISIBLE);

        if(EventD6.equals(""))
            holder.event_desc6.setVisibility(View.GONE);
        else
            holder.event_desc6.setVisibility(View.VISIBLE);


        if(EventD7.equals(""))
            holder.event_desc7.setVisibility(View.GONE);
        else
            holder.event_desc7.setVisibility(View.VISIBLE);




    }

    @Override
    public int getItemCount() {
        return calendarDataArrayList.size();
    }


    /**
     * Holds direct references to sixteen text views (seven headings, seven descriptions and two
     * date views) and the background layout, all found by id in unit_monthly_calender_teacher.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView event_desc,event_desc2,event_desc3,event_desc4,event_desc5,event_desc6,event_desc7,
                 event_head, event_head2,
                event_head3,event_head4,event_head5,event_head6,event_head7,date_event,date_event_word;
        LinearLayout main_back;

        /**
         * Each lookup runs once per holder. An id missing from the layout leaves its field null,
         * and the first setText on that field in onBindViewHolder would then fail.
         */
        public viewHolder(View itemView) {
            super(itemView);
            date_event=(TextView)itemView.findViewById(R.id.date_event);
            date_event_word=(TextView)itemView.findViewById(R.id.date_event_word);
            event_desc = (TextView) itemView.findViewById(R.id.event_desc);
            event_head = (TextView) itemView.findViewById(R.id.event_head);
            event_desc2 = (TextView) itemView.findViewById(R.id.event_desc2);
            event_head2 = (TextView) itemView.findViewById(R.id.event_head2);
            event_desc3 = (TextView) itemView.findViewById(R.id.event_desc3);
            event_head3 = (TextView) itemView.findViewById(R.id.event_head3);
            event_desc4 = (TextView) itemView.findViewById(R.id.event_desc4);
            event_head4 = (TextView) itemView.findViewById(R.id.event_head4);
            event_desc5 = (TextView) itemView.findViewById(R.id.event_desc5);
            event_head5 = (TextView) itemView.findViewById(R.id.event_head5);
            event_desc6 = (TextView) itemView.findViewById(R.id.event_desc6);
            event_head6 = (TextView) itemView.findViewById(R.id.event_head6);
            event_desc7 = (TextView) itemView.findViewById(R.id.event_desc7);
            event_head7 = (TextView) itemView.findViewById(R.id.event_head7);
            main_back=(LinearLayout) itemView.findViewById(R.id.main_back);

        }
    }
}
