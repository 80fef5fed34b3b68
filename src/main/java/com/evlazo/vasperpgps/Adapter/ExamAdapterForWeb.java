/*
 * Lists exams by name, and a tapped row opens a report card page in WebViewActivity. The class,
 * section, year range and student id are fixed for each adapter instance, and only the exam id
 * comes from the tapped row. The page address is built when the row is tapped and sent as the
 * "url_get" extra, together with the exam name as "examName".
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Activity.WebViewActivity;
import com.evlazo.vasperpgps.Model.ExamModalWeb;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class ExamAdapterForWeb extends RecyclerView.Adapter<ExamAdapterForWeb.viewholder> {
    Context context;
    ArrayList<ExamModalWeb> notice;
    /**
     * Shared by every row and overwritten on each tap, so it holds only the most recently built
     * address.
     */
    String url = "";
    String cls;
    String sec;
    String fromYear;
    String toYear ;
    String sid;

    public ExamAdapterForWeb(Context context, ArrayList<ExamModalWeb> notice, String cls, String sec, String fromYear, String toYear, String sid) {

        this.context = context;
        this.notice = notice;
        this.cls = cls;
        this.sec = sec;
        this.fromYear = fromYear;
        this.toYear = toYear;
        this.sid = sid;

    }

    @Override
    public ExamAdapterForWeb.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyt_exams, parent, false);
        return new ExamAdapterForWeb.viewholder(contactView);
    }

    @Override
    public void onBindViewHolder(ExamAdapterForWeb.viewholder the_holder, final int position) {

        the_holder.txtExamName.setText(notice.get(position).getExamName());
        // The listener captures the bind-time position and looks the exam up again when tapped, so
        // it reads whichever item sits at that index at tap time.
        the_holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are concatenated as given, with no encoding. For example, exam id 7,
                // class "5" and section "B" give the query _examid=7&_cls=5&_sec=B, then the year
                // and sid parameters.
                url =   "http://portal.school.example/Student/Android_std_StudentReportCard.aspx?_examid="+ notice.get(position).getExamID()
                        +"&_cls="+cls+"&_sec="+sec+"&fromyear="+fromYear+"&toYear="+toYear+"&sid="+sid;
                Log.d("std_URL",url);
                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("url_get",url);
                // Needed because the context may not be an Activity, and starting an activity from
                // a non-Activity context without this flag throws.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("examName",notice.get(position).getExamName());
                context.startActivity(i);


            }
        });
    }

    @Override
    public int getItemCount() {
        return notice.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView txtExamName;
         CardView cardExams;

        public viewholder(View itemView) {
            super(itemView);

            txtExamName = (TextView) itemView.findViewById(R.id.txtExamName);
            cardExams = (CardView) itemView.findViewById(R.id.cardExams);

        }
    }
}
