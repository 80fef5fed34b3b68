/*
 * Lists appraisal heads as RecyclerView rows, and when a row's head name is tapped it opens a
 * title-less dialog whose layout is chosen by that name. The four employee values passed to the
 * constructor (employee ID, date, from-year and to-year) are shared by every row. They are written
 * into the same four TextViews of whichever dialog layout is chosen. A head name that matches none
 * of the four known strings creates a dialog that is never shown. Each matched branch wraps its
 * setup in a try block, and only the last branch reports an exception, as a Toast.
 */
package com.evlazo.vasperpgps.Employee.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.evlazo.vasperpgps.Employee.Model.Appraisal;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class AppraisalAdapter extends RecyclerView.Adapter<AppraisalAdapter.viewholder> {

    Context context;
    ArrayList<Appraisal> appraisalArrayList;
    /**
     * Reassigned on every tap, so it refers only to the most recently built dialog; dialogs shown
     * earlier stay open on their own.
     */
    Dialog myDialog;
    /**
     * These values are the same for all rows; they are set once in the constructor and read only
     * inside the click listener.
     */
    String edate,eEmpID,eFromYear,etoYear;

    public AppraisalAdapter(Context context, ArrayList<Appraisal> appraisalArrayList,String eEmpID,String edate,String eFromYear,String etoYear){
         this.context = context;
         this.appraisalArrayList = appraisalArrayList;
         this.eEmpID=eEmpID;
         this.edate=edate;
         this.eFromYear=eFromYear;
         this.etoYear=etoYear;

    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_appraisal,parent,false);
       viewholder viewholder = new viewholder(view);
       return viewholder;
    }

    @Override
    public void onBindViewHolder(final viewholder holder, int position) {
        final String sl = appraisalArrayList.get(position).getSl();
        // headname is captured as final so the click listener can compare it when the row is
        // tapped, long after this bind call has returned.
        final String headname = appraisalArrayList.get(position).getHeadName();
        final String point = appraisalArrayList.get(position).getPoint();
        final String points=appraisalArrayList.get(position).getPoints();

        holder.Sl.setText(appraisalArrayList.get(position).getSl());
        holder.HeadName.setText(appraisalArrayList.get(position).getHeadName());
        holder.Point.setText(appraisalArrayList.get(position).getPoint());
        holder.Points.setText(appraisalArrayList.get(position).getPoints());

        // The listener is set on the head-name view only, so taps elsewhere in the row do nothing
        // here. A recycled holder gets a fresh listener on each bind that replaces the old one,
        // which keeps the captured name in step with the row now shown.
        holder.HeadName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds its own dialog. The context must be an Activity for show() to
                // work.
                myDialog =new Dialog(context);
                // The match is exact and case-sensitive, so the model's head name must equal one
                // of these four strings character for character to open a dialog.
                if(headname.equals("Commitment And Acheivement")){

                    try{
                        // requestWindowFeature has to come before setContentView, because Android
                        // throws if a window feature is requested after content has been added.
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Cancelable, so Back and outside taps close it.
                        myDialog.setCancelable(true);
                        myDialog.setContentView (R.layout.appraisal_comm_ach);


                        // These IDs are looked up in the dialog's own content, so each of the four
                        // dialog layouts must define txtEmpID, txtDate, txtFromYear and txtToYear.
                        // A missing ID returns null, the setText below throws, and control ends in
                        // the catch.
                        TextView EmpID = (TextView) myDialog.findViewById(R.id.txtEmpID);
                        TextView Date =  (TextView) myDialog.findViewById(R.id.txtDate);
                        TextView FromYear = (TextView) myDialog.findViewById(R.id.txtFromYear);
                        TextView ToYear = (TextView) myDialog.findViewById(R.id.txtToYear);


                        EmpID.setText(eEmpID);
                        Date.setText(edate);
                        FromYear.setText(eFromYear);
                        ToYear.setText(etoYear);

                        myDialog.show();

                    }catch (Exception e){

                    }

                }

                else if(headname.equals("Lession Planning")){

                    try{
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        myDialog.setCancelable(true);
                        // Same steps as the first branch, with the lesson-planning layout.
                        myDialog.setContentView (R.layout.appraisal_lesson_plan);

                        TextView EmpID = (TextView) myDialog.findViewById(R.id.txtEmpID);
                        TextView Date =  (TextView) myDialog.findViewById(R.id.txtDate);
                        TextView FromYear = (TextView) myDialog.findViewById(R.id.txtFromYear);
                        TextView ToYear = (TextView) myDialog.findViewById(R.id.txtToYear);


                        EmpID.setText(eEmpID);
                        Date.setText(edate);
                        FromYear.setText(eFromYear);
                        ToYear.setText(etoYear);

                        myDialog.show();

                    }catch (Exception e){

                    }

                }

                else if(headname.equals("Class Observation")){

                    try {
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        myDialog.setCancelable(true);
                        // Same steps again, with the class-observation layout.
                        myDialog.setContentView (R.layout.appraisal_class_obb);

                        TextView EmpID = (TextView) myDialog.findViewById(R.id.txtEmpID);
                        TextView Date =  (TextView) myDialog.findViewById(R.id.txtDate);
                        TextView FromYear = (TextView) myDialog.findViewById(R.id.txtFromYear);
                        TextView ToYear = (TextView) myDialog.findViewById(R.id.txtToYear);


                        EmpID.setText(eEmpID);
                        Date.setText(edate);
                        FromYear.setText(eFromYear);
                        ToYear.setText(etoYear);

                        myDialog.show();

                    }catch (Exception e){


                    }

                }

                else if(headname.equals("Academics")){

                    try{
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        myDialog.setCancelable(true);
                        myDialog.setContentView(R.layout.appraisal_accademics);

                        TextView EmpID = (TextView) myDialog.findViewById(R.id.txtEmpID);
                        TextView Date =  (TextView) myDialog.findViewById(R.id.txtDate);
                        TextView FromYear = (TextView) myDialog.findViewById(R.id.txtFromYear);
                        TextView ToYear = (TextView) myDialog.findViewById(R.id.txtToYear);


                        EmpID.setText(eEmpID);
                        Date.setText(edate);
                        FromYear.setText(eFromYear);
                        ToYear.setText(etoYear);

                        myDialog.show();

                    }catch (Exception e){
                        // Shows the exception's toString, meaning its class name plus any message,
                        // for a short time.
                        Toast.makeText(context, "Error "+e, Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

    }


    @Override
    public int getItemCount() {
       // The row count follows the current size of the caller's list, which the adapter does not
       // copy.
       return appraisalArrayList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The four TextViews are found once per
     * inflated row.
     */
    public static class viewholder extends RecyclerView.ViewHolder{
        TextView Sl;
        TextView HeadName;
        TextView Point;
        TextView Points;

        public viewholder(View itemView) {
            super(itemView);
            Sl = itemView.findViewById(R.id.txtSl);
            HeadName = itemView.findViewById(R.id.txtHeadName);
            Point = itemView.findViewById(R.id.txtPoint);
            Points = itemView.findViewById(R.id.txtPoints);

        }
    }
}
