/*
 * Renders outstanding fee groups in the same student_point layout as the paid list. Each row shows
 * a serial, the group name in black, and a blue line with the amount and concession. Tapping a
 * row's payNow button sends the holder's feegrpId to the ClickListener; that value is parsed from
 * the model's getRcpShow value during bind. The constructor's type string decides whether payNow
 * is shown: "principal" hides it, and any other value shows it. The list sits in a static field
 * shared by all instances.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.MyPayment;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class PaymentPendingAdapter extends RecyclerView.Adapter<PaymentPendingAdapter.viewholder> {
    private static String TAG = PaymentPendingAdapter.class.getSimpleName();
    private ClickListener clickListener;
    Context context;
    String type;
    /**
     * Static, so constructing another PaymentPendingAdapter replaces the list that every instance
     * reads.
     */
    static ArrayList<MyPayment> studentAssignmentLists;

    public PaymentPendingAdapter(Context context, ArrayList<MyPayment> studentAssignmentDetails, ClickListener clickListener, String type) {
        this.studentAssignmentLists =studentAssignmentDetails;
        this.clickListener =  clickListener;
        this.context=context;
        this.type=type;
    }

    @Override
    public PaymentPendingAdapter.viewholder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_point, parent, false);
        return new PaymentPendingAdapter.viewholder(view,clickListener);


    }

    @Override
    public void onBindViewHolder(final PaymentPendingAdapter.viewholder holder, final int position) {
        MyPayment studentAssignmentDetail = studentAssignmentLists.get(position);
        holder.sl.setText(Integer.toString(position+1));
        holder.HeadName.setTextColor(Color.BLACK);

        holder.HeadName.setText(studentAssignmentDetail.getGroupName());
        // For an amount of 1200 and a concession of 100, this reads "Amount: 1200    Concession:
        // 100".
        holder.Date.setText("Amount: "+ studentAssignmentDetail.getPaid()+"    "
                +"Concession: "+ studentAssignmentDetail.getDiscount() ) ;

        holder.Date.setTextColor(Color.parseColor("#2196f3"));
        // The fee group id sent on payNow comes from getRcpShow, which must be a decimal integer
        // string; otherwise parseInt throws NumberFormatException.
        holder. feegrpId =Integer.parseInt(studentAssignmentDetail.getRcpShow());

        // type must not be null, since equals is called on it. The match is case-sensitive, so
        // "Principal" still shows the button.
        if(type.equals("principal"))
        {
            holder.payNow.setVisibility(View.GONE);
        }else
        {
            holder.payNow.setVisibility(View.VISIBLE);
        }

        // Hides the divider under the last row only. The else branch restores it on recycled
        // holders.
        if(position==getItemCount()-1)
        {
            holder.View.setVisibility(View.GONE);
        }else {
            holder.View.setVisibility(View.VISIBLE);
        }
        holder.HeadName.setTextColor(Color.BLACK);


    }

    @Override
    public int getItemCount() {
        return studentAssignmentLists.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder  implements  View.OnClickListener{
        TextView HeadName;
        TextView sl;
        TextView Date;
        TextView Points;
        TextView bookCode;
        TextView authorName;
        TextView issueDate;
        TextView returnDate;
        TextView fine;
        TextView payNow;
        TextView mode;
        TextView trType;
        TextView TrNo;
        TextView rcpNo;
        TextView paid;
        int  feegrpId=0;
        ClickListener listener;
        LinearLayout l;
        View View;
        ImageButton     bt_toggle_text;
        NestedScrollView nested_scroll_view;
        LinearLayout lyt_expand_text;

        public viewholder(View itemView,ClickListener clickListener) {
            super(itemView);
            listener =  clickListener;
            payNow=itemView.findViewById(R.id.payNow);
            // Visible by default; each bind then hides it for the "principal" type.
            payNow.setVisibility(View.VISIBLE);
            fine=itemView.findViewById(R.id.fine);
            returnDate=itemView.findViewById(R.id.returnDate);
            issueDate=itemView.findViewById(R.id.issueDate);
            authorName=itemView.findViewById(R.id.authorName);
            bookCode=itemView.findViewById(R.id.bookCode);
            HeadName=itemView.findViewById(R.id.txtHeadName);
            Points=itemView.findViewById(R.id.txtPoint);
            Date=itemView.findViewById(R.id.txtDate);
            sl=itemView.findViewById(R.id.txtSL);
            mode=itemView.findViewById(R.id.mode);
            trType=itemView.findViewById(R.id.trType);
            TrNo=itemView.findViewById(R.id.TrNo);
            rcpNo=itemView.findViewById(R.id.rcpNo);
            paid=itemView.findViewById(R.id.paid);
            // These views are set visible once here, so the values carry over when the holder is
            // recycled.
            mode.setVisibility(View.VISIBLE);
            trType.setVisibility(View.VISIBLE);
            TrNo.setVisibility(View.VISIBLE);
            rcpNo.setVisibility(View.VISIBLE);
            paid.setVisibility(View.VISIBLE);
            View=itemView.findViewById(R.id.View);
            bt_toggle_text =  itemView.findViewById(R.id.bt_toggle_text);
            Points.setVisibility(View.GONE);
            bt_toggle_text.setVisibility(View.VISIBLE);
            nested_scroll_view =  itemView.findViewById(R.id.nested_scroll_view);
            lyt_expand_text =  itemView.findViewById(R.id.lyt_expand_text);
            // Hides the expand button for pending rows. No toggle listener is installed in this
            // adapter, so the detail block is never animated here.
            bt_toggle_text.setVisibility(View.GONE);



            // Reports the feegrpId set by the latest bind, so it matches the row the recycled
            // holder currently shows.
            payNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClicked(feegrpId);
                }
            });

        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                listener.onItemClicked(feegrpId);
            }
        }
    }
}
