/*
 * Shows school notices in a horizontally scrolling list. On create, the studentNotice task shows a
 * progress dialog, then fetches notice JSON in the background through Api_Call.studentNotice with
 * the argument "2018" and the LoadStudentNotice URL. On the main thread it parses the "Notice"
 * array into Notice objects, toasts the count and attaches a NoticeAdapter to the RecyclerView.
 */
package com.evlazo.vasperpgps;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Student.Activity.Adapter.NoticeAdapter;
import com.evlazo.vasperpgps.Student.Model.Notice;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentNoticeActivity extends AppCompatActivity {
    RecyclerView recycler_viewPlus;
    NoticeAdapter pointsAdapter;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_notice);
        recycler_viewPlus = findViewById(R.id.recycler_viewPlus);
        // A horizontal LinearLayoutManager makes the notices scroll sideways, one card after
        // another.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_viewPlus.setLayoutManager(layoutManager);
        context=getApplicationContext();
        studentNotice task=new studentNotice();
        // "2018" becomes params[0] of the task and is passed unchanged to Api_Call.studentNotice.
        task.execute("2018");
    }
    public class studentNotice extends AsyncTask<String,Void,Void>
    {
        String Authorization=null;
        ArrayList<Notice> NoticeArrayList;
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = CommonFunctions.showProgress(StudentNoticeActivity.this);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // If the call throws, Authorization stays null and onPostExecute shows nothing.
                Authorization=Api_Call.studentNotice(params[0],Url_Holder.LoadStudentNotice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed before parsing, so it closes even when the response is null
            // or malformed.
            loadingDialog.dismiss();
            try {
                if(Authorization!=null)
                {
                    JSONObject json=new JSONObject(Authorization);
                    JSONArray noticearray=json.getJSONArray("Notice");
                    NoticeArrayList =new ArrayList<>();
                    for(int i=0;i<noticearray.length();i++)
                    {
                        JSONObject jsonObject=noticearray.getJSONObject(i);
                        String announcedby ="Please Update Api";
                        try{
                            announcedby=jsonObject.getString("PublishedBy");
                        }catch(Exception ex)
                        {
                            // older API responses have no publisher; keep the placeholder
                        }
                        // StartDate, AnnouncementTopic and AnnouncementDetails are required; a
                        // missing one throws, which abandons the whole list, and the outer catch
                        // leaves the screen empty.
                        String startdate=jsonObject.getString("StartDate");
                        String head=jsonObject.getString("AnnouncementTopic");
                        String text=jsonObject.getString("AnnouncementDetails");

                        Notice notice=new Notice(head,startdate,text,announcedby);
                        NoticeArrayList.add(notice);

                    }
                    // NoticeArrayList is assigned just above, so this check passes whenever
                    // parsing reaches it.
                    if (NoticeArrayList != null) {
                        int i = NoticeArrayList.size();
                        Toast.makeText(getApplicationContext(), "Details="+i, Toast.LENGTH_SHORT).show();
                        // The adapter receives an empty string plus one empty string per notice;
                        // for example, 3 notices give ["", "", ""], so that list's size matches
                        // the notice count.
                        pointsAdapter = new NoticeAdapter(context,NoticeArrayList, "", new ArrayList<>(Collections.nCopies(i, "")));
                        recycler_viewPlus.setAdapter(pointsAdapter);

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
