/*
 * Lists fines as numbered payment rows showing the name, rupee amount and date, and reports the
 * tapped row's receipt number, parsed as an int, to a ClickListener. The fine_type given at
 * construction applies to every row: when it is "Paid", rows show a receipt label and number, and
 * otherwise both are hidden. The static getMonth helper does not interact with the adapter's
 * binding or click handling.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.Fine;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class FineAdapter extends RecyclerView.Adapter<FineAdapter.viewholder> {

    private static String TAG = FineAdapter.class.getSimpleName();
    Context context;
    /**
     * Static, so all instances share this list and each new adapter replaces it for the others.
     */
    static ArrayList<Fine> attendanceLists;
    private ClickListener clickListener;
    String fine_type;

    public FineAdapter(Context context,ClickListener clickListener, ArrayList<Fine> data,String fine_type) {

        this.attendanceLists =data;
        this.clickListener = clickListener;
        this.context = context;
        this.fine_type = fine_type;
    }

    @Override
    public FineAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student_payment, parent, false);

        return new FineAdapter.viewholder(contactView,clickListener);
    }

    @Override
    public void onBindViewHolder(FineAdapter.viewholder the_holder, final int position) {
        final Fine attendanceList = attendanceLists.get(position);
        // Receipt numbers must parse as ints, or binding throws NumberFormatException; the parsed
        // value is what a tap reports.
        the_holder.RcpNo = Integer.parseInt(attendanceList.getRcpNo());
        // Shows a 1-based count, so position 0 displays "1".
        the_holder.rowcount.setText(Integer.toString(position+1));
        the_holder.payment_title.setText(attendanceList.getFineName());
        // Prefixes the rupee sign, so an amount of "150" shows as "₹ 150".
        the_holder.fee.setText("\u20B9 " + attendanceList.getAmount());
        the_holder.fee.setTextColor(context.getResources().getColor(R.color.present_color));
        the_holder.date.setText(attendanceList.getDate());
        the_holder.transaction_no.setText(attendanceList.getRcpNo());
        the_holder.payment_mode.setVisibility(View.GONE);

        // Case-insensitive, so "PAID" also matches; a null fine_type throws NullPointerException
        // here.
        if(fine_type.equalsIgnoreCase("Paid")) {
            the_holder.transcname.setVisibility(View.VISIBLE);
            the_holder.transcname.setText("Rcp. No - ");
            the_holder.transaction_no.setVisibility(View.VISIBLE);
            the_holder.transaction_no.setText(attendanceList.getRcpNo());
        }else {
            // Because the choice depends only on fine_type, all rows of one adapter either show or
            // hide the receipt.
            the_holder.transcname.setVisibility(View.GONE);
            the_holder.transaction_no.setVisibility(View.GONE);
        }
    }

    // Maps a three-letter month abbreviation to its 1-based number, 0 if unknown.
    public static int getMonth(String monthName) {
        // Starts at -1, so a name matching no case reaches neither switch's cases and falls
        // through to return 0.
        int monNo = -1;
        try{

            // Matching is case-sensitive: "Mar" gives index 2, then 3 below, while "mar" or
            // "March" returns 0. A null name makes the String switch throw NullPointerException,
            // which the catch handles, and 0 is returned.
            switch (monthName){

                case "Jan":
                    monNo = 0;
                    break;

                case "Feb":
                    monNo = 1;
                    break;

                case "Mar":
                    monNo = 2;
                    break;

                case "Apr":
                    monNo = 3;
                    break;

                case "May":
                    monNo = 4;
                    break;

                case "Jun":
                    monNo = 5;
                    break;

                case "Jul":
                    monNo = 6;
                    break;

                case "Aug":
                    monNo = 7;
                    break;

                case "Sep":
                    monNo = 8;
                    break;

                case "Oct":
                    monNo = 9;
                    break;

                case "Nov":
                    monNo = 10;
                    break;

                case "Dec":
                    monNo = 11;
                    break;

            }


            // Converts the 0-based index from the first switch into the 1-based month number.
            switch (monNo){
                case 0:
                    // Literals with a leading zero are octal in Java; 01 to 07 equal their decimal
                    // values, and 8 and 9 are written without a zero because 08 and 09 would not
                    // compile.
                    return 01;

                case 1:
                    return 02;

                case 2:
                    return 03;

                case 3:
                    return 04;

                case 4:
                    return 05;

                case 5:
                    return 06;

                case 6:
                    return 07;

                case 7:
                    return 8;

                case 8:
                    return 9;

                case 9:
                    return 10;

                case 10:
                    return 11;

                case 11:
                    return 12;
            }
        }catch (Exception e){
            // Only the stack trace is printed, and execution then continues to the default return.
            e.printStackTrace();
        }

        // 00 is an octal literal equal to 0.
        return 00;
    }

    @Override
    public int getItemCount() {
        return attendanceLists.size();
    }


    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView rowcount;
        TextView payment_title;
        TextView fee;
        TextView date;
        TextView transaction_no;
        TextView payment_mode;
        TextView transcname;
        LinearLayout leave_lyt;


        int RcpNo;
        ClickListener listener;


        public viewholder(View itemView, final ClickListener listener) {
            super(itemView);
            this.listener = listener;

            rowcount =(TextView) itemView.findViewById(R.id.row_count);
            payment_title =(TextView) itemView.findViewById(R.id.payment_title);
            fee =(TextView) itemView.findViewById(R.id.fee);
            date =(TextView) itemView.findViewById(R.id.date);
            transaction_no =(TextView) itemView.findViewById(R.id.transaction_no);
            payment_mode =(TextView) itemView.findViewById(R.id.payment_mode);
            transcname =(TextView) itemView.findViewById(R.id.transcname);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // A null listener makes taps do nothing.
            if(listener != null){

                listener.onItemClicked(RcpNo);
            }
        }
    }


}
