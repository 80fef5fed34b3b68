/*
 * Shows support tickets as rows with the requester's name, date, status text coloured by a numeric
 * status, the problem, the ticket number, the reply count, an attachment icon and a marker shown
 * when getTid is "0". Tapping the reply area starts ActivitySupportReply with the ticket's fields
 * as extras. Tapping the attachment opens a dialog whose WebView loads the ticket's document. The
 * edit icon, which binding hides, passes the ticket id to the supplied ClickListener. Private
 * helpers post a reply and then reload that ticket's replies into a nested RecyclerView, expand or
 * collapse a reply section while rotating an arrow, and offer a gallery-or-camera choice for an
 * image. The ticket list is a static field, so every instance shares it.
 */
package com.evlazo.vasperpgps.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Activity.ActivitySupportReply;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.SupportModel;
import com.evlazo.vasperpgps.Model.SupportReply;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.viewholder> {
    private static String TAG = SupportAdapter.class.getSimpleName();
    Context context;
    /**
     * Static, so each constructor call replaces the list seen by every SupportAdapter instance,
     * and getItemCount always reports the latest list.
     */
    static ArrayList<SupportModel> models;
    /**
     * Reassigned to the row being bound on each onBindViewHolder. The click handlers read
     * models.get(position) instead, so a later bind does not change what they see.
     */
    SupportModel support = null;

    String tid;
    String type;
    String convertedImage;
    String ulr = "";
    /**
     * Replaced by LoadReply each time a non-empty set of replies arrives.
     */
    SupportReppliesAdapter adapter;
    /**
     * Handed to every view holder. It receives the holder's ticket id when the edit icon is
     * tapped.
     */
    public ClickListener onClickListener;
    /**
     * Replaced with a new empty list at the start of each LoadReply before the replies are added.
     */
    ArrayList<SupportReply> supportReplies;

    public SupportAdapter(Context context, ArrayList<SupportModel> models, String type, String tid, ClickListener onClickListener, String convertedImage) {
        // Assigns the shared static list through this, so the last constructed adapter decides the
        // contents for all of them.
        this.models = models;
        this.context = context;
        this.type = type;
        this.tid = tid;
        this.convertedImage = convertedImage;
        this.onClickListener = onClickListener;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.support_layout, parent, false);
        return new viewholder(view, onClickListener);
    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        // A new layout manager is set on the nested reply list on every bind. Holders are
        // recycled, so this replaces any manager left from an earlier row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.rvReply.setLayoutManager(linearLayoutManager);
        support = models.get(position);
        String lr = support.getLastRply();
        // getLastRply must not be null, because equals is called on it.
        if (lr.equals("bij")) {
            holder.LastReply.setVisibility(View.GONE);
            holder.LastReplyV.setVisibility(View.GONE);
        } else {
            holder.LastReply.setVisibility(View.GONE);
            holder.LastReplyV.setVisibility(View.GONE);
            holder.LastReply.setText(lr);
        }

        // The count is compared as text, so only the exact string "0" hides the label. A count of
        // "3" shows as "(3)".
        if (support.getReplyCount().equals("0")) {
            holder.replyCount1.setVisibility(View.GONE);
        } else {
            holder.replyCount1.setVisibility(View.VISIBLE);
            holder.replyCount1.setText("(" + support.getReplyCount() + ")");
        }

        // position is fixed when the row is bound. If the list changes without a rebind, the tap
        // reads whichever ticket is now at that index.
        holder.ReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivitySupportReply.class);
                intent.putExtra("from", "Adapter");
                intent.putExtra("name", models.get(position).getName());
                intent.putExtra("date", models.get(position).getDate_create());
                intent.putExtra("problem", models.get(position).getProblem());
                intent.putExtra("image", models.get(position).getDoc());
                intent.putExtra("status", models.get(position).getStatus());
                intent.putExtra("st", models.get(position).getSt());
                intent.putExtra("id", models.get(position).getTickedit());
                intent.putExtra("type", type);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.teacherName.setText(support.getName());
        //This Id is Ticket Id
        holder.code = Integer.parseInt(support.getId());
        holder.edit_query.setVisibility(View.GONE);

        // Status codes 1 to 4 each get a colour. Any other value, or parseInt failing on
        // non-numeric text, leaves the colour the recycled view had from an earlier row (failing
        // input throws instead).
        final int statusCheck=Integer.parseInt(support.getSt());
        if (statusCheck == 1) {
            holder.Status.setTextColor(Color.RED);
        } else if (statusCheck == 2) {
            holder.Status.setTextColor(Color.BLUE);
        } else if (statusCheck == 3) {
            holder.Status.setTextColor(Color.GREEN);
        } else if (statusCheck == 4) {
            holder.Status.setTextColor(Color.DKGRAY);
        }

        if (support.getTid().equals("0")) {
            holder.NewSeen.setVisibility(View.VISIBLE);
        } else {
            holder.NewSeen.setVisibility(View.GONE);
        }
        holder.date.setText(support.getDate_create());
        holder.Status.setText(support.getStatus());
        holder.problems.setText(support.getProblem());
        // The replyCount view shows the ticket number, for example id "57" gives "Ticket No. 57".
        holder.replyCount.setText("Ticket No. " + support.getId());

        // An empty document name hides the attachment icon, so only tickets with a document can
        // open the viewer.
        if (support.getDoc().equals("")) {
            holder.attachment.setVisibility(View.GONE);
            ulr = support.getDoc();
        } else {
            holder.attachment.setVisibility(View.VISIBLE);
        }

        // The click handler looks up the document by the bound position when tapped, not from the
        // support field.
        holder.attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_image);
                Log.d("url", "http://portal.example/Ticket/Ticketdoc/" + models.get(position).getDoc());
                WebView wbView = dialog.findViewById(R.id.wbView);
                // The document name is appended directly to a fixed base path, without encoding.
                wbView.loadUrl("http://portal.example/Ticket/Ticketdoc/" + models.get(position).getDoc());
                dialog.show();
            }
        });
    }

    /**
     * Item index 0 opens the gallery and index 1 the camera, matching the order of the items
     * array.
     */
    private void OpencameraPopUp() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(context);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Photo Gallery",
                "Camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * Casts the context to Activity to start the picker. If the context is not an Activity, the
     * ClassCastException is caught and only logged. The result goes to the Activity's
     * onActivityResult with request code GALLERY.
     */
    private void choosePhotoFromGallary() {
        try {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) context).startActivityForResult(galleryIntent, GALLERY);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
    }

    /**
     * Request codes that tell the two image sources apart in onActivityResult.
     */
    private int GALLERY = 1, CAMERA = 2;
    Uri imageUri;
    ContentValues values;
    Bitmap thumbnail;

    /**
     * Inserts an empty MediaStore image entry to get a content URI, then puts that URI as
     * EXTRA_OUTPUT in an image-capture intent so the photo would be written there.
     */
    private void takePhotoFromCamera() {
        values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        imageUri = context.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    }

    /**
     * Sent as the imageByte parameter by sendReply.
     */
    String ConvertImage = "bijit";

    /**
     * Posts one reply to a ticket. hh in the timestamp pattern is the 12-hour hour and there is no
     * AM/PM marker, so 1 am and 1 pm both format as 01.
     */
    private void sendReply(final String id, final ProgressBar progressBar, final Button btnReply, final Button btnAdd, final EditText reply, final String status, final RecyclerView recyclerView) {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        final String da = simpleDateFormat.format(date);
        progressBar.setVisibility(View.VISIBLE);
        // The reply and add-image buttons are hidden so the user cannot send again while this
        // request is open. The success Close button, the JSON failure branch and the network error
        // branch each show them again.
        btnReply.setVisibility(View.GONE);
        btnAdd.setVisibility(View.GONE);
        // Each call creates its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.insertSupportReply, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // The reply must be a JSON array whose first object has an upload key.
                    // Otherwise the catch branch shows a toast and restores the buttons.
                    JSONArray jsonArray = new JSONArray(s);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    final String position = jsonObject.getString("upload");

                    new android.support.v7.app.AlertDialog.Builder(context)
                            .setTitle("Reply Sent")
                            .setCancelable(false)
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.GONE);
                                    dialog.dismiss();
                                    btnAdd.setVisibility(View.VISIBLE);
                                    btnReply.setVisibility(View.VISIBLE);
                                    thumbnail = null;
                                    reply.setText("");
                                    // After the user closes the alert, the ticket's replies are
                                    // fetched again so the new reply appears in the nested list.
                                    LoadReply(id, recyclerView);
                                }
                            }).setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something is wrong " + e.toString(), Toast.LENGTH_LONG).show();
                    btnAdd.setVisibility(View.VISIBLE);
                    btnReply.setVisibility(View.VISIBLE);
                    thumbnail = null;
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Toast.makeText(context, "Unable to connect to server " + volleyError, Toast.LENGTH_LONG).show();
                btnAdd.setVisibility(View.VISIBLE);
                btnReply.setVisibility(View.VISIBLE);
                thumbnail = null;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ticketID", id);
                params.put("reply", reply.getText().toString());
                params.put("date", da);
                params.put("fromYear", "");
                params.put("replyBy", tid);
                params.put("tid", tid);
                params.put("status", status);
                params.put("imageByte", ConvertImage);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches all replies for a ticket with a GET to loadSupportReplies followed by the id, and
     * shows them in the given RecyclerView.
     */
    private void LoadReply(String id, final RecyclerView recyclerView) {
        supportReplies = new ArrayList<SupportReply>();

        RequestQueue circularProgressDrawable = Volley.newRequestQueue(context);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadSupportReplies + id, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        // Every object must have all six keys. A missing key throws JSONException,
                        // which stops the loop, and the list is not shown. Each reply's document
                        // is always set to an empty string.
                        JSONObject jsonObject = response.getJSONObject(i);
                        String detailid = jsonObject.getString("detailid");
                        String ticketid = jsonObject.getString("ticketid");
                        String reply = jsonObject.getString("reply");
                        String date = jsonObject.getString("date_reply");
                        String replyBy = jsonObject.getString("Name");
                        String replyType = jsonObject.getString("replytype");
                        String doc = "";
                        SupportReply supportReply = new SupportReply(detailid, ticketid, reply, date, replyBy, replyType, doc);
                        supportReplies.add(supportReply);
                    }

                    // An empty response leaves the RecyclerView's existing adapter in place, so
                    // previously shown replies stay visible.
                    if (supportReplies.size() > 0) {
                        adapter = new SupportReppliesAdapter(context, supportReplies, type);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        circularProgressDrawable.add(jsonArrayRequest);
    }

    /**
     * The arrow's rotation decides the direction. On expand, the scroll view moves to the section
     * only after the animation ends, once the section has its full height.
     */
    private void toggleSectionText(View view, final LinearLayout expandReply, final NestedScrollView nested_scroll_view) {
        boolean show = toggleArrow(view);
        if (show) {
            ViewAnimation.expand(expandReply, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    Tools.nestedScrollTo(nested_scroll_view, expandReply);

                }
            });
        } else {
            ViewAnimation.collapse(expandReply);
        }
    }

    /**
     * Only a rotation of exactly 0 counts as closed. Because the 200 ms animation runs
     * asynchronously, a second call made mid-animation sees a value between 0 and 180 and returns
     * false, which rotates the arrow back to 0.
     */
    public boolean toggleArrow(View view) {
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void showDialog(Activity activity, String msg) {


    }

    /**
     * Holds one ticket row's views. code is filled during binding, so the edit icon reports the
     * ticket of the latest bind.
     */
    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView teacherName;
        TextView Status;
        TextView date;
        TextView problems;
        TextView replyCount;
        TextView NewSeen;
        TextView replyCount1;
        LinearLayout ReplyView;
        ImageView fow;
        TextView LastReply;
        View LastReplyV;
        ImageView edit_query;
        ImageView attachment;
        int code = 0;
        EditText txtReply;
        RecyclerView rvReply;
        Button btnReply;
        NestedScrollView nested_scroll_view;
        LinearLayout expandReply;
        ImageView expand;
        Button addImage;
        ProgressBar progressBar;
        ClickListener listener;

        public viewholder(View itemView, ClickListener clickListener) {
            super(itemView);
            listener = clickListener;
            fow = itemView.findViewById(R.id.fow);
            LastReplyV = itemView.findViewById(R.id.ReplyView);
            LastReply = itemView.findViewById(R.id.LastReply);
            NewSeen = itemView.findViewById(R.id.Seen);
            Status = itemView.findViewById(R.id.Status);
            teacherName = itemView.findViewById(R.id.teacherName);
            date = itemView.findViewById(R.id.Date);
            problems = itemView.findViewById(R.id.problem);
            replyCount = itemView.findViewById(R.id.replyCount);
            ReplyView = itemView.findViewById(R.id.ReplyViewLayout);
            replyCount1 = itemView.findViewById(R.id.replyCount1);
            attachment = itemView.findViewById(R.id.attachment);
            txtReply = itemView.findViewById(R.id.txtReply);
            rvReply = itemView.findViewById(R.id.replyRV);
            btnReply = itemView.findViewById(R.id.reply);
            nested_scroll_view = itemView.findViewById(R.id.nested_scroll_view);
            expandReply = itemView.findViewById(R.id.expandMenu);
            expand = itemView.findViewById(R.id.expand);
            addImage = itemView.findViewById(R.id.addImage);
            progressBar = itemView.findViewById(R.id.progressBar);
            edit_query = itemView.findViewById(R.id.edit_query);
            itemView.setOnClickListener(this);
            edit_query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // code is read at tap time, not when the listener is created, so a recycled
                    // holder reports its current ticket.
                    listener.onItemClicked(code);
                }
            });

        }

        @Override
        public void onClick(View v) {

        }
    }
}
