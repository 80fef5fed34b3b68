/*
 * Lists bus fee items, each with its name and amount, and decides from fee type id, payment status
 * and j whether the row shows a green paid mark, a checkbox or neither. A print button appears
 * only for items with a receipt number and reports taps to the listener set through
 * setOnItemClickListener. Type ids and paystat arrive as strings and are parsed on every bind.
 */
package com.evlazo.vasperpgps.Bus.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlazo.vasperpgps.Bus.FeeModal;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.List;

public class FeeByPointAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's list, which is kept as the same object, so later changes to it
     * show once the adapter is notified.
     */
    private List<FeeModal> items = new ArrayList<>();


    public interface OnItemClickListener {
        /**
         * view is the tapped print button; obj and position are the item and index captured at
         * bind time.
         */
        void onItemClick(View view, FeeModal obj, int position);
    }

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    public FeeByPointAdapter(Context ctx, List<FeeModal> items) {
        this.items = items;
        this.ctx = ctx;
    }
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }




    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        ImageButton checkGreen;
        CheckBox checkBox;
        TextView txtName,txtAmount;
        TextView btnPrint;
        View view;



        public OriginalViewHolder(View v) {
            super(v);
            checkGreen = (ImageButton) v.findViewById(R.id.checkGreen);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtAmount = (TextView) v.findViewById(R.id.txtAmount);
            btnPrint= (TextView) v.findViewById(R.id.btnPrint);
            view = v.findViewById(R.id.view_1);
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_fee_bus, parent, false);
        vh = new OriginalViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {

            final OriginalViewHolder view = (OriginalViewHolder) holder;
            final FeeModal p = items.get(position);



                // An empty receipt number hides the button; a null one throws here.
                if(!p.getRcpno().equalsIgnoreCase("")){
                    view.btnPrint.setVisibility(View.VISIBLE);
                }
                else
                {
                    view.btnPrint.setVisibility(View.GONE);
                }




            // Types 1 and 2 first: type 1 always, or type 2 with paystat above 0, shows the green
            // mark. parseInt throws NumberFormatException on non-numeric text.
            if(Integer.parseInt(p.getFee_type_id()) ==1 || (Integer.parseInt(p.getFee_type_id()) ==2 && (Integer.parseInt(p.getPaystat())>0)))
            {
                view.checkGreen.setVisibility(View.VISIBLE);
                view.checkBox.setVisibility(View.GONE);
                view.view.setVisibility(View.GONE);
            }
            else if(Integer.parseInt(p.getFee_type_id()) ==1 || (Integer.parseInt(p.getFee_type_id()) ==2 && (Integer.parseInt(p.getPaystat())==0)))
            {
                view.checkGreen.setVisibility(View.GONE);
                view.view.setVisibility(View.GONE);
                view.checkBox.setVisibility(View.VISIBLE);
            }
            // The months (types above 2): a paid one shows the green mark, the next one due (j of
            // 1) the checkbox, a later one neither.
            if((Integer.parseInt(p.getFee_type_id()) >2 && (Integer.parseInt(p.getPaystat())>0)))
            {
                view.checkGreen.setVisibility(View.VISIBLE);
                view.checkBox.setVisibility(View.GONE);
                view.view.setVisibility(View.GONE);
            }
            else if( p.getJ()==1)
            {
                view.checkGreen.setVisibility(View.GONE);
                view.view.setVisibility(View.GONE);
                view.checkBox.setVisibility(View.VISIBLE);
            }
            else if(Integer.parseInt(p.getFee_type_id()) >2)
            {
                view.checkGreen.setVisibility(View.GONE);
                view.checkBox.setVisibility(View.GONE);
            }
            Log.d("asdghashdjasd" + "ROBIN",""+p.getJ());
            Log.d("asdghashdjasd" + "ROBIN","ROBIN");
            view.txtAmount.setText("Rs. "+p.getAmount());
            view.txtName.setText(p.getFee_type());
            // The click reports the position captured when the row was bound and does nothing
            // until a listener is set.
            view.btnPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                    }
                }

            });

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
