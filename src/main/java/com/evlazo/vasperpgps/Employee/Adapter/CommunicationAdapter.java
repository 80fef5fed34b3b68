/*
 * Lists announcements as RecyclerView rows from unit_commc, and lets a tap on a row's attachment
 * area download that announcement's document to external storage. onBindViewHolder fills the row
 * and wires click listeners for its position. The attachment listener builds a URL from the doc
 * path and runs DownloadFileFromURL. That task shows a non-cancelable progress dialog on the
 * activity, calls DownloadFiles on a background thread, and reports failure with a Toast. add
 * appends to the shared list and refreshes all rows.
 */
package com.evlazo.vasperpgps.Employee.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlazo.vasperpgps.Employee.Improvement.model.Communication;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CommunicationAdapter extends RecyclerView.Adapter<CommunicationAdapter.viewHolder>{
        ArrayList<Communication> commList;
        Context context;
        /**
         * Used for the progress dialog, the Toast and payPopUp, since dialogs must be shown on an
         * Activity window.
         */
        Activity activity;

public CommunicationAdapter(Context context, ArrayList<Communication> commList, Activity activity){
        this.commList=commList;
        this.context=context;
        this.activity=activity;
        }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_commc,parent,false);
        viewHolder viewHolder= new viewHolder(view);
        return  viewHolder;
    }


    @Override
    public void onBindViewHolder(viewHolder holder, final int position) {
        holder.name.setText(commList.get(position).getFullName());
        holder.date.setText(commList.get(position).getPublishedDate());
        holder.message.setText(commList.get(position).getAnnouncementDetails());
        // Counts are appended to text, so a total of 3 gives "3 Reply". The concatenation with ""
        // on the next line also yields a string, so setText never treats the shared count as a
        // resource ID.
        holder.reply.setText(commList.get(position).getTotalreply()+" Reply");
        holder.shared.setText(commList.get(position).getTotalNo()+"");
        // A non-empty doc path shows the attachment area. The else branch resets it for recycled
        // holders.
        if (!commList.get(position).getDoc().equals("")){
            holder.attachment.setVisibility(View.VISIBLE);
        }else {
            holder.attachment.setVisibility(View.GONE);
        }

        Log.e("onBindViewHolder: ",commList.get(position).getDoc() );

        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAnnouncementshareData(position);
            }
        });

        holder.attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the doc from the list at click time, using the position captured at bind.
                downLoadFile(commList.get(position).getDoc());
            }
        });
    }



    @SuppressLint("StaticFieldLeak")
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute, which runs on the main thread before doInBackground, so the
            // dialog is up before the download starts. It is not cancelable, so the user waits
            // until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Expects two arguments, the full URL and the raw doc path. A null result means
            // success, and any non-null text becomes the failure Toast.
            return DownloadFiles(urls[0], urls[1]) ? null : "Download failed";
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String message) {
            // Runs on the main thread after doInBackground and dismisses the dialog after both
            // success and failure.
            progressDialog.dismiss();
            if (message != null) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true once the whole file is written. A failed or cut-off download leaves no file.
     */
    public boolean DownloadFiles(String url, String doc) {
        try {
            File baseDir = Environment.getExternalStorageDirectory();
            // The local name is the doc path from its twelfth character on, resolved under the
            // external storage directory.
            File target = new File(baseDir, doc.substring(11));
            // Canonical paths resolve ".", ".." and symbolic links, so the check below compares
            // where the file would really land. A separator is appended so that a sibling
            // directory such as "/baseX" cannot pass as having the prefix "/base".
            String basePath = baseDir.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            // Rejects a name that resolves outside the base directory, such as one whose remainder
            // is "../x", before any network access happens.
            if (!target.getCanonicalPath().startsWith(basePath)) {
                Log.e("SYNC getUpdate", "invalid file name: " + doc);
                return false;
            }
            URL url1 = new URL(url);
            InputStream inputStream = url1.openStream();
            // Closing the DataInputStream also closes the wrapped URL stream, so both streams and
            // the output file are closed when this block exits, whether it ends normally or by an
            // exception.
            try (DataInputStream dataInputStream = new DataInputStream(inputStream);
                 FileOutputStream fileOutputStream = new FileOutputStream(target)) {
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                // read returns -1 at end of stream, which ends the loop. Each write copies only
                // the bytesRead bytes actually filled in the 1024-byte buffer.
                while ((bytesRead = dataInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
            } catch (IOException error) {
                // Deletes the partial file before rethrowing. The outer catch then logs the error
                // and the method returns false.
                target.delete();
                throw error;
            }
            return true;
        } catch (MalformedURLException error) {
            Log.e("SYNC getUpdate", "malformed url error", error);
        } catch (IOException error) {
            Log.e("SYNC getUpdate", "io error", error);
        } catch (SecurityException error) {
            Log.e("SYNC getUpdate", "security error", error);
        }
        return false;
    }


    /**
     * Prefixes the doc path with the server root. The raw doc is passed too, so that DownloadFiles
     * can derive the local file name from it.
     */
    private  void downLoadFile(String doc){
        String url="http://ops.school.example/"+doc;
        new DownloadFileFromURL().execute(url, doc);

    }



    private void getAnnouncementshareData(int position) {

}

        public void payPopUp(){
        // Built on the activity, and not cancelable, so Back and outside taps do not close it; the
        // cancel button's listener is the one that dismisses it.
        final Dialog dialog =new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.pop_up_fee_pending);
        ListView listView=dialog.findViewById(R.id.list);
        Button submit=(Button)dialog.findViewById(R.id.submit);
        Button cancel=(Button)dialog.findViewById(R.id.cancel);
        submit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



        @Override
        public int getItemCount() {
                // The row count follows the live size of the caller's list.
                return commList.size();
                }


    /**
     * A non-static inner class that finds the row's seven views once, when the row is inflated.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        CircleImageView face_of_teach;
        TextView name;
        TextView date;
        LinearLayout attachment;
        TextView message;
        TextView reply;
        TextView shared;


        public viewHolder(View view) {
            super(view);
            face_of_teach = view.findViewById(R.id.face_of_teach);
            name = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
            attachment = view.findViewById(R.id.attachment);
            message = view.findViewById(R.id.message);
            reply = view.findViewById(R.id.reply);
            shared = view.findViewById(R.id.shared);
        }
    }

    /**
     * Appends to the caller's list and rebinds every row, which also refreshes the positions
     * captured by the click listeners.
     */
    public void add(Communication communication) {
        commList.add(communication);

        notifyDataSetChanged();
    }



}
