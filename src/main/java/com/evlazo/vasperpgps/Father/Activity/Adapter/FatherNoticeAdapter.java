/*
 * Shows notice records in a RecyclerView. Each row holds the publisher, topic, details, date, a
 * total count and an announcement type. When a record's document field is non-empty, the row shows
 * an attachment icon, and tapping the icon or the card loads that document into the row's own
 * WebView and reveals it. Rows with an empty document field hide the icon and the WebView, and
 * drop the card's click listener.
 */
package com.evlazo.vasperpgps.Father.Activity.Adapter;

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

import com.evlazo.vasperpgps.Father.Model.NoticeModel;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class FatherNoticeAdapter extends RecyclerView.Adapter<FatherNoticeAdapter.viewholder> {
    Context context;
    /**
     * Static, so the list belongs to the class rather than to one instance. Each new adapter
     * replaces the list that every existing instance reads in binds and in getItemCount.
     */
    static ArrayList<NoticeModel> NoticeArrayList;

    public FatherNoticeAdapter(Context context , ArrayList<NoticeModel> NoticeArrayList) {
        this.context=context;
        this.NoticeArrayList=NoticeArrayList;
    }

    @Override
    public FatherNoticeAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_father_notice, parent, false);
        return new FatherNoticeAdapter.viewholder(view);
    }

    @Override
    public void onBindViewHolder(final FatherNoticeAdapter.viewholder holder, final int position) {
        String  nuName = NoticeArrayList.get(position).getPublisher();
        String  nuTopic = NoticeArrayList.get(position).getTopic();

        holder.publisherName.setText(nuName);
        holder.Topic.setText(nuTopic);

        String nuDetails = NoticeArrayList.get(position).getDetails();
        String  nuDate= NoticeArrayList.get(position).getDate();
        holder.Date.setText(nuDate);
        holder.Details.setText(nuDetails);
        holder.total.setText(NoticeArrayList.get(position).getTotalNo());
        holder.noticeType.setText(NoticeArrayList.get(position).getAnnouncementType());

        // Clearing the card listener matters because holders are recycled. A row reused from one
        // that had a document would otherwise keep a listener that loads the earlier document.
        if (NoticeArrayList.get(position).getDoc().equals("")){
            holder.attachment.setVisibility(View.GONE);
            holder.cardView.setOnClickListener(null);
            holder.webView.setVisibility(View.GONE);
        }else {
            holder.attachment.setVisibility(View.VISIBLE);
            // Both listeners read the list at the position captured in this bind, at the moment of
            // the tap.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends the document name to a fixed base address and loads it in place. The
                    // WebView stays hidden until this first tap.
                    holder.webView.loadUrl( "http://notices.example//"+NoticeArrayList.get(position).getDoc());
                    holder.webView.setVisibility(View.VISIBLE);
                }
            });
            // Does the same as the card tap, so tapping either one opens the document.
            holder.attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.webView.loadUrl( "http://notices.example//"+NoticeArrayList.get(position).getDoc());
                    holder.webView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return NoticeArrayList.size();
    }

    /**
     * Caches the row's views, including the WebView that is used to show an attachment inside the
     * row.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView Topic;
        TextView Details;
        TextView Date;
        TextView publisherName,total,noticeType;
        LinearLayout studentPublisherName;
        WebView webView;
        ImageView imageView;
        CardView cardView;
        ImageView attachment;

        public viewholder(View view) {
            super(view);
            Topic = view.findViewById(R.id.noticeTopic);
            publisherName = view.findViewById(R.id.noticeTechName);
            Details = view.findViewById(R.id.noticeDetails);
            Date = view.findViewById(R.id.noticeDate);
            total = view.findViewById(R.id.total);
            noticeType = view.findViewById(R.id.noticeType);
            imageView = view.findViewById(R.id.imageButt);
            webView=view.findViewById(R.id.webView);
            attachment=view.findViewById(R.id.attachment);
            cardView=view.findViewById(R.id.cardView);

        }
    }
}
