/*
 * Renders paid fee records in student_point rows. Each row has a serial, a heading built from HTML
 * that puts the paid amount in red between the group name and the paid date, and a blue
 * transaction line. An expandable detail block lists paid date, structure, bank, mode, transaction
 * type and number, receipt and amount. The holder wires a toggle button that rotates its arrow and
 * expands or collapses that block through ViewAnimation, then scrolls the nested scroll view to it
 * once expansion ends. The list sits in a static field shared by all instances.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.PaymentDetail;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.OnLoadMoreListener;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.viewholder> {
    private static String TAG = PaymentAdapter.class.getSimpleName();
    private OnLoadMoreListener clickListener;
    Context context;
    /**
     * Static, so constructing another PaymentAdapter replaces the list that every instance reads.
     */
    static ArrayList<PaymentDetail> studentAssignmentLists;

    public PaymentAdapter(Context context, ArrayList<PaymentDetail> studentAssignmentDetails, OnLoadMoreListener clickListener) {
        this.studentAssignmentLists =studentAssignmentDetails;
        this.clickListener =  clickListener;
        this.context=context;
    }

    @Override
    public PaymentAdapter.viewholder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_point, parent, false);
        return new PaymentAdapter.viewholder(view,clickListener);


    }

    @Override
    public void onBindViewHolder(final PaymentAdapter.viewholder holder, final int position) {
        PaymentDetail studentAssignmentDetail = studentAssignmentLists.get(position);
        // The serial is one-based: position 0 shows "1".
        holder.sl.setText(Integer.toString(position+1));
        // getFeeGrpId must return a decimal integer string; otherwise parseInt throws
        // NumberFormatException and binding this row fails.
        holder.code =Integer.parseInt(studentAssignmentDetail.getFeeGrpId());
        // Html.fromHtml turns the markup into styled text: the group name, then the paid amount in
        // a red font tag, then the paid date in brackets, separated by runs of spaces.
        holder.HeadName.setText(Html.fromHtml("<span style=\"color=black\">"+ studentAssignmentDetail.getGroupName()+"</span>"

                +"     <font color=\"red\">"+studentAssignmentDetail.getPaid()+"</font>"
                +"     <span style=\"color=black\">("+  studentAssignmentDetail.getPaidDate()+")</span>"));
        // For transaction number 123 of type Online, this reads "Tran. No. : 123  (Online)".
        holder.Date.setText("Tran. No. : "+ studentAssignmentDetail.getTransNo()+"  ("+studentAssignmentDetail.getTransType()+")");

        // parseColor takes the #RRGGBB form; here it gives a fixed blue for the transaction line.
        holder.Date.setTextColor(Color.parseColor("#2196f3"));


        // The shared student_point layout has book fields this list does not use, so they are
        // hidden on each bind.
        holder.bookCode.setVisibility(View.GONE);
        holder.authorName.setVisibility(View.GONE);


        // These labelled lines fill the expandable detail block that the toggle button opens.
        holder.issueDate.setText("Paid On : "+  studentAssignmentDetail.getPaidDate());
        holder.returnDate.setText("payment Structure : "+  studentAssignmentDetail.getGroupName());
        holder.fine.setText("Bank : "+  studentAssignmentDetail.getBank());
        holder.mode.setText("Mode : "+  studentAssignmentDetail.getMode());
        holder.trType.setText("Transaction Type : "+  studentAssignmentDetail.getTransType());
        holder.TrNo.setText("Transaction No. : "+  studentAssignmentDetail.getTransNo());
        holder.rcpNo.setText("Receipt No. : "+  studentAssignmentDetail.getRcpShow());
        holder.paid.setText("Paid Amount : "+  studentAssignmentDetail.getPaid());


        // Hides the divider only under the last row. The else branch must restore VISIBLE, because
        // a recycled holder may still be GONE from an earlier last-row bind. With 3 items,
        // position 2 hides the divider and positions 0 and 1 show it.
        if(position==getItemCount()-1)
        {
            holder.View.setVisibility(View.GONE);
        }else {
           holder.View.setVisibility(View.VISIBLE);
        }
        // Runs after the HTML text is set. The red span still overrides this colour for the
        // amount, so only the other parts render black.
        holder.HeadName.setTextColor(Color.BLACK);


    }

    @Override
    public int getItemCount() {
        return studentAssignmentLists.size();
    }

    /**
     * Looks up each view of student_point once. It forces the payment detail fields visible and
     * the points field gone, then installs the expand toggle.
     */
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
        TextView mode;
        TextView trType;
        TextView TrNo;
        TextView rcpNo;
        TextView paid;
        int code=0;
        OnLoadMoreListener listener;
        LinearLayout l;
        View View;
        ImageButton     bt_toggle_text;
        NestedScrollView nested_scroll_view;
        LinearLayout lyt_expand_text;

        public viewholder(View itemView,OnLoadMoreListener clickListener) {
            super(itemView);
            listener =  clickListener;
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
            // Visibility is set here in the constructor rather than in bind, so it carries over
            // when the holder is recycled.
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
            // toggle section
            bt_toggle_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSectionText(bt_toggle_text);
                }
            });

        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Flips the arrow first, and toggleArrow's return value picks the direction. True expands
         * the block and, once the animation finishes, scrolls the nested scroll view to bring it
         * into view. False collapses it.
         */
        private void toggleSectionText(View view) {
            boolean show = toggleArrow(view);
            if (show) {
                ViewAnimation.expand(lyt_expand_text,new ViewAnimation.AnimListener() {
                    @Override
                    public void onFinish() {
                        nested_scroll_view = itemView.findViewById(R.id.nested_scroll_view);
                        Tools.nestedScrollTo(nested_scroll_view, lyt_expand_text);
                    }
                });
            } else {
                ViewAnimation.collapse(lyt_expand_text);
            }
        }

        /**
         * Decides from the current rotation, not a stored flag. At exactly 0 degrees it starts a
         * 200 ms turn to 180 and returns true; otherwise it turns back to 0 and returns false. A
         * tap during the opening turn sees a rotation between 0 and 180, so it counts as open and
         * collapses the block.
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

    }
}
