/*
 * Binds Notice records to cards from unit_notice_dashboard_clone, the same way the matching
 * adapter does for its layout: text fields come from each notice, and a card whose document entry
 * is non-empty loads that entry into its embedded WebView on tap. A document entry is prefixed
 * with a server path only when type equals "student". Item count comes from the notice list alone,
 * so the document list must be at least as long.
 */
package com.evlazo.vasperpgps.Student.Activity.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.Notice;

import java.util.ArrayList;

public class NoticeAdapterClone extends RecyclerView.Adapter<NoticeAdapterClone.viewholder> {

    ArrayList<Notice> NoticeArrayList;
    Context context;
    String type;
    ArrayList<String> document;
    /**
     * Shared prefix, rewritten by every bind and read when a click listener fires.
     */
    String doc="";


    public static class viewholder extends RecyclerView.ViewHolder {

        TextView Topic,publisherName;
        LinearLayout studentPublisherName;

        TextView Details;
        TextView Date;
        ImageView imageView,attachMent;
        WebView webView;
        CardView cardView;


        /**
         * Looks up each child view once; the casts are explicit, where the other adapter relies on
         * findViewById's generic return type.
         */
        public viewholder(View view) {

            super(view);

            Topic = (TextView)view.findViewById(R.id.noticeTopic);
            publisherName = (TextView)view.findViewById(R.id.publisherName);
            Details = (TextView)view.findViewById(R.id.noticeDetails);
            Date = (TextView)view.findViewById(R.id.noticeDate);
            imageView = (ImageView)view.findViewById(R.id.imageButt);
            attachMent = (ImageView)view.findViewById(R.id.attachment);
            webView = (WebView)view.findViewById(R.id.webView);
            cardView = (CardView)view.findViewById(R.id.cardView);

        }

    }

    /**
     * Argument order differs from the other notice adapter: notices, context, documents, then
     * type.
     */
    public NoticeAdapterClone(ArrayList<Notice> NoticeArrayList, Context context,ArrayList<String> document, String type) {

        this.NoticeArrayList = NoticeArrayList;
        this.context = context;
        this.document = document;
        this.type = type;

    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated without attaching to the parent; RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unit_notice_dashboard_clone, viewGroup, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(final viewholder viewholder, final int i) {

        // Publisher must be non-null. When empty, the topic fills Topic and the icon shows; when
        // set, Topic gets the publisher and publisherName gets the topic, with the icon hidden.
        String publisher = this.NoticeArrayList.get(i).getPublisher();
        if (publisher.equals("")){
            viewholder.imageView.setVisibility(View.VISIBLE);
            String topic = this.NoticeArrayList.get(i).getTopic();
            viewholder.Topic.setText(topic);
            viewholder.publisherName.setVisibility(View.GONE);
        } else {
            viewholder.publisherName.setVisibility(View.VISIBLE);
            viewholder.imageView.setVisibility(View.GONE);
            String topic = this.NoticeArrayList.get(i).getTopic();
            viewholder.publisherName.setText(topic);
            viewholder.Topic.setText(publisher);

        }

        String details = this.NoticeArrayList.get(i).getDetails();
        String date = this.NoticeArrayList.get(i).getDate();

        // Text is set before the attachment handling; the two steps touch different views, so
        // their order does not matter.
        viewholder.Date.setText(date);
        viewholder.Details.setText(details);

        // Student documents are relative paths on the notice server; others are full URLs
        if (type.equals("student")) {
            doc = "http://campus-portal.example//Pages/Notice/";
        } else {
            doc = "";
        }

        // Without an attachment, the icon and WebView are hidden and the card's listener is set to
        // null, so a reused card cannot reopen a previous row's document.
        if (document.get(i).equals("")){
            viewholder.attachMent.setVisibility(View.GONE);
            viewholder.cardView.setOnClickListener(null);
            viewholder.webView.setVisibility(View.GONE);
        } else {
            viewholder.attachMent.setVisibility(View.VISIBLE);


            // Example: type "student" and entry "x.pdf" load prefix plus "x.pdf"; any other type
            // loads the entry as given. The icon's listener below does the same.
            viewholder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewholder.webView.loadUrl(doc + document.get(i));
                    viewholder.webView.setVisibility(View.VISIBLE);
                }
            });

            viewholder.attachMent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewholder.webView.loadUrl(doc + document.get(i));
                    viewholder.webView.setVisibility(View.VISIBLE);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return this.NoticeArrayList.size();
    }

}
