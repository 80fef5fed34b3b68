/*
 * Shows a list of appointments as rows and lets the user open one's details or reject it. Each row
 * shows the name, the date part of the stored date, the time, and either the student name or the
 * details text. The details control fills and shows one dialog handed in by the caller, which
 * every row shares. The reject control builds its own confirmation dialog. On confirmation it
 * reads an id from the local "SFS" database and sends a GET request with Volley.
 */
package com.evlazo.vasperpgps.Father.Activity.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Model.AppointmentModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;

public class TodayAppointmentAdapter extends RecyclerView.Adapter<TodayAppointmentAdapter.viewholder> {
    Context context;
    ArrayList<AppointmentModel> appointmentModels;
    /**
     * The caller's details dialog must already have a content view with the ids looked up in the
     * details click, or those lookups return null.
     */
    Dialog d;

    public TodayAppointmentAdapter(Context context, ArrayList<AppointmentModel> appointmentModels, Dialog d) {
        this.context = context;
        this.appointmentModels = appointmentModels;
        this.d = d;
    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_today_appointment, parent, false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        String dateParse[];
        holder.ParentName.setText(appointmentModels.get(position).getName());
        // Only the text before the first "T" is shown, followed by an arrow; a date with no "T" is
        // shown whole, because split then returns one element.
        dateParse = appointmentModels.get(position).getDate().split("T");
        holder.date.setText(dateParse[0] + "→");
        holder.time.setText(appointmentModels.get(position).getTime());
        appointmentModels.get(position).getId();
        appointmentModels.get(position).getMobileNumber();

        


        // A student name equal to the text "null" means no student, so the avatar is hidden and
        // the details text takes the name's place; both branches set visibility because rows are
        // recycled.
        if (appointmentModels.get(position).getStdName().equals("null")) {
            holder.stdImg.setVisibility(View.GONE);
            holder.stdName.setText(appointmentModels.get(position).getDetails());
        } else
        {
            holder.stdImg.setVisibility(View.VISIBLE);
            holder.stdName.setText(appointmentModels.get(position).getStdName());
        }

        holder.ViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views are looked up in the shared dialog on each click and overwritten with
                // this row's values before it is shown, so one dialog serves every row.
                TextView txtParentName = d.findViewById(R.id.txtParentName);
                TextView txtDate = d.findViewById(R.id.txtDate);
                TextView txtTime = d.findViewById(R.id.txtTime);
                TextView txtStdName = d.findViewById(R.id.txtStdName);
                TextView txtAllDetails = d.findViewById(R.id.txtAllDetails);
                LinearLayout StdPan = d.findViewById(R.id.StdPan);
                txtParentName.setText(appointmentModels.get(position).getName());
                txtTime.setText(appointmentModels.get(position).getTime());
                if (appointmentModels.get(position).getStdName().equals("null")) {
                    StdPan.setVisibility(View.GONE);
                } else {
                    StdPan.setVisibility(View.VISIBLE);
                    txtStdName.setText(appointmentModels.get(position).getStdName());
                }
                txtAllDetails.setText(appointmentModels.get(position).getDetails());

                String dateParse1[] = appointmentModels.get(position).getDate().split("T");
                txtDate.setText(dateParse1[0] + "→");

                d.show();

            }
        });

        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local dialog hides the field d, so each confirmation is a new dialog and
                // the shared details dialog is left alone; it cannot be cancelled from outside,
                // only closed by its buttons or a reply.
                final Dialog d = new Dialog(context);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d.setCancelable(false);
                d.setContentView(R.layout.dailoge_custom_warning);
                Button Yeah = d.findViewById(R.id.Yeah);
                Button Nah = d.findViewById(R.id.Nah);
                Nah.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
                Yeah.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming sets the request's status to rejected (2) as the student
                        // request screen does; the server's reply then shows a toast with the
                        // appointment id and closes the dialog.
                        SQLiteDatabase db = context.openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                        // The tid comes from column index 6 of the last row of the profile query;
                        // with no rows, moveToLast fails and an empty tid is sent. The cursor and
                        // database are closed before the request starts.
                        Cursor c = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
                        String tid = c.moveToLast() ? c.getString(6) : "";
                        c.close();
                        db.close();
                        // A new queue is made for each confirmation and stopped in both callbacks
                        // once its single request is answered.
                        final RequestQueue queue = Volley.newRequestQueue(context);
                        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.changeRequestStatus + appointmentModels.get(position).getId() + "?status=2&tid=" + tid, null, new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                queue.stop();
                                // An empty reply array shows nothing and leaves the dialog open;
                                // either way the row stays, since the adapter's list is not
                                // changed here.
                                if (response.length() > 0) {
                                    Toast.makeText(context, appointmentModels.get(position).getId() + " Rejected", Toast.LENGTH_SHORT).show();
                                    d.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                queue.stop();
                                // On failure the dialog stays open, so the user can confirm again
                                // or back out with the other button.
                                Toast.makeText(context, "Could not reject, please try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                        queue.add(jsonArrayRequest);
                    }
                });


                d.show();

            }
        });

        // The divider is hidden only under the last position; it is set visible otherwise because
        // a recycled holder may have been the last row before.
        if (appointmentModels.size() - 1 == position) {
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return appointmentModels.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView ParentName, time, date, stdName, reject, ViewDetails;
        LinearLayout StdPan;
        CircleImageView stdImg;
        View line;
        public viewholder(View itemView) {
            super(itemView);
            ParentName = itemView.findViewById(R.id.txtParentName);
            time = itemView.findViewById(R.id.txtTime);
            date = itemView.findViewById(R.id.txtDate);
            stdName = itemView.findViewById(R.id.txtStdName);
            reject = itemView.findViewById(R.id.txtRrject);
            ViewDetails = itemView.findViewById(R.id.txtDetails);
            StdPan = itemView.findViewById(R.id.StdPan);
            stdImg = itemView.findViewById(R.id.stdImg);
            line = itemView.findViewById(R.id.line);

        }
    }
}
