/*
 * Lists borrowed library books as rows that expand. Each row shows a 1-based number, the title and
 * a coloured status line, and keeps the book code, author, issue and return dates and fine in a
 * section that starts collapsed. Tapping the arrow button turns it and expands or collapses that
 * section; once an expand finishes, the nested scroll view scrolls to the section. The arrow's
 * rotation is the only record of whether a row is open, which is why binding resets it to 0 and
 * hides the section. The divider under the last row is hidden.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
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
import com.evlazo.vasperpgps.Model.Library;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.viewholder>{
    private static String TAG=LibraryAdapter.class.getSimpleName();
    /**
     * Static, so all instances share the list, and constructing a new adapter replaces it for any
     * earlier one.
     */
    static ArrayList<Library> studentAssignmentDetails;
       private ClickListener clickListener;
    Context context;
    public LibraryAdapter(Context context, final ClickListener clickListener, ArrayList<Library> students){
        this.studentAssignmentDetails=students;
        this.clickListener = clickListener;
        this.context = context;

    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.student_point, viewGroup, false);
        viewholder vh =new viewholder(v,clickListener);
        return vh;

    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        Library result=studentAssignmentDetails.get(position);
        holder.sl.setText(Integer.toString(position+1));
       holder.HeadName.setText(result.getBook_title());
       // The book's id is written to the holder on every bind, so a recycled holder carries the
       // current row's id.
       holder.id = result.getId();
        // Html.fromHtml reads the font tags, making the label black and the status green. The
        // status text goes into the markup unchanged, so any tags inside it are parsed too.
        String textValue = "<font color=#000000>Status - </font> <font color=#1ab115>"+result.getReturned_status()+"</font>";
        holder.Date.setText(Html.fromHtml(textValue));
        // These lines fill the collapsed section. Each one reads the entry again by position,
        // which gives the same object as result.
        holder.bookCode.setText("Book Code: "+studentAssignmentDetails.get(position).getBook_code());
        holder.authorName.setText("Author Name: "+studentAssignmentDetails.get(position).getAuthor());
        holder.issueDate.setText("Issue Date: "+studentAssignmentDetails.get(position).getIssue_date());
        holder.returnDate.setText("Return Date: "+studentAssignmentDetails.get(position).getReturn_date());
        holder.fine.setText("Fine: "+studentAssignmentDetails.get(position).getFine_amt());

        // A recycled holder starts collapsed, with the arrow back at rotation 0.
        holder.bt_toggle_text.animate().cancel();
        holder.bt_toggle_text.setRotation(0);
        // clearAnimation stops any view Animation still attached to the section from the row this
        // holder showed before.
        holder.lyt_expand_text.clearAnimation();
        holder.lyt_expand_text.setVisibility(View.GONE);


        // Only the last position hides its divider. The else branch shows it again, because a
        // holder that was last may be reused for an earlier row.
        if(position == getItemCount()-1){
            holder.View.setVisibility(View.GONE);
        }else
        {  holder.View.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }
    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        int id=0;
        TextView HeadName;
        TextView Points;
        TextView Date;
        TextView sl;

        TextView fine, returnDate, issueDate, authorName, bookCode;
        LinearLayout l;
        /**
         * A field named View hides the class name in expressions inside the holder. View.GONE then
         * reads the static constant through this field, and the value is the same.
         */
        View View;
        private ClickListener listener;

        //for toggle arrow
        ImageButton bt_toggle_text;
        NestedScrollView nested_scroll_view;
        LinearLayout lyt_expand_text;




        public viewholder(View itemView, ClickListener listener) {
            super(itemView);
            this.listener = listener;
            fine = (TextView)itemView.findViewById(R.id.fine);
            returnDate = (TextView)itemView.findViewById(R.id.returnDate);
            issueDate = (TextView)itemView.findViewById(R.id.issueDate);
            authorName = (TextView)itemView.findViewById(R.id.authorName);
            bookCode = (TextView)itemView.findViewById(R.id.bookCode);

            HeadName=(TextView)itemView.findViewById(R.id.txtHeadName);
            Points=(TextView)itemView.findViewById(R.id.txtPoint);
            Date=(TextView)itemView.findViewById(R.id.txtDate);
            sl=(TextView)itemView.findViewById(R.id.txtSL);
            View=itemView.findViewById(R.id.View);

            //for toggle arrow
            bt_toggle_text = (ImageButton) itemView.findViewById(R.id.bt_toggle_text);
            // The point text is hidden and the arrow shown once, when the holder is created.
            // Binding never changes either of them.
            Points.setVisibility(View.GONE);
            bt_toggle_text.setVisibility(View.VISIBLE);
            nested_scroll_view = (NestedScrollView) itemView.findViewById(R.id.nested_scroll_view);
            lyt_expand_text = (LinearLayout) itemView.findViewById(R.id.lyt_expand_text);

            //for toggle arrow
            bt_toggle_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSectionText(bt_toggle_text);
                }
            });

        }

        //for toggle arrow
        private void toggleSectionText(View view) {
            // The arrow's new direction picks the action: turning to 180 expands the section and
            // turning to 0 collapses it.
            boolean show = toggleArrow(view);
            if (show) {
                ViewAnimation.expand(lyt_expand_text, new ViewAnimation.AnimListener() {
                    @Override
                    public void onFinish() {
                        // Once the expand ends, the scroll view is looked up again and scrolled so
                        // the opened section comes into view.
                        nested_scroll_view = (NestedScrollView) itemView.findViewById(R.id.nested_scroll_view);
                        Tools.nestedScrollTo(nested_scroll_view, lyt_expand_text);
                    }
                });
            } else {
                ViewAnimation.collapse(lyt_expand_text);
            }
        }

        public boolean toggleArrow(View view) {
            // The check reads the live rotation. A tap during the 200 ms turn sees a value between
            // 0 and 180, counts it as open, turns the arrow back to 0 and collapses the section.
            if (view.getRotation() == 0) {
                view.animate().setDuration(200).rotation(180);
                return true;
            } else {
                view.animate().setDuration(200).rotation(0);
                return false;
            }
        }

        @Override
        public void onClick(View v) {

            toggleSectionText(bt_toggle_text);
        }


    }


}
