/*
 * Binds each support ticket in a list of SupportModel to one row of a dashboard list. Each row
 * shows the name, date, problem, coloured status, ticket number, last reply and reply count, and
 * hides views whose data is empty or zero. Tapping the reply area opens ActivitySupportReply with
 * the ticket's fields as intent extras. Tapping the attachment icon opens a dialog whose WebView
 * loads the ticket document from a fixed server folder. Each row holder starts with its text
 * section expanded, and a toggle button collapses or expands it while rotating an arrow.
 */
package com.evlazo.vasperpgps.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Activity.ActivitySupportReply;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.SupportModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

/**
 * Holds the caller's list by reference rather than copying it, so getItemCount and every bind read
 * the current contents of that list.
 */
public class SupportAdapterDashboard extends RecyclerView.Adapter<SupportAdapterDashboard.viewholder> {
    /**
     * Overwritten on every bind, so it points to the row bound last. The click listeners read
     * models.get(position) instead, which keeps them tied to their own row.
     */
    SupportModel support = null;
    ArrayList<SupportModel> models;
    Context context ;
    private static String TAG = SupportAdapterDashboard.class.getSimpleName();
    /**
     * type is passed on to the reply screen as the "type" extra. tid is only stored.
     */
    String convertedImage,type,tid;
    Uri imageUri;
    ContentValues values;
    Bitmap thumbnail;
    String ulr = "";
    SupportReppliesAdapter adapter;

    /**
     * GALLERY is the request code sent with the gallery pick, so the host Activity's
     * onActivityResult must test for the value 1.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * context starts activities and builds dialogs. The gallery helper casts it to Activity, so
     * that path needs an Activity context.
     */
    public SupportAdapterDashboard(Context context, ArrayList<SupportModel> userModel, String type, String tid) {
        this.models=userModel;
        this.context = context;
        this.type = type;
        this.tid= tid;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, while leaving the RecyclerView to add the view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.support_layout_dashboard,parent,false);
        viewholder viewholder=new viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(viewholder viewholder, final int position) {
        support=models.get(position);
        String lastreply = support.getLastRply();
        // The value "bij" or an empty text marks a ticket with no last reply. That branch hides the
        // reply views; the other branch shows them and fills in the text. getLastRply() must not
        // be null, because equals is called on it.
        if (lastreply.equals("bij") || lastreply.isEmpty()) {
            viewholder.LastReply.setVisibility(View.GONE);
            viewholder.LastReplyV.setVisibility(View.GONE);
        } else {
            viewholder.LastReply.setVisibility(View.VISIBLE);
            viewholder.LastReplyV.setVisibility(View.VISIBLE);
            viewholder.LastReply.setText(lastreply);
        }
        // The count arrives as text, so only the exact text "0" hides it. For example, "5" is
        // shown as "(5)".
        if (support.getReplyCount().equals("0")) {
            viewholder.replyCount1.setVisibility(View.GONE);
        } else {
            viewholder.replyCount1.setVisibility(View.VISIBLE);
            viewholder.replyCount1.setText("(" + support.getReplyCount() + ")");
        }
        // position is captured at bind time. The listener looks up models.get(position) only when
        // tapped, so it reads whatever item is at that index then.
        viewholder.ReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivitySupportReply.class);
                intent.putExtra("name",models.get(position).getName());
                intent.putExtra("date",models.get(position).getDate_create());
                intent.putExtra("problem",models.get(position).getProblem());
                intent.putExtra("image",models.get(position).getDoc());
                intent.putExtra("status",models.get(position).getStatus());
                intent.putExtra("st",models.get(position).getSt());
                intent.putExtra("id",models.get(position).getTickedit());
                intent.putExtra("type",type);

                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        viewholder.teacherName.setText(support.getName());
        // Integer.parseInt throws NumberFormatException on a non-numeric id, which fails the whole
        // bind.
        viewholder.code = Integer.parseInt(support.getId());
        // Hidden again on each bind, matching the holder constructor, so a recycled row never
        // shows it.
        viewholder.edit_query.setVisibility(View.GONE);

        // Status text colour depends on the ticket state code
        int status = Integer.parseInt(support.getSt());
        // Codes outside 1 to 4 set no colour, so the text keeps the colour the recycled view last
        // had. For example, a row with code 5 reusing a code 1 view stays red.
        if (status == 1) {
            viewholder.Status.setTextColor(Color.RED);
        } else if (status == 2) {
            viewholder.Status.setTextColor(Color.BLUE);
        } else if (status == 3) {
            viewholder.Status.setTextColor(Color.GREEN);
        } else if (status == 4) {
            viewholder.Status.setTextColor(Color.DKGRAY);
        }
        // A tid of exactly "0" shows the NewSeen marker; any other value hides it.
        if (support.getTid().equals("0")) {
            viewholder.NewSeen.setVisibility(View.VISIBLE);
        } else {
            viewholder.NewSeen.setVisibility(View.GONE);
        }

        viewholder.date.setText(support.getDate_create());
        viewholder.Status.setText(support.getStatus());
        viewholder.problems.setText(support.getProblem());
        // Shows the same id that was parsed into holder.code above.
        viewholder.replyCount.setText("Ticket No. " + support.getId());

