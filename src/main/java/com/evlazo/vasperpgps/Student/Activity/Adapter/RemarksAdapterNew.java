/*
 * Lists student remarks from RemarksArray records, one row_student_remark row each, showing the
 * date and remark text plus up to three attachment images. Each image is shown only when its file
 * name is non-empty, and tapping it queues a system DownloadManager download of that file from a
 * fixed server folder with a notification. RecyclerView inflates rows in onCreateViewHolder and
 * fills them in onBindViewHolder; the item count is the list's size.
 */
package com.evlazo.vasperpgps.Student.Activity.Adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.RemarksArray;

import java.util.ArrayList;

public class RemarksAdapterNew extends RecyclerView.Adapter<RemarksAdapterNew.viewholder> {
    private static String TAG = RemarksAdapterNew.class.getSimpleName();

    static ArrayList<RemarksArray> arrayArrayList;
    Context context;
     /**
      * Fetched from the context again on every tap and used at once to queue that tap's request.
      */
     DownloadManager downloadManager;

    public static class viewholder extends RecyclerView.ViewHolder {

        TextView date;
        TextView remarks;
        ImageView img1, img2, img3;

        /**
         * Finds the two text views and three attachment images once per inflated row.
         */
        public viewholder(View view) {
            super(view);

            img1 = view.findViewById(R.id.image1);
            img2 = view.findViewById(R.id.image2);
            img3 = view.findViewById(R.id.image3);
            date = (TextView) view.findViewById(R.id.Remarks_date);
            remarks = (TextView) view.findViewById(R.id.remarks);

        }
    }

    public RemarksAdapterNew(Context context, ArrayList<RemarksArray> arrayArrayList) {
        this.arrayArrayList = arrayArrayList;
        this.context = context;



    }
    @Override
    public RemarksAdapterNew.viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_student_remark, viewGroup, false);
        return new RemarksAdapterNew.viewholder(view);
    }

    @Override
    public void onBindViewHolder(RemarksAdapterNew.viewholder viewholder, int i) {

        // All three file getters must return non-null, since equals is called on each value.
        String date = this.arrayArrayList.get(i).getDate();
        String remark = this.arrayArrayList.get(i).getRemarks();
        final String url1 = this.arrayArrayList.get(i).getFile1();
        final String url2 = this.arrayArrayList.get(i).getFile2();
        final String url3 = this.arrayArrayList.get(i).getFile3();


        viewholder.date.setText(date);
        viewholder.remarks.setText(remark);


        // Visibility is set in both branches because rows are recycled; a GONE image takes no
        // taps, so its old listener needs no clearing.
        if (url1.equals("")){
            viewholder.img1.setVisibility(View.GONE);
        } else  {
            viewholder.img1.setVisibility(View.VISIBLE);
            // On tap: shows a short toast, gets the download service, builds the address from the
            // server folder plus the file name, asks for a notification while running and after
            // completion, and enqueues. The id that enqueue returns is not kept.
            viewholder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
                    Log.d("down","https://campus-portal.example/Student/StudentRemarksFile/" + url1);
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse("https://campus-portal.example/Student/StudentRemarksFile/" + url1);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    downloadManager.enqueue(request);
                }
            });
        }
        // Same rule for the second file: hidden when empty, otherwise shown with a tap that
        // downloads url2.
        if (url2.equals("")) {
            viewholder.img2.setVisibility(View.GONE);
        }else  {
            viewholder.img2.setVisibility(View.VISIBLE);
            viewholder.img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Log.d("down","https://campus-portal.example/Student/StudentRemarksFile/" + url1);
                    Uri uri = Uri.parse("https://campus-portal.example/Student/StudentRemarksFile/" + url2);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    downloadManager.enqueue(request);
                }
            });
        }
        // Third file follows the same pattern, downloading url3 on tap.
        if (url3.equals("")){
            viewholder.img3.setVisibility(View.GONE);
        } else {
            viewholder.img3.setVisibility(View.VISIBLE);
            viewholder.img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Log.d("down", "https://campus-portal.example/Student/StudentRemarksFile/" + url1);
                    Uri uri = Uri.parse("https://campus-portal.example/Student/StudentRemarksFile/" + url3);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    downloadManager.enqueue(request);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Same list that onBindViewHolder indexes, so every bound position is in range.
        return this.arrayArrayList.size();
    }
}
