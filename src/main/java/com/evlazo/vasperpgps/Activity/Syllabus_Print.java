/*
 * Shows a school year's syllabus books, filtered by class and exam, for a student, employee or
 * principal. The role passed in the launching intent decides where the class comes from. A
 * student's class and year are read from a local SQLite profile table. Staff read their year and
 * teacher id locally, then fetch their classes from the server into a spinner. Exams are fetched
 * into parallel name and id arrays with an 'All' entry in front, and choosing a class or exam
 * calls LoadBookName, which fetches the books for that year and class and hands them to
 * SyllabusAdapter. The Init methods must run before any load, because they fill fromYear, tid and
 * cls.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.SyllabusAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.ModelBook;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.LabelledSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Syllabus_Print extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener{

    SQLiteDatabase db;
    RecyclerView rvBooks;
    CardView spinnerExam;
    LabelledSpinner spinnerClass;
    TextView examName;
    Button dwnload;
    SyllabusAdapter syllabusAdapter;
    /**
     * Spinner items; index 0 holds the 'Select' placeholder that onItemChosen ignores.
     */
    ArrayList<String> arrayClass;
    /**
     * Holds the list created by the most recent LoadBookName call; each response compares its own
     * list against this reference to tell whether it is still the latest.
     */
    ArrayList<ModelBook> arrayBookname;
    /**
     * Created lazily in LoadBookName and reused by every book load, and it is the only queue
     * stopped in onDestroy; exam and class loads each build a new queue.
     */
    private RequestQueue bookQueue;
    /**
     * Filled by the Init methods from the local profile; for staff, cls is later replaced by the
     * spinner choice.
     */
    String fromYear,tid,cls;
    private Bitmap bitmap;
    /**
     * One dialog is shared by every load: each load retitles it, and whichever response arrives
     * first hides it.
     */
    private ProgressDialog pd;
    String whoseAss;
    LinearLayout viewClass;
    TextView clsTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus__print);

        // The intent must carry extras with a whoseAss value, since both are dereferenced here; a
        // role other than the three handled below loads nothing.
        Bundle bundle=getIntent().getExtras();
        whoseAss=bundle.getString("whoseAss");

        viewClass=(LinearLayout)findViewById(R.id.viewClass);
        spinnerClass=(LabelledSpinner)findViewById(R.id.spinnerClass);
        examName=(TextView)findViewById(R.id.examName);
        spinnerExam=(CardView)findViewById(R.id.spinnerExam);
        spinnerExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadExamPop();
            }
        });
        dwnload=(Button)findViewById(R.id.dwnload);
        dwnload.setVisibility(View.GONE);
        rvBooks=(RecyclerView)findViewById(R.id.rvBooks);
        clsTxt=(TextView)findViewById(R.id.clsTxt);

        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(Syllabus_Print.this, LinearLayoutManager.VERTICAL, false);
        rvBooks.setLayoutManager(mLayoutManager3);

        initToolbar();
        pd=new ProgressDialog(this);

        // Students see their own class; staff pick a class from the spinner
        if(whoseAss.equals("student")){
            InitStudentData();
            viewClass.setVisibility(View.GONE);
            pd.show();
            // Students skip the spinner: the class from the profile table is used directly, and
            // the first load asks for all exams.
            LoadBookName(fromYear, cls,"All");
            LoadExam(fromYear);
        }else if(whoseAss.equals("employee")){
            InitTeacherData();
            viewClass.setVisibility(View.VISIBLE);
            // cls is still null at this point, so books load only after the spinner reports a
            // class.
            LoadClass(fromYear,tid);
            LoadExam(fromYear);
        }else if(whoseAss.equals("principal")){
            InitPricipalData();
            viewClass.setVisibility(View.VISIBLE);
            LoadClass(fromYear,tid);
            LoadExam(fromYear);
        }
        dwnload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Lists exam names with the first ('All') entry preselected. The tapped index picks both the
     * label and the matching id from the parallel arrays; for example, tapping index 2 shows the
     * second fetched exam and passes its id. The arrays are filled asynchronously by LoadExam.
     */
    private void LoadExamPop() {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setCancelable(true);
        alertDialog.setSingleChoiceItems(arrayExam, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                examName.setTextColor(Color.BLACK);
                examName.setText(arrayExam[which]);
                LoadBookName(fromYear, cls,arrayExamID[which]);
            }
        });
        alertDialog.show();
    }

    String[] arrayExam;
    String[] arrayExamID;
    /**
     * Fetches the year's exams and rebuilds both arrays one slot larger than the response. For two
     * returned exams, each array holds three entries: 'All', then the two in server order. On a
     * network error the arrays keep their previous values.
     */
    private void LoadExam(String fromYear) {
        pd.setTitle("Exam Loading..");
        pd.setMessage("Please Wait");
        pd.show();

        RequestQueue requestQueue= Volley.newRequestQueue(this);
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET,Url_Holder.LoadExam+fromYear,null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            pd.hide();
                            // Index 0 is reserved for the "All" entry
                            arrayExam=new String[response.length()+1];
                            arrayExamID=new String[response.length()+1];
                            arrayExam[0]="All";
                            arrayExamID[0]="All";
                            for (int i=0;i<response.length();i++){
                                JSONObject object=response.getJSONObject(i);
                                String name=object.getString("name");
                                String id=object.getString("id");
                                arrayExam[i+1]=name;
                                arrayExamID[i+1]=id;
                            }

                        } catch (JSONException e) {
                            pd.hide();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.hide();
            }
        });

        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Creates the principal profile table if it is absent, then reads the year from column 2 and
     * the teacher id from column 6. With several rows the last one wins, and with none both fields
     * keep their previous values.
     */
    private void InitPricipalData() {
        db=openOrCreateDatabase("SFS", Context.MODE_PRIVATE,null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor c=db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM,null);
        if (c.getCount()!=0){
            while (c.moveToNext()){
                fromYear=c.getString(2);
                tid=c.getString(6);
            }
        }
        c.close();
    }

    /**
     * Renders the view's current drawing onto a new ARGB_8888 bitmap of the given size; anything
     * beyond the width or height is clipped.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Syllabus");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (bookQueue!=null){
            bookQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Fetches the classes for a teacher id in the given year and appends them after the 'Select'
     * placeholder. The list handed to the spinner below is the same object that the response later
     * appends to.
     */
    private void LoadClass(String fromYear, String tid) {
        pd.setTitle("Class Loading..");
        pd.setMessage("Please Wait");
        pd.show();
        arrayClass=new ArrayList<>();
        arrayClass.add("Select");
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        // The year is appended straight onto the base URL, followed by the teacher id as a tid
        // parameter.
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET,Url_Holder.LoadClassByTid+fromYear+"&tid="+tid,null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            pd.hide();
                            for (int i=0;i<response.length();i++){
                                JSONObject object=response.getJSONObject(i);
                                String className=object.getString("className");
                                arrayClass.add(className);
                            }

                        } catch (JSONException e) {
                            pd.hide();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.hide();
            }
        });

        requestQueue.add(jsonArrayRequest);

        spinnerClass.setItemsArray(arrayClass);
        spinnerClass.setOnItemChosenListener(this);
    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View view, int i, long l) {
        try {
            cls=adapterView.getItemAtPosition(i).toString();
            clsTxt.setText(cls);
            if (!cls.equals("Select")){
                 pd.show();
                 examName.setText("All");
                LoadBookName(fromYear,cls,"All");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Each call replaces arrayBookname with a new list that only this call's response fills. It
     * builds one ModelBook per row, turning SubjectId into a string and leaving two fields empty.
     * On success the progress dialog is not hidden here; it is passed to SyllabusAdapter together
     * with the download button.
     */
    private void LoadBookName(String fromYear,String clas,String Exam) {
        pd.setTitle("Syllabus Loading..");
        pd.setMessage("Please Wait");
        final ArrayList<ModelBook> books=new ArrayList<>();
        arrayBookname=books;
        if (bookQueue==null){
            bookQueue=Volley.newRequestQueue(this);
        }
        RequestQueue requestQueue=bookQueue;
        // The year and class are appended unencoded, the class as a clas parameter.
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET,Url_Holder.LoadBookName+fromYear+"&clas="+clas,null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i=0;i<response.length();i++){
                                JSONObject object=response.getJSONObject(i);
                                String bookName=object.getString("BookName");
                                String authorName=object.getString("AuthorName");
                                int subId=object.getInt("SubjectId");
                                String subName=object.getString("name");
                                String bookId=object.getString("BookID");

                                ModelBook modelBook=new ModelBook(bookName,authorName,subName,"","",String.valueOf(subId),bookId);
                                books.add(modelBook);
                            }
                            // A fresh list and adapter are built on every load, and only the latest
                            // load's answer is shown, so the rows always show the latest class and
                            // exam. Exam is not part of the request URL; only the adapter receives it.
                            if (arrayBookname==books){
                                syllabusAdapter=new SyllabusAdapter(Syllabus_Print.this,books,clas,fromYear,dwnload,pd,Exam);
                                rvBooks.setAdapter(syllabusAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.hide();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.hide();
            }
        });

        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Creates the student profile table if it is absent, then reads the class from column 2 and
     * the year from column 4. The last row wins, and an empty table leaves cls and fromYear null.
     */
    private void InitStudentData() {
        db=openOrCreateDatabase("SFS", Context.MODE_PRIVATE,null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor c=db.rawQuery(DbHelper.SERACH_PROFILE_SUM,null);
        if (c.getCount()!=0){
            while (c.moveToNext()){
                cls=c.getString(2);
                fromYear=c.getString(4);
            }
        }
        c.close();
    }

    /**
     * Same as the principal lookup, but against the employee profile table: the year comes from
     * column 2 and the teacher id from column 6, with the last row winning.
     */
    private void InitTeacherData() {
        db=openOrCreateDatabase("SFS", Context.MODE_PRIVATE,null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor c=db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM,null);
        if (c.getCount()!=0){
            while (c.moveToNext()){
                fromYear=c.getString(2);
                tid=c.getString(6);
            }
        }
        c.close();
    }
}