        // Only an empty doc hides the icon. The click listener below is attached in both cases,
        // but a GONE icon cannot be tapped.
        if (support.getDoc().equals("")) {
            viewholder.attachment.setVisibility(View.GONE);
            ulr = support.getDoc();
        } else {
            viewholder.attachment.setVisibility(View.VISIBLE);
        }
        // The dialog is built fresh on each tap, and the same document address is logged and then
        // loaded into the WebView.
        viewholder.attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context);
                // requestWindowFeature must come before setContentView; the platform rejects a
                // feature request once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_image);
                Log.d("url", "http://school.example/Ticket/Ticketdoc/" + models.get(position).getDoc());
                WebView webView = (WebView) dialog.findViewById(R.id.wbView);
                webView.loadUrl("http://school.example/Ticket/Ticketdoc/" + models.get(position).getDoc());
                dialog.show();
            }

        });

    }
    /**
     * Opens the system picker for images in external media storage. The result reaches the host
     * Activity's onActivityResult with GALLERY. Any exception, including a failed cast to
     * Activity, is logged and not rethrown.
     */
    private void choosePhotoFromGallary()
    {
        try {

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) context).startActivityForResult(intent, GALLERY);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }

    }
    /**
     * Inserts a new media store row titled "New Picture" to get imageUri, then builds an image
     * capture intent whose EXTRA_OUTPUT points at that URI. values and imageUri stay in fields.
     */
    private void takePhotoFromCamera() {
        values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        imageUri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

    }
    /**
     * A rotation of exactly 0 counts as collapsed. In that case the view turns to 180 over 200 ms
     * and the method returns true; any other rotation turns back to 0 and returns false.
     */
    public  boolean toggleArrow(View view) {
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
    /**
     * Looks up each view once per holder, so binds only set values on views that already exist.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView teacherName,NewSeen,problems, date, Status, replyCount, replyCount1,LastReply;
        LinearLayout ReplyView;
        NestedScrollView nested_scroll_view;
        ImageView fow;
        View LastReplyV;
        private View lyt_expand_text, lyt_expand_input;
        Button btnReply;
        ImageView attachment, edit_query;
        ClickListener listener;
        /**
         * Holds the ticket id parsed during the last bind; it starts at 0.
         */
        int code = 0;

        public viewholder(View itemView) {
            super(itemView);
            listener = listener;
            fow = (ImageView) itemView.findViewById(R.id.fow);
            LastReplyV = itemView.findViewById(R.id.ReplyView);
            LastReply = (TextView) itemView.findViewById(R.id.LastReply);
            Status = (TextView) itemView.findViewById(R.id.Status);
            teacherName = (TextView) itemView.findViewById(R.id.teacherName);
            date = (TextView) itemView.findViewById(R.id.Date);
            problems = (TextView) itemView.findViewById(R.id.problem);
            replyCount = (TextView) itemView.findViewById(R.id.replyCount);
            ReplyView = (LinearLayout) itemView.findViewById(R.id.ReplyViewLayout);
            replyCount1 = (TextView) itemView.findViewById(R.id.replyCount1);
            attachment = (ImageView) itemView.findViewById(R.id.attachment);
            btnReply = (Button) itemView.findViewById(R.id.reply);
            nested_scroll_view = (NestedScrollView) itemView.findViewById(R.id.nested_scroll_view);
            edit_query = (ImageView) itemView.findViewById(R.id.edit_query);
            edit_query.setVisibility(View.GONE);
            lyt_expand_text = itemView.findViewById(R.id.lyt_expand_text);
            NewSeen = (TextView) itemView.findViewById(R.id.Seen);
                // This section starts visible, with the arrow at the expanded rotation of 180.
                lyt_expand_text.setVisibility(View.VISIBLE);
                // Kept as a local variable because only the listener below, which captures it,
                // needs it.
                ImageButton bt_toggle_text = (ImageButton) itemView.findViewById(R.id.bt_toggle_text);
                bt_toggle_text.setRotation(180);
                bt_toggle_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleSectionText(bt_toggle_text);
                    }
                });
        }

            /**
             * Uses the arrow's rotation as the only open or closed state. The section starts
             * visible at rotation 180, so the first tap turns the arrow to 0 and collapses it.
             * When an expand finishes, the scroll view is moved so the section is in view.
             */
            private void toggleSectionText (View view){
                boolean show = toggleArrow(view);
                if (show) {
                    ViewAnimation.expand(lyt_expand_text, new ViewAnimation.AnimListener() {
                        @Override
                        public void onFinish () {
                            nested_scroll_view = (NestedScrollView) itemView.findViewById(R.id.nested_scroll_view);
                            Tools.nestedScrollTo(nested_scroll_view, lyt_expand_text);
                        }
                    });
                } else {
                    ViewAnimation.collapse(lyt_expand_text);
                }
            }
            /**
             * The holder is a static nested class with no outer adapter instance, so it needs its
             * own copy of the arrow toggle. A tap during an animation reads the rotation part way
             * through, which is not 0, so the arrow turns back to 0.
             */
            public  boolean toggleArrow(View view) {
                if (view.getRotation() == 0) {
                    view.animate().setDuration(200).rotation(180);
                    return true;
                } else {
                    view.animate().setDuration(200).rotation(0);
                    return false;
                }
            }

    }




}
