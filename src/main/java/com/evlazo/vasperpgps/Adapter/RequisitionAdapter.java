/*
 * Shows a list of requisitions built from parallel string lists and lets the user act on each one.
 * Each bound row's layout and click action depend on type and on whether the row's forward value
 * is empty. Rows for "principal" that were not yet forwarded open a choice between replying and
 * forwarding; every other row opens ActivityRequisationReply with the requisition id and type.
 * Replying posts the typed text through sendReply on a Volley queue created on first use.
 * Forwarding collects remarks in a dialog and hands them, with the id, fromYear and type, to a
 * bottom sheet fragment through Load.
 */
package com.evlazo.vasperpgps.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Activity.ActivityRequisationReply;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.FragmentBottomSheetDialogForwardedForPrincipal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequisitionAdapter extends RecyclerView.Adapter<RequisitionAdapter.viewholder> {

    static private String TAG = RequisitionAdapter.class.getSimpleName();
    Context context;
    /**
     * Passed unchanged to sendReply's "fromYear" form field and to the bottom sheet in Load.
     */
    String fromYear;
    /**
     * remarksA, forward, forwardDate and id are read at the bound position together with details,
     * date and name, so each must hold at least details.size() entries. An empty forward string
     * marks a requisition as not yet forwarded.
     */
    ArrayList<String> remarksA;
    ArrayList<String> forward;
    ArrayList<String> forwardDate;
    ArrayList<String> id;
    /**
     * Posted as the "tids" form field of every reply sent from this adapter.
     */
    String tidLogged;
    /**
     * Stays null until the first reply, then is reused for every later reply from this adapter.
     */
    private RequestQueue queue;


    /**
     * Looks up the row_counselling views once per holder. separator1, the bottom bar and
     * imageButt1 are hidden and separator2 is shown for every row, because binding never changes
     * them.
     */
    public static class viewholder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtRegno;
        TextView txtClass;
        TextView txt;
        TextView txtForwardedTo;
        TextView txtForwardedDate;
        LinearLayout forwardDetails;
        TextView txtIssue;
        TextView txtIssueDate;
        TextView txtRemarks;

        LinearLayout forward;


        public viewholder(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
            txtClass = itemView.findViewById(R.id.txtClass);
            txtName = itemView.findViewById(R.id.txtName);
            txtForwardedTo = itemView.findViewById(R.id.txtForwardedTo);
            txtForwardedDate = itemView.findViewById(R.id.txtForwardedDate);
            forwardDetails = itemView.findViewById(R.id.forwardDetails);
            txtRegno = itemView.findViewById(R.id.txtRegNo);
            txtIssue = itemView.findViewById(R.id.txtIssue);
            txtIssueDate = itemView.findViewById(R.id.txtDate);
            txtRemarks = itemView.findViewById(R.id.txtRemarks);
            forward = itemView.findViewById(R.id.forward);

            View separator1 = itemView.findViewById(R.id.separator1);
            View separator2 = itemView.findViewById(R.id.separator2);
            separator1.setVisibility(View.GONE);
            separator2.setVisibility(View.VISIBLE);

            LinearLayout bottom = itemView.findViewById(R.id.bottom);
            ImageView imageButt1 = itemView.findViewById(R.id.imageButt1);
            bottom.setVisibility(View.GONE);
            imageButt1.setVisibility(View.GONE);

        }
    }

    /**
     * details.size() sets the item count, and the other lists are indexed in step with it.
     */
    ArrayList<String> details;
    ArrayList<String> date;
    ArrayList<String> name;
    /**
     * Selects the row mode in onBindViewHolder: "principal", "N/A", or any other value.
     */
    String type;

    public RequisitionAdapter(ArrayList<String> details, ArrayList<String> date, ArrayList<String> name, String type, Context context, String fromYear, ArrayList<String> id, ArrayList<String> forward, ArrayList<String> forwardDate, ArrayList<String> remarksA, String tidLogged) {
        this.details = details;
        this.date = date;
        this.name = name;
        this.type = type;
        this.context = context;
        this.fromYear = fromYear;
        this.id = id;
        this.forward = forward;
        this.forwardDate = forwardDate;
        this.remarksA = remarksA;
        this.tidLogged = tidLogged;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_counselling, parent, false);

        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {

        holder.txtName.setText(name.get(position));
        holder.txtIssue.setText(details.get(position));
        // The date list is shown in txtRegno, not in txtIssueDate.
        holder.txtRegno.setText(date.get(position));
        // Both sections are made visible first because holders are recycled. Each branch below
        // then hides what its case does not use and sets its own click listener, which replaces
        // the previous row's listener.
        holder.forward.setVisibility(View.VISIBLE);
        holder.forwardDetails.setVisibility(View.VISIBLE);

        if (type.equals("principal")) {

            // Example: with type "principal" and forward "" at this position, the forward details
            // are hidden and a click opens the Reply/Forward chooser. A non-empty forward instead
            // shows the recipient, date and remarks, and a click opens the reply screen.
            if (forward.get(position).equals("")) {
                holder.forwardDetails.setVisibility(View.GONE);
                holder.forward.setVisibility(View.VISIBLE);

              holder.itemView. setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      AlertDialog.Builder builder = new AlertDialog.Builder(context);
                      builder.setTitle("Select Action");
                      // The item order must match the switch below: index 0 replies and index 1
                      // forwards.
                      String[] select = {"Reply " + name.get(position), "Forward"};
                      builder.setItems(select, new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              switch (which) {
                                  case 0:
                                      ReplyDialog(id.get(position), name.get(position));
                                      break;
                                  case 1:
                                      Forward(id.get(position));
                                      break;
                              }
                          }
                      });
                      builder.show();

                  }
              });

            } else {

                holder. itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityRequisationReply.class);
                        intent.putExtra("reqid", id.get(position));
                        intent.putExtra("type", type);
                        // NEW_TASK lets startActivity work even when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

                holder.forward.setVisibility(View.GONE);
                holder.forwardDetails.setVisibility(View.VISIBLE);
                holder.txtForwardedDate.setText(forwardDate.get(position));
                holder.txtForwardedTo.setText(forward.get(position));
                holder.txtRemarks.setText(remarksA.get(position));


            }

        } else if (type.equals("N/A")) {


            // For "N/A" the txt view and forward control are hidden. The forward value is shown
            // with a "Forward Date: " prefix, and txtForwardedDate is cleared.
            holder.txt.setVisibility(View.GONE);
            holder.forward.setVisibility(View.GONE);

            holder.forwardDetails.setVisibility(View.VISIBLE);
            holder.txtForwardedTo.setText("Forward Date: " + forward.get(position));
            holder.txtForwardedDate.setText("");
            holder.txtRemarks.setText(remarksA.get(position));

            holder. itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ActivityRequisationReply.class);
                    intent.putExtra("reqid", id.get(position));
                    intent.putExtra("type", type);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });


        } else {
            // Any type other than "principal" or "N/A" always opens the reply screen on click.
            // Forward details appear only when forward is non-empty.
            holder. itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ActivityRequisationReply.class);
                    intent.putExtra("reqid", id.get(position));
                    intent.putExtra("type", type);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            holder.txt.setVisibility(View.VISIBLE);
            holder.forward.setVisibility(View.GONE);

            if (forward.get(position).equals("")) {
                holder.forwardDetails.setVisibility(View.GONE);
            } else {
                holder.forwardDetails.setVisibility(View.VISIBLE);
                holder.txtForwardedTo.setText(forward.get(position));
                holder.txtForwardedDate.setText("");
                holder.txtRemarks.setText(remarksA.get(position));
                holder.txtForwardedDate.setText(forwardDate.get(position));

            }


        }


    }

    /**
     * Opens a full-width dialog titled "Reply " plus the requester's name. Pressing REPLY posts
     * the typed text through sendReply with reqTid "0" and closes the dialog at once, without
     * waiting for the server; the result arrives later as a toast.
     */
    private void ReplyDialog(final String id, final String name) {

        final Dialog dialog = new Dialog(context, android.support.v7.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_counselling);
        dialog.setCancelable(true);

        // Copies the window's current attributes, then sets full width and a height that wraps the
        // content. setAttributes below applies the result.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView tx = dialog.findViewById(R.id.stdName);
        dialog.getWindow().setAttributes(lp);
        tx.setText("Reply " + name);

        TextView txrefno = dialog.findViewById(R.id.stdRegNo);
        // The reg-no line in the shared dialog layout does not apply to a reply, so it is hidden.
        txrefno.setVisibility(View.GONE);

        final AppCompatEditText txtIssue = dialog.findViewById(R.id.txtIssue);
        final Button btn = dialog.findViewById(R.id.btnSave);
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);

        final TextView txtIssueDate = dialog.findViewById(R.id.txtDate);
        txtIssueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Today's date as zero-padded day/month/year. The field holding it is hidden, so the user
        // never sees it here.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c);
        txtIssueDate.setText(formattedDate);
        txtIssueDate.setVisibility(View.GONE);

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn.setText("REPLY");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is sent exactly as typed, including an empty string.
                sendReply(txtIssue.getText().toString(), tidLogged, id, "0", fromYear, name);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Reuses the same dialog layout to collect remarks. The button closes the dialog first, then
     * passes the id, the remarks and the date text from the hidden field to Load.
     */
    void Forward(final String id) {
        final Dialog dialog = new Dialog(context, android.support.v7.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_counselling);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView tx = dialog.findViewById(R.id.stdName);
        dialog.getWindow().setAttributes(lp);
        tx.setText("Remarks");

        TextView txrefno = dialog.findViewById(R.id.stdRegNo);
        txrefno.setVisibility(View.GONE);

        final AppCompatEditText txtIssue = dialog.findViewById(R.id.txtIssue);
        final Button btn = dialog.findViewById(R.id.btnSave);
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);

        final TextView txtIssueDate = dialog.findViewById(R.id.txtDate);
        txtIssueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c);
        txtIssueDate.setText(formattedDate);
        txtIssueDate.setVisibility(View.GONE);

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn.setText("Forward To");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // txtIssueDate still holds the dd/MM/yyyy text set above, which becomes the
                // fragment's date.
                Load(id, txtIssue.getText().toString(), txtIssueDate.getText().toString());


            }
        });
        dialog.show();

    }

    /**
     * Calls share one Volley queue, created on first use, and post tids, reqID, fromYear, reply and
     * reqTid as form fields. A network error shows a message.
     */
    private void sendReply(final String reply, final String ByTid, final String reqId, final String reqTid, final String fromYear, final String name) {
        if (queue == null) queue = Volley.newRequestQueue(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.requisationReply,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            // The response must be a JSON array with at least one object. A
                            // non-array body or an empty array throws JSONException, which shows
                            // the failure toast instead of "Reply Sent".
                            JSONArray ja = new JSONArray(response);
                            JSONObject jo = ja.getJSONObject(0);

                            Toast.makeText(context, "Reply Sent to " + name, Toast.LENGTH_SHORT).show();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something is wrong", Toast.LENGTH_LONG).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on a network or HTTP error; the requester's name from the dialog identifies
                // the reply in the message.
                Toast.makeText(context, "Reply not sent to " + name, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when the request is sent and form-encodes the map as the POST
                // body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("tids", ByTid);
                params.put("reqID", reqId);
                params.put("fromYear", fromYear);
                params.put("reply", reply);
                params.put("reqTid", reqTid);


                return params;
            }
        };

        queue.add(stringRequest);
    }


    /**
     * Shows the forwarding bottom sheet over the activity's content view and adds it to the back
     * stack, so Back removes it. toYear and tid are passed as empty strings. This needs context to
     * be a FragmentActivity. If the cast or the transaction throws, the catch ignores the
     * exception and nothing appears.
     */
    private void Load(String id, String remarks, String date) {
        try {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentBottomSheetDialogForwardedForPrincipal principalframent= new FragmentBottomSheetDialogForwardedForPrincipal();
            principalframent.setFromYear(fromYear);
            principalframent.setToYear("");
            principalframent.setText(remarks);
            principalframent.setDate(date);
            principalframent.setTid("");
            principalframent.setType(type);
            principalframent.setReqId(id);
            FragmentTransaction fragmentTransaction= fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.add(android.R.id.content, principalframent)
                    .addToBackStack(null)
                    .commit(); }
                catch (Exception e)
                {

                }

    }

    @Override
    public int getItemCount() {


        return details.size();
    }


}
