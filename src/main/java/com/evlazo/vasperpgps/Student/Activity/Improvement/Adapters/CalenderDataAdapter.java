/*
 * Binds a list of CalendarData entries to the rows of a monthly calendar in a RecyclerView. For
 * each entry, onBindViewHolder reads the date, event name and details. When a date is present, it
 * splits the date text and compares its day and month with the device's current date to choose the
 * highlighted background for today. It then reparses the same date to show the weekday
 * abbreviation under the day number. Entries with an empty date get the half background and no
 * date text.
 */
package com.evlazo.vasperpgps.Student.Activity.Improvement.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Improvement.CalendarData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalenderDataAdapter extends RecyclerView.Adapter<CalenderDataAdapter.viewHolder> {

    /**
     * Caller's list is kept by reference; getItemCount and every bind read it directly by
     * position.
     */
    ArrayList<CalendarData> calendarDataArrayList;
    Context context;


    public CalenderDataAdapter(Context context, ArrayList<CalendarData> calendarDataArrayList) {
        this.context = context;
        this.calendarDataArrayList = calendarDataArrayList;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_monthly_calender, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(CalenderDataAdapter.viewHolder holder, int position) {
        // With recycling off, each holder is bound for a single entry, so the today-only text
        // colours set below never have to be reset for a later row.
        holder.setIsRecyclable(false);
        String date = calendarDataArrayList.get(position).getDate();
        String eventName = calendarDataArrayList.get(position).getEventName();
        String details = calendarDataArrayList.get(position).getDetails();
        String dayMONTH = "";
        // An empty date skips all date work and falls to the half background. Any other value is
        // split on "/" as day, month and year.
        if (!"".equals(date)) {
            String[] parts = date.split("/");
            String day = parts[0];
            String month = parts[1];

            // Formats today's month as a locale-dependent abbreviation such as "Mar", to match the
            // middle part of the item date.
            DateFormat dateFormat1 = new SimpleDateFormat("MMM");
            Calendar c1 = Calendar.getInstance(TimeZone.getDefault());
            int dayssss = c1.get(Calendar.DAY_OF_MONTH);
            // Today's day of month, zero-padded to match the "dd" part of the item date
            String day_month = "";
            if (dayssss == 1)
                day_month = "01";
            else if (dayssss == 2)
                day_month = "02";
            else if (dayssss == 3)
                day_month = "03";
            else if (dayssss == 4)
                day_month = "04";
            else if (dayssss == 5)
                day_month = "05";
            else if (dayssss == 6)
                day_month = "06";
            else if (dayssss == 7)
                day_month = "07";
            else if (dayssss == 8)
                day_month = "08";
            else if (dayssss == 9)
                day_month = "09";
            else
                day_month = Integer.toString(dayssss);


            // The row counts as today only when both the month abbreviation and the zero-padded
            // day match. For example, item "07/Mar/2021" on 7 March compares "Mar" with "Mar" and
            // "07" with "07". The year part is not compared.
            if (month.equals(dateFormat1.format(c1.getTime())) && day.equals(day_month)) {
                holder.main_back.setBackgroundResource(R.drawable.change_cal_today);
                holder.event_head.setTextColor(Color.parseColor("#E53232"));
                holder.event_desc.setTextColor(Color.parseColor("#000000"));
            } else
                holder.main_back.setBackgroundResource(R.drawable.change_cal);


            String dateInStringFormat = calendarDataArrayList.get(position).getDate();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
            // Parses with dd/MMM/yyyy, then reuses the same formatter with a weekday pattern. In
            // an English locale, "07/Mar/2021" becomes "Sun/Mar/2021". On a ParseException the
            // message is logged and dayMONTH stays empty.
            try {
                Date date1 = sdf.parse(dateInStringFormat);
                sdf.applyPattern("EEE/MMM/yyyy");
                dayMONTH = sdf.format(date1);
            } catch (ParseException e) {
                Log.v("Exception", e.getLocalizedMessage());
            }
            // Keeps only the weekday token, so the cell shows the day number, a line break, then a
            // name such as "Sun". After a failed parse, the second line is empty.
            String dayyy = dayMONTH.split("/")[0];
            holder.date_event.setText(day + System.getProperty("line.separator")+ dayyy);
        } else {
            holder.main_back.setBackgroundResource(R.drawable.change_cal_half);
        }
        // Name and details are set for every entry, including entries without a date.
        holder.event_desc.setText(details);
        holder.event_head.setText(eventName);
    }

    @Override
    public int getItemCount() {
        return calendarDataArrayList.size();
    }


    /**
     * Caches the row's three text views and its background layout, each looked up once from
     * unit_monthly_calender.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView event_desc, event_head, date_event;
        RelativeLayout main_back;

        public viewHolder(View itemView) {
            super(itemView);
            event_desc = (TextView) itemView.findViewById(R.id.event_desc);
            event_head = (TextView) itemView.findViewById(R.id.event_head);
            date_event = (TextView) itemView.findViewById(R.id.date_event);
            main_back = (RelativeLayout) itemView.findViewById(R.id.main_back);
        }
    }
}
