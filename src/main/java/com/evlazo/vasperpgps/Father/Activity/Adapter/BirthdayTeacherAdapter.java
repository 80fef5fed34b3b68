/*
 * Shows birthday entries in a RecyclerView and lets the user send a greeting to the employees
 * among them. The class field of each entry is split on "~". An "Employee" first part gives a row
 * labelled with the second part and a wish button; any other value gives "Class <cls>-<sec>" with
 * the student image. The wish dialog posts the edited greeting through one Volley queue, along
 * with the login ID, sender name and year range held by the adapter. The server's reply is shown
 * in a non-cancelable alert.
 */
package com.evlazo.vasperpgps.Father.Activity.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Model.BirthdayTeacherModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BirthdayTeacherAdapter extends RecyclerView.Adapter<BirthdayTeacherAdapter.viewholder> {
    Context context;
    ArrayList<BirthdayTeacherModel> birthdayModels;
    /**
     * Given once in the constructor and sent unchanged with every greeting request.
     */
    String loginID,PrincipalName,fromYear,Toyear;
    /**
     * Created lazily on the first submit and kept for the life of the adapter.
     */
    private RequestQueue requestQueue;

    public BirthdayTeacherAdapter(Context context, ArrayList<BirthdayTeacherModel> birthdayModels, String loginID, String principalName, String fromYear, String toyear) {
        this.context = context;
        this.birthdayModels = birthdayModels;
        this.loginID=loginID;
        this.PrincipalName=principalName;
        this.fromYear=fromYear;
        this.Toyear=toyear;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_today_birthday, parent, false);
        viewholder viewholder = new viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {
        holder.Name.setText(birthdayModels.get(position).getName());
        // Falls back to the class-and-section label on any exception in this block. Examples are a
        // null class field, or "Employee" with nothing after the "~".
        try {
            // Example: "Employee~Clerk" gives the label "Clerk" and, with no third part, an empty
            // first argument to showDialog. A value such as "7" splits to ["7"] and is shown as
            // "Class 7-<sec>".
            final String data []=birthdayModels.get(position).getCls().split("~");
            if (data[0].equals("Employee")) {
                holder.cls.setText(data[1]);
                holder.btnWish.setVisibility(View.VISIBLE);
                // Replaced on every bind, so the captured position and parts always match the row
                // the recycled button is showing.
                holder.btnWish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the section value as the second argument, which is sent as the
                        // "Mobiles" form parameter.
                        showDialog(data.length > 2 ? data[2] : "",birthdayModels.get(position).getSec(),birthdayModels.get(position).getName(),data[1]);
                    }
                });
                Picasso.with(context).load(R.drawable.employee_login).into(holder.image);
            } else {
                holder.cls.setText("Class " + birthdayModels.get(position).getCls() + "-" + birthdayModels.get(position).getSec());
                // Hidden for students so that a holder reused from an employee row does not keep a
                // visible wish button.
                holder.btnWish.setVisibility(View.GONE);
                Picasso.with(context).load(R.drawable.student_login).into(holder.image);

            }
        }catch (Exception e){
            holder.cls.setText("Class " + birthdayModels.get(position).getCls() + "-" + birthdayModels.get(position).getSec());
            holder.btnWish.setVisibility(View.GONE);
            Picasso.with(context).load(R.drawable.student_login).into(holder.image);

        }

        // The last row drops its divider. The else branch restores the divider on holders that
        // were last rows before being recycled.
        if (position==birthdayModels.size()-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a fresh greeting dialog on each call, showing the name and the designation, with an
     * editable message prefilled with a birthday greeting to that name. Cancel closes it. Submit
     * posts the text if it is non-empty, and the dialog closes in either case.
     */
    private void showDialog(final String mob, final String male, final String name, String employee) {
        Dialog mydialog = new Dialog(context);
        mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mydialog.setContentView(R.layout.dialog_send_message);
        mydialog.setCancelable(true);
        // The params are taken from the window now and applied after show() at the end, so the
        // dialog window wraps its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mydialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView txtName=mydialog.findViewById(R.id.txtName);
        TextView txtDesignation=mydialog.findViewById(R.id.txtDesignation);

        txtDesignation.setText(employee);

        txtName.setText(name);

        final EditText et_post=mydialog.findViewById(R.id.et_post);
        View bt_cancel=mydialog.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });

        // Only the trimmed text of this field, after any edits, is what gets posted.
        et_post.setText("Dear "+name+",\n"+"\n"+"Greenfield Academy Wishes you a very Happy Birthday and Many Many Happy returns of the day."+"\n"+"\n"+"Principal");

        View bt_submit=mydialog.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String notice=et_post.getText().toString().trim();

                // Whitespace-only input shows a toast, and no request is made.
                if (notice.isEmpty()){
                    Toast.makeText(context, "Please Fill the TextBox", Toast.LENGTH_SHORT).show();
                }else {
                    // One request queue is made on the first submit and reused afterwards.
                    if (requestQueue == null) {
                        requestQueue= Volley.newRequestQueue(context);
                    }
                    // Expects a JSON array reply whose first object holds the message under
                    // "isTid"; that message is shown in the alert.
                    StringRequest stringRequest= new StringRequest(Request.Method.POST, Url_Holder.InsertStuffCommunication,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        final JSONArray main_array=new JSONArray(response);
                                        final JSONObject object=main_array.getJSONObject(0);

                                        String  msg=object.getString("isTid");

                                        new AlertDialog.Builder(context)
                                                .setTitle("")
                                                .setCancelable(false)
                                                .setMessage(msg)
                                                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        dialog.dismiss();

                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                        Toast.makeText(context, "Something is wrong", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, "Unable to connect to server", Toast.LENGTH_LONG).show();
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Tittle", "Happy Birthday: "+name);
                            params.put("Announcement", notice);
                            params.put("Date","");
                            params.put("Mobiles", male);
                            params.put("FromEmpID", loginID);
                            params.put("SenderName", PrincipalName);
                            params.put("fromYear", fromYear);
                            params.put("toYear", Toyear);
                            params.put("totalEmploye", "");
                            params.put("sendmessage", "1");
                            return params;
                        }
                    };
                    // Adding to the queue does not wait for the reply. "Submitted" is shown before
                    // the server answers.
                    requestQueue.add(stringRequest);
                    Toast.makeText(context, "Submitted", Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches, so an empty message closes the dialog too, right after
                // its toast.
                mydialog.dismiss();
            }
        });
        mydialog.show();
        // Sets the wrap-content size on the window once it is showing.
        mydialog.getWindow().setAttributes(lp);
    }
    @Override
    public int getItemCount() {
        return birthdayModels.size();
    }

    /**
     * Finds the row's views once per holder; each bind then updates their text, image and
     * visibility.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView Name,cls;
        View line;
        Button btnWish;
        CircleImageView image;

        public viewholder(View view) {
            super(view);
            Name = view.findViewById(R.id.txtStdName);
            cls= view.findViewById(R.id.txtClass);
            line= view.findViewById(R.id.line);
            btnWish=view.findViewById(R.id.btnWish);
            image=view.findViewById(R.id.image);
        }
    }

}
