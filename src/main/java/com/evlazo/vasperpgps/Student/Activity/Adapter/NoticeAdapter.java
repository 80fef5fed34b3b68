/*
 * Binds a list of Notice records to cards inflated from unit_notice_dashboard, filling topic,
 * publisher, details and date, and lets a card with an attachment load it into the card's own
 * WebView when tapped. The constructor takes the notice list and a parallel list of attachment
 * paths, and the type string decides whether those paths get a server prefix. RecyclerView calls
 * onCreateViewHolder to inflate a card and cache its views, then onBindViewHolder for each
 * position. getItemCount reports only the notice list's size, so the document list must hold at
 * least as many entries or get(i) throws.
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

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.viewholder> {

      Context context;
    String type;
    ArrayList<Notice> NoticeArrayList;
    ArrayList<String> document;
    /**
     * Prefix placed before each attachment path; reassigned from type on every bind and read later
     * inside the click listeners.
     */
    String doc="";



    /**
     * Caches the card's child views, looked up once per inflated card so each later bind reuses
     * them.
     */
    public static class viewholder extends RecyclerView.ViewHolder {

        TextView Topic,publisherName;
        LinearLayout studentPublisherName;

        TextView Details;
        TextView Date;
        ImageView imageView,attachMent;
        WebView webView;
        CardView cardView;


        public viewholder(View view){

            super(view);

            Topic = view.findViewById(R.id.noticeTopic);
            publisherName = view.findViewById(R.id.publisherName);
            Details = view.findViewById(R.id.noticeDetails);
            Date = view.findViewById(R.id.noticeDate);
            imageView = view.findViewById(R.id.imageButt);
            attachMent = view.findViewById(R.id.attachment);
            webView = view.findViewById(R.id.webView);
            cardView = view.findViewById(R.id.cardView);

        }

    }

    public NoticeAdapter(Context context, ArrayList<Notice> NoticeArrayList,String type, ArrayList<String> document) {

        this.context = context;
        this.NoticeArrayList = NoticeArrayList;
        this.type = type;
        this.document = document;


    }

    @Override
    public NoticeAdapter.viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unit_notice_dashboard, viewGroup, false);
        return new NoticeAdapter.viewholder(view);
    }

    @Override
    public void onBindViewHolder(final NoticeAdapter.viewholder viewholder, final int i) {

        // getPublisher must not return null, because equals is called on the result.
        String publisher = this.NoticeArrayList.get(i).getPublisher();
        // An empty publisher shows the icon and puts the topic in Topic; otherwise the icon is
        // hidden and the fields are filled with the publisher in Topic and the topic in
        // publisherName. Both branches set every visibility because a recycled card keeps whatever
        // the previous bind left.
        if (publisher.equals("")) {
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




        // Student documents are relative paths on the notice server; others are full URLs
        if (type.equals("student")) {
            doc = "http://campus-portal.example//Pages/Notice/";
        } else {
            doc = "";
        }

        // An empty path means no attachment, so the icon and WebView are hidden and the card's
        // listener is cleared; without that, a recycled card that once had an attachment would
        // still open it on tap.
        if (document.get(i).equals("")){
            viewholder.attachMent.setVisibility(View.GONE);
            viewholder.cardView.setOnClickListener(null);
            viewholder.webView.setVisibility(View.GONE);
        } else {
            viewholder.attachMent.setVisibility(View.VISIBLE);


            // Card and icon load the same address: type "student" with path "a.pdf" loads the
            // prefix followed by "a.pdf", while any other type loads the path unchanged. The
            // WebView is shown once loadUrl has been called.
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


        String details = this.NoticeArrayList.get(i).getDetails();
        String date = this.NoticeArrayList.get(i).getDate();

        viewholder.Date.setText(date);
        viewholder.Details.setText(details);
    }

    @Override
    public int getItemCount() {
        return this.NoticeArrayList.size();
    }


}
