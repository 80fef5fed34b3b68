/*
 * Runs a timed online exam screen for the stored student: it reads the profile from the local
 * SQLite database, shows server instructions, lists the student's exams, and after the start
 * dialog marks the exam started, loads type tabs and questions and starts a countdown. Answers are
 * single letters A to D, posted one at a time with an optional attachment sent as Base64. Save
 * reloads the questions and moves to the next tab, while the final submit saves the current answer
 * and then ends the exam on the server. examID and setID, set only when the start dialog is
 * confirmed, feed every later request, and examStarted decides whether back, up and logout leave
 * directly or open the submit dialog. questionModals holds all questions and questionModalsSel
 * holds the ones under the current type filter in tab order, which the tab listeners index by
 * position; the countdown keeps mTimeLeftInMillis current, reports the time once per minute and
 * submits the exam when it reaches zero.
 */
package com.evlazo.vasperpgps.OnlineSelTest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.ExamModalWeb;
import com.evlazo.vasperpgps.NewLogin;
import com.evlazo.vasperpgps.OnlineSelTest.Adapter.ExamListAdapter;
import com.evlazo.vasperpgps.OnlineSelTest.Modal.QuestionModal;
import com.evlazo.vasperpgps.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen panels switch in order: LL_instruction, then LL_selectExam, then LL_startExam. Most
 * requests show LL_Loader in place of LL_main until their response or error arrives.
 */
public class OnlineSelectionActivity extends AppCompatActivity {
    LinearLayout LL_Loader, LL_noExam, LL_main;
    LinearLayout LL_instruction, LL_selectExam, LL_startExam;
    Button btnContinue, btnSave, btnFinalSave;
    TextView txtInstruction;
    /**
     * Profile values copied from the local profile summary table by initData. If that table has no
     * rows they stay null and are concatenated into request URLs as the text "null".
     */
    String class_s, phone, yearfrom_s, yearto_s, regin_number_s, student_id, student_name_s, imageData;
    RecyclerView recyclerViewExams;
    ArrayList<ExamModalWeb> examsArray;
    ExamListAdapter exam_adapter;
    Toolbar toolbar;
    SQLiteDatabase db;
    TabLayout question_layout, question_type_layout;
    TextView txtHead, txtQuestion, txtMarks;
    EditText txtAnswer;
    TextView txtSelectExam;
    /**
     * questionModals holds every question of the exam in server order. questionModalsSel holds
     * only the questions shown under the current type filter, in tab order, so a question tab's
     * position is its index in questionModalsSel.
     */
    ArrayList<QuestionModal> questionModals, questionModalsSel;
    /**
     * Type ids parallel to the tabs of question_type_layout. Index 0 is "0" for the ALL QUESTIONS
     * tab, and later entries are aggr_sub_id values in server order, so a type tab's position
     * indexes this list.
     */
    ArrayList<String> questionTypeID;
    /**
     * Index into questionModals, not questionModalsSel, of the question addTab last put on screen.
     */
    int selected_position = 0;
    /**
     * examID and setID stay empty until the start dialog is confirmed; every request after that
     * builds its URL or parameters from them.
     */
    String examID = "";
    String setID = "";
    /**
     * Attachment for the next answer; null means none. It is reset to null after every answer
     * submission.
     */
    File yourFile;
    /**
     * Notification channel id; notificationShow creates the channel under this id once.
     */
    String CHANNEL_ID = "DESALITE";
    /**
     * op, tabIsselected, tabs and sel are working state for addTab and are reset at its start. op
     * steps 0, 1, 2 to select the tab after selectedTab, tabIsselected marks that a tab has been
     * chosen, tabs counts added tabs and sel is the 1-based number of the chosen one.
     */
    int op = 0;
    int tabIsselected = 0;
    int tabs = 0;
    int sel = 0;
    /**
     * Remaining-time text from the exam-time response, shown in the start dialog and in the start
     * notification.
     */
    String time = "";
    /**
     * 1 from confirming the start dialog until saveFinal. While it is 1, back, up and logout open
     * the submit dialog, and updateCountDownText reports time to the server.
     */
    int examStarted = 0;
    /**
     * Count of questions whose answer id is non-zero, added up as addTab builds tabs. Final submit
     * is refused while it is 0.
     */
    int answered = 0;
    /**
     * Current type filter as text. addTab stores it and addQuestionTab reuses it after a reload,
     * so the same filter stays applied.
     */
    String _typeID = "0";
    int done = 0;
    final Handler handler = new Handler();
    TextView lblFile, txtTime;
    /**
     * Id of the question whose answer was last sent; saveTime reports it as the last attempted
     * question.
     */
    String questionID = "0";
    private CountDownTimer mCountDownTimer;
    private RequestQueue timeQueue;
    private NotificationManager notifManager;
    /**
     * Remaining exam time. It is set from the exam-time response and overwritten on every timer
     * tick, so a restarted timer continues from where the previous one stopped.
     */
    private long mTimeLeftInMillis = 0;
    /**
     * Minute value last seen by updateCountDownText. Starting at 0, the first tick of a 3600000 ms
     * timer shows 59 minutes, which differs, so a report is sent at once.
     */
    int lastMinute = 0;
    int PICKFILE_REQUEST_CODE = 1;
    /**
     * Attachment icon, swapped to a delete icon while a file is attached.
     */
    ImageView fileUP;
    /**
     * doc holds the Base64 text of the attachment or "N/A", and ext holds its extension including
     * the dot or "N/A"; both are sent with each answer.
     */
    String doc = "";
    String ext = "N/A";
    /**
     * -1 makes addTab select the first tab of the filter. Any other value is the position of the
     * tab whose answer was just saved, and addTab then selects the tab after it.
     */
    int selectedTab = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_selection);
        // initData must run before LoadToolbar, whose title is the stored student name, and
        // initView must bind the loader views before loadInstructions toggles them.
        initData();
        LoadToolbar();
        initView();
        loadInstructions();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from submitting the exam after the screen is gone,
        // and stopping timeQueue drops pending time reports.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (timeQueue != null) {
            timeQueue.stop();
        }
        super.onDestroy();
    }

    private void LoadToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the stored student name until later steps replace the title with the current
        // stage.
        toolbar.setTitle(student_name_s);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Before the exam starts, up behaves like back; during it the user must confirm a final
        // submit to leave.
        if (examStarted == 0) {
            onBackPressed();
        } else {
            alertDialog();
        }
        return true;
    }

    /**
     * Confirmation used to leave a running exam. CONFIRM calls finalSubmit and then finish() at
     * once, without waiting for the requests that finalSubmit queues.
     */
    private void alertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineSelectionActivity.this);
        builder.setTitle("Warning!");
        builder.setMessage("Are You Sure You Want To Submit Your Answer! You Won't Be Able To Start the Exam Again!");
        builder.setPositiveButton("CONFIRM",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        finalSubmit();
                        finish();
                    }
                });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Same rule as the up button: back leaves directly only before the exam starts.
        if (examStarted == 0) {
            super.onBackPressed();
        } else {
            alertDialog();

        }

    }

    /**
     * Reads the saved student profile by column position 0 to 7. The CREATE statement runs first
     * so the query works on a database that does not yet have the table. Every row is visited and
     * each one overwrites the fields, so the last row wins; with no rows the fields keep their
     * previous values.
     */
    private void initData() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                student_name_s = c.getString(0);
                regin_number_s = c.getString(1);
                class_s = c.getString(2);
                phone = c.getString(3);
                yearfrom_s = c.getString(4);
                yearto_s = c.getString(5);
                student_id = c.getString(6);
                imageData = c.getString(7);
            }

        }
        c.close();
        db.close();
    }

    void initView() {

        txtInstruction = (TextView) findViewById(R.id.txtInstruction);
        LL_Loader = (LinearLayout) findViewById(R.id.LL_Loader);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        LL_instruction = (LinearLayout) findViewById(R.id.LL_instruction);
        LL_selectExam = (LinearLayout) findViewById(R.id.LL_selectExam);
        recyclerViewExams = (RecyclerView) findViewById(R.id.recyclerViewExams);
        LL_noExam = (LinearLayout) findViewById(R.id.LL_noExam);
        txtSelectExam = (TextView) findViewById(R.id.txtSelectExam);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnFinalSave = (Button) findViewById(R.id.btnFinalSave);
        question_layout = (TabLayout) findViewById(R.id.tab_layout);
        question_type_layout = (TabLayout) findViewById(R.id.tab_layout1);
        LL_startExam = (LinearLayout) findViewById(R.id.LL_startExam);
        txtHead = (TextView) findViewById(R.id.txtHead);
        txtQuestion = (TextView) findViewById(R.id.txtQuestion);
        txtMarks = (TextView) findViewById(R.id.txtMarks);
        txtAnswer = (EditText) findViewById(R.id.txtAnswer2);
        LL_main = (LinearLayout) findViewById(R.id.mainLayout);
        lblFile = (TextView) findViewById(R.id.lblFile);
        txtTime = (TextView) findViewById(R.id.txtTime);
        fileUP = (ImageView) findViewById(R.id.fileUP);


        // The exam list panel stays hidden until Continue is pressed on the instructions.
        // onClickEvents runs last because it needs the buttons found above.
        LL_selectExam.setVisibility(View.GONE);
        onClickEvents();
    }

    /**
     * Posts a high-priority notification with the title in upper case and the text as its
     * expandable body.
     */
    void notificationShow(String Title, String Text) {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.desalite_connect_logo);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // On Android O and later the channel is looked up first and created only when missing.
            // Its name therefore comes from the Title of the first call, and later titles do not
            // rename it.
            NotificationChannel mChannel = notifManager.getNotificationChannel(CHANNEL_ID);
            if (mChannel == null) {
                mChannel = new NotificationChannel(CHANNEL_ID, Title, importance);
                mChannel.enableVibration(false);
                notifManager.createNotificationChannel(mChannel);
            }
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setContentTitle(Title.toUpperCase())
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(bm)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(Text)).setAutoCancel(true);


        } else {
            // The pre-O branch builds the same notification without touching channels, which exist
            // only from O.
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setContentTitle(Title.toUpperCase())
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(bm)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(Text)).setAutoCancel(true);
        }
        Notification notification = builder.build();
        // A fixed id of 0 means each new notification replaces the previous one from this screen.
        notifManager.notify(0, notification);

    }


    /**
     * Clears the stored login data: each of five tables is created if missing and then emptied,
     * with the database opened and closed around each pair. It then starts NewLogin with CLEAR_TOP
     * and a "finish" extra and closes this screen.
     */
    void logOut() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
        db.execSQL(DbHelper.REMOVE_USER_PROFILE);
        db.close();

        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_TYPE);
        db.close();

        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_SUM);
        db.close();


        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.SESSION_ARRAY_CREATE);
        db.execSQL(DbHelper.REMOVE_SESSION_ARRAY);
        db.close();

        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.SESSION_START_YEAR_CREATE);
        db.execSQL(DbHelper.REMOVE_SESSION_START_YEAR);
        db.close();


        Intent intent = new Intent(OnlineSelectionActivity.this, NewLogin.class);
        intent.putExtra("finish", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Asks before logging out; only CONFIRM calls logOut.
     */
    private void alertDialogLLogOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineSelectionActivity.this);
        builder.setTitle("Warning!");
        builder.setMessage("Are You Sure You Want To Log Out?");
        builder.setPositiveButton("CONFIRM",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        logOut();
                    }
                });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Logging out is offered only before the exam starts; during the exam this menu item opens
        // the submit dialog instead.
        if (id == R.id.action_logout) {

            if (examStarted == 0) {
                alertDialogLLogOut();
            } else {
                alertDialog();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_logout, menu);
        return true;
    }

    /**
     * Fetches the exams for the stored start year and student id and shows them as a one-column
     * list. Each response object gives examid and setname. An empty array, a parse error and a
     * network error all show the no-exam panel with the title "No Exams Found". Tapping an exam
     * passes its combined id to findExamTime.
     */
    private void loadExams() {
        txtSelectExam.setVisibility(View.GONE);
        GridLayoutManager mLayoutManager = new GridLayoutManager(
                OnlineSelectionActivity.this, 1, GridLayoutManager.VERTICAL, false);
        recyclerViewExams.setLayoutManager(mLayoutManager);
        // A fresh list is made on each call, so refreshExam replaces the entries rather than
        // appending to them.
        examsArray = new ArrayList<>();
        LL_Loader.setVisibility(View.VISIBLE);
        LL_main.setVisibility(View.GONE);
        Log.d("getOnlineExams", Url_Holder.getOnlineExams + yearfrom_s + "&sid=" + student_id);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, Url_Holder.getOnlineExams + yearfrom_s + "&sid=" + student_id, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            LL_main.setVisibility(View.VISIBLE);
                            LL_Loader.setVisibility(View.GONE);
                            // Each field is read with optString, so a missing key gives an empty
                            // string instead of an exception.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                String examID = jsonObject.optString("examid");
                                String setName = jsonObject.optString("setname");
                                ExamModalWeb exam = new ExamModalWeb(setName, examID);
                                examsArray.add(exam);
                            }
                            if (examsArray.size() == 0) {
                                LL_noExam.setVisibility(View.VISIBLE);
                                toolbar.setTitle("No Exams Found");
                            } else {
                                LL_noExam.setVisibility(View.GONE);
                                toolbar.setTitle("Select Exam");
                                exam_adapter = new ExamListAdapter(OnlineSelectionActivity.this, examsArray);
                                recyclerViewExams.setAdapter(exam_adapter);
                                exam_adapter.setOnItemClickListener(new ExamListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, ExamModalWeb obj, int position) {
                                        // The combined id is passed on unchanged; findExamTime
                                        // splits it at "_".
                                        findExamTime(obj.getExamID(), obj);

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LL_Loader.setVisibility(View.GONE);
                            LL_main.setVisibility(View.VISIBLE);
                            LL_noExam.setVisibility(View.VISIBLE);
                            toolbar.setTitle("No Exams Found");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LL_Loader.setVisibility(View.GONE);
                        LL_main.setVisibility(View.VISIBLE);
                        LL_noExam.setVisibility(View.VISIBLE);
                        toolbar.setTitle("No Exams Found");


                    }
                });
        requestQueue.add(jsObjRequest);
        // Custom retry policy: each attempt may take up to 50000 ms, and retry() returns without
        // throwing, unlike the policy in saveAnswer, which rethrows the error.
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }
        });

    }


    /**
     * Runs after the start dialog is confirmed and examID and setID are set. Each of the three
     * calls queues its own request, so the started mark, the type tabs and the questions may come
     * back in any order. addQuestionTab(0) loads all questions under the current filter, which is
     * "0" the first time.
     */
    void startExam() {
        saveExamHasStarted();
        loadQuestionType();
        addQuestionTab(0);
    }

    /**
     * Selects tabIndex once the tab strip has been laid out. dispatchOnGlobalLayout first runs any
     * listeners already waiting. A one-shot listener is then added that removes itself before
     * selecting, so it fires on one layout pass only. tabIndex must be a valid position, since
     * getTabAt returns null otherwise.
     */
    private void scrollToTabAfterLayout(final int tabIndex) {
        final ViewTreeObserver observer = question_layout.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.dispatchOnGlobalLayout();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    // removeOnGlobalLayoutListener exists from Jelly Bean on; older versions use
                    // the earlier method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        observer.removeOnGlobalLayoutListener(this);
                    } else {
                        observer.removeGlobalOnLayoutListener(this);
                    }

                    question_layout.getTabAt(tabIndex).select();

                }
            });
        }
    }

    /**
     * Rebuilds the question tabs for one type filter, where 0 means all questions, and refills
     * questionModalsSel to match. Each tab gets an icon from its answer id (0 for unanswered,
     * anything else for answered) and raises answered. When selectedTab is -1 the first tab of the
     * filter is shown; otherwise the tab after position selectedTab is shown. Both callers clear
     * the tabs first, because this method only adds; answeredPos is only logged.
     */
    private void addTab(int typeID, int answeredPos) {
        question_layout.setSmoothScrollingEnabled(true);
        tabs = 0;
        Log.d("selectedTab", selectedTab + "");

        tabIsselected = 0;
        op = 0;
        sel = 0;
        // A new filtered list is started, so questionModalsSel always matches the tabs about to be
        // added.
        questionModalsSel = new ArrayList<>();
        _typeID = String.valueOf(typeID);
        TabLayout.Tab tab = null;
        if (typeID == 0) {
            // all questions
            for (int i = 0; i < questionModals.size(); i++) {

                tab = question_layout.newTab();
                tab.setText("Q-" + (i + 1));
                // Adding the first tab to the empty strip selects it and calls the question tab
                // listener before the list below holds this question.
                question_layout.addTab(tab);
                tabs++;
                // The answer id must parse as an integer; an empty or non-numeric value throws
                // NumberFormatException.
                int ansID = Integer.parseInt(questionModals.get(i).getA_id());
                if (ansID == 0) {
                    tab.setIcon(R.drawable.question);
                } else {
                    tab.setIcon(R.drawable.correct_green);
                    // answered is reset only in addQuestionTab's response, not in this method.
                    answered++;
                }
                QuestionModal questionModal;

                // Copies the question into a new QuestionModal for the filtered list.
                questionModal = new QuestionModal(questionModals.get(i).getQ_id(), questionModals.get(i).getA_id(),
                        questionModals.get(i).getQuestion(), questionModals.get(i).getAnswer(),
                        questionModals.get(i).getHeading(), questionModals.get(i).getQ_no(), questionModals.get(i).getMarks(),
                        questionModals.get(i).getTypeID());

                questionModalsSel.add(questionModal);
                if (selectedTab == -1) {


                    // Only the first tab is chosen; tabIsselected stops later iterations from
                    // selecting again.
                    if (tabIsselected == 0) {
                        tab.select();
                        sel = tabs;

                        // sel is 1-based, so sel - 1 is the position of the tab just added. The
                        // post-layout select keeps that tab selected and in view once the strip
                        // has been measured.
                        scrollToTabAfterLayout(sel - 1);
                        // Scrolls the strip by its current width at once; scrollToTabAfterLayout
                        // settles the final position after layout.
                        question_layout.setScrollX(question_layout.getWidth());
                        // With selectedTab at -1 in the all-questions filter, the first tab
                        // belongs to i = 0, so index 0 here is the same question.
                        txtQuestion.setText(Html.fromHtml(questionModals.get(0).getQuestion()));
                        txtHead.setText(Html.fromHtml(questionModals.get(0).getHeading()));
                        txtMarks.setText("Marks : " + questionModals.get(0).getMarks());
                        txtAnswer.setText((questionModals.get(0).getAnswer()));
                        selected_position = 0;
                        tabIsselected = 1;
                        op = 0;


                    }
                } else {

                    // op goes 1 -> 2 so the tab after the last saved one gets selected
                    if (tabIsselected == 0 && i == selectedTab) {
                        // Example: with selectedTab 2 and five questions, i = 2 sets op to 1, and
                        // the end of that pass raises it to 2; at i = 3, tab Q-4 is selected and
                        // op returns to 0. If selectedTab is the last tab, op reaches 2 only after
                        // the loop ends, so no tab is chosen here.
                        op = 1;
                    }

                    // op == 2 is tested before op == 1 is raised, so the selection happens on the
                    // pass after the match, not on the same pass.
                    if (op == 2) {
                        try {

                            tab.select();
                            sel = tabs;

                            scrollToTabAfterLayout(sel - 1);
                            question_layout.setScrollX(question_layout.getWidth());
                            txtQuestion.setText(Html.fromHtml(questionModals.get(i).getQuestion()));
                            txtHead.setText(Html.fromHtml(questionModals.get(i).getHeading()));
                            txtMarks.setText("Marks : " + questionModals.get(i).getMarks());
                            txtAnswer.setText((questionModals.get(i).getAnswer()));
                            selected_position = i;

                        } catch (Exception e) {
                            txtQuestion.setText(Html.fromHtml(questionModals.get(0).getQuestion()));
                            txtHead.setText(Html.fromHtml(questionModals.get(0).getHeading()));
                            txtMarks.setText("Marks : " + questionModals.get(0).getMarks());
                            txtAnswer.setText((questionModals.get(0).getAnswer()));
                            selected_position = 0;


                        }
                        // Once a tab is chosen, op is cleared and tabIsselected is set, so no
                        // later tab is selected.
                        tabIsselected = 1;
                        op = 0;
                    }


                    if (op == 1) {
                        op = 2;

                    }
                }

            }
        } else {
            // Typed filter: q counts only matching questions, so tab labels restart at Q-1.
            // selectedTab is compared with q, the position within this filter, not with i.
            int q = 0;
            for (int i = 0; i < questionModals.size(); i++) {
                // Each question's type id must parse as an integer and is compared with the
                // requested type.
                int _answerID = Integer.parseInt(questionModals.get(i).getTypeID());
                if (typeID == _answerID) {
                    Log.d("answeredPos", String.valueOf(answeredPos));
                    tab = question_layout.newTab();
                    tab.setText("Q-" + (q + 1));
                    question_layout.addTab(tab);
                    tabs++;
                    int ansID = Integer.parseInt(questionModals.get(i).getA_id());
                    if (ansID == 0) {
                        tab.setIcon(R.drawable.question);
                    } else {
                        tab.setIcon(R.drawable.correct_green);
                        answered++;
                    }
                    QuestionModal questionModal;

                    questionModal = new QuestionModal(questionModals.get(i).getQ_id(), questionModals.get(i).getA_id(),
                            questionModals.get(i).getQuestion(), questionModals.get(i).getAnswer(),
                            questionModals.get(i).getHeading(), questionModals.get(i).getQ_no(),
                            questionModals.get(i).getMarks(),
                            questionModals.get(i).getTypeID());

                    questionModalsSel.add(questionModal);
                    if (selectedTab == -1) {

                        if (tabIsselected == 0) {
                            tab.select();
                            sel = tabs;

                            scrollToTabAfterLayout(sel - 1);
                            question_layout.setScrollX(question_layout.getWidth());
                            // Here i is the index of the first matching question in
                            // questionModals, which can be greater than 0.
                            txtQuestion.setText(Html.fromHtml(questionModals.get(i).getQuestion()));
                            txtHead.setText(Html.fromHtml(questionModals.get(i).getHeading()));
                            txtMarks.setText("Marks : " + questionModals.get(i).getMarks());
                            txtAnswer.setText((questionModals.get(i).getAnswer()));
                            selected_position = i;
                            tabIsselected = 1;
                            op = 0;


                        }
                    } else {

                        // Unlike the all-questions branch, this whole step is skipped once a tab
                        // has been chosen.
                        if (tabIsselected == 0) {
                            if (q == selectedTab) {
                                op = 1;
                            }

                            if (op == 2) {
                                try {
                                    // selectedTab is advanced to the position of the tab selected
                                    // here, one past the saved tab.
                                    selectedTab++;
                                    tab.select();
                                    sel = tabs;

                                    scrollToTabAfterLayout(sel - 1);
                                    question_layout.setScrollX(question_layout.getWidth());
                                    txtQuestion.setText(Html.fromHtml(questionModals.get(i).getQuestion()));
                                    txtHead.setText(Html.fromHtml(questionModals.get(i).getHeading()));
                                    txtMarks.setText("Marks : " + questionModals.get(i).getMarks());
                                    txtAnswer.setText((questionModals.get(i).getAnswer()));
                                    selected_position = i;

                                } catch (Exception e) {
                                    txtQuestion.setText(Html.fromHtml(questionModals.get(0).getQuestion()));
                                    txtHead.setText(Html.fromHtml(questionModals.get(0).getHeading()));
                                    txtMarks.setText("Marks : " + questionModals.get(0).getMarks());
                                    txtAnswer.setText((questionModals.get(0).getAnswer()));
                                    selected_position = 0;


                                }
                                tabIsselected = 1;
                                op = 0;
                            }


                            if (op == 1) {
                                op = 2;

                            }
                        }
                    }
                    // q rises only for questions that match the filter.
                    q++;
                }


            }
        }


    }

    /**
     * Builds the type tabs: a local ALL QUESTIONS tab with id "0", then one tab per server row
     * with its name and aggr_sub_id. Selecting a type tab rebuilds the question tabs for that type
     * from the questions already loaded, without a new request.
     */
    private void loadQuestionType() {
        questionTypeID = new ArrayList<>();
        TabLayout.Tab tab = question_type_layout.newTab();
        tab.setText("ALL QUESTIONS");
        // As the first tab in an empty strip, this tab is selected as it is added, before the
        // listener below exists, so it triggers no rebuild.
        question_type_layout.addTab(tab);
        questionTypeID.add("0");

        LL_Loader.setVisibility(View.VISIBLE);
        LL_main.setVisibility(View.GONE);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, Url_Holder.getExamQuestionType + setID, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            LL_main.setVisibility(View.VISIBLE);
                            LL_Loader.setVisibility(View.GONE);
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);

                                String name = jsonObject.optString("name");
                                String aggrSubId = jsonObject.optString("aggr_sub_id");
                                // The id is added in the same order as its tab, which keeps tab
                                // position and list index aligned. It must be an integer for the
                                // parseInt in the listener.
                                questionTypeID.add(aggrSubId);
                                TabLayout.Tab tab = question_type_layout.newTab();
                                tab.setText(name);

                                question_type_layout.addTab(tab);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LL_Loader.setVisibility(View.GONE);
                            LL_main.setVisibility(View.VISIBLE);

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LL_Loader.setVisibility(View.GONE);
                        LL_main.setVisibility(View.VISIBLE);

                    }
                });
        requestQueue.add(jsObjRequest);
        // Same 50000 ms policy as in loadExams.
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }
        });


        // The listener is set right after the request is queued. Volley handles the response later
        // on the main thread, and the tabs it appends are not selected, so they trigger nothing
        // until tapped.
        question_type_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing the tabs and setting selectedTab to -1 makes addTab start over and
                // select the first question of the chosen type.
                question_layout.removeAllTabs();
                selectedTab = -1;
                addTab(Integer.parseInt(questionTypeID.get(tab.getPosition())), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Tells the server that this student has started the exam for examID, setID and the start
     * year. Both the response and any error are ignored.
     */
    private void saveExamHasStarted() {
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, Url_Holder.updateExamStarted  + student_id + "&examid=" + examID + "&setid=" + setID+"&fromyear="+yearfrom_s, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        requestQueue.add(jsObjRequest);
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }
        });
    }

    /**
     * Asks the server how much time remains for the chosen exam, then offers to start it. examIDs
     * must contain "_": the part before it is sent as examid and the part after it as setid, and
     * without it split()[1] throws. On a network error only the loader is hidden and no dialog
     * appears.
     */
    private void findExamTime(String examIDs, final ExamModalWeb exam) {
        LL_Loader.setVisibility(View.VISIBLE);
        LL_main.setVisibility(View.GONE);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, Url_Holder.getExamTime + student_id + "&examid=" + examIDs.split("_")[0] + "&setid=" + examIDs.split("_")[1]+"&fromyear="+yearfrom_s, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            LL_main.setVisibility(View.VISIBLE);
                            LL_Loader.setVisibility(View.GONE);
                            // With several rows, the values of the last one are kept.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                time = jsonObject.optString("time");
                                String android_time = jsonObject.optString("android_time");
                                String status = jsonObject.optString("status");

                                try {
                                    // android_time is read as milliseconds; if it is missing or
                                    // not a number, 3600000 ms (60 minutes) is used. On an empty
                                    // array no row is read and the previous value stays, which is
                                    // 0 before any exam.
                                    mTimeLeftInMillis = Long.parseLong(android_time);
                                } catch (Exception e) {
                                    mTimeLeftInMillis = 3600000L;
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LL_Loader.setVisibility(View.GONE);
                            LL_main.setVisibility(View.VISIBLE);

                        } finally {


                            // The start dialog is in finally, so it appears even if parsing failed
                            // partway, showing whatever time text was last read.
                            AlertDialog.Builder builder = new AlertDialog.Builder(OnlineSelectionActivity.this);
                            builder.setTitle("Start " + exam.getExamName());
                            builder.setMessage("Time Remaining " + time + " minutes");
                            builder.setPositiveButton("CONFIRM",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // examStarted is set first, so back and logout are
                                            // guarded from now on. examID and setID come from the
                                            // same combined id that the request above split.
                                            examStarted = 1;
                                            setID = (exam.getExamID().split("_")[1]);
                                            examID = (exam.getExamID().split("_")[0]);
                                            notificationShow("Exam Started", "Time Remaining : " + time + " \nPlease don't close or minimise App in between exam");
                                            startExam();
                                        }
                                    });
                            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }

                            });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LL_Loader.setVisibility(View.GONE);
                        LL_main.setVisibility(View.VISIBLE);

                    }
                });
        requestQueue.add(jsObjRequest);
        // Same 50000 ms policy as in loadExams.
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }
        });

    }

    /**
     * Reloads every question with its saved answer for this student and exam, then rebuilds the
     * question tabs under the current filter and restarts the timer. It is called with 0 at the
     * start and after each successful Save with the saved tab's position; the tab to select comes
     * from selectedTab.
     */
    void addQuestionTab(final int position) {
        // The tabs and the question list are cleared before the request, so the strip stays empty
        // until the response arrives.
        question_layout.removeAllTabs();
        questionModals = new ArrayList<>();
        LL_Loader.setVisibility(View.VISIBLE);
        LL_main.setVisibility(View.GONE);
        Log.d("getQuestionAnswers", Url_Holder.getQuestionAnswers + yearfrom_s + "&sid=" + student_id + "&examID=" + examID);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, Url_Holder.getQuestionAnswers + yearfrom_s + "&sid=" + student_id + "&examID=" + examID, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // answered is reset here, before addTab counts the new answers.
                            answered = 0;
                            LL_main.setVisibility(View.VISIBLE);
                            LL_Loader.setVisibility(View.GONE);
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);

                                String questionID = jsonObject.optString("question_id");
                                String ansId = jsonObject.optString("ansid");
                                String question = jsonObject.optString("question_detail");
                                String answer = jsonObject.optString("answer");
                                String heading = jsonObject.optString("question_head");
                                String slno = jsonObject.optString("slno");
                                String marks = jsonObject.optString("mark");
                                // aggr_sub_id links the question to a type tab; addTab compares it
                                // with the selected type.
                                String type_id = jsonObject.optString("aggr_sub_id");
                                QuestionModal questionModals1 = new QuestionModal(questionID, ansId, question, answer, heading, slno, marks, type_id);
                                questionModals.add(questionModals1);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LL_Loader.setVisibility(View.GONE);
                            LL_main.setVisibility(View.VISIBLE);
                        } finally {
                            // This runs after success or a parse error, so the exam panel is shown
                            // and the timer runs even when no questions were read. timerStart
                            // cancels the old timer and continues from mTimeLeftInMillis, which
                            // the previous timer kept current, so a reload does not reset the
                            // countdown.
                            LL_selectExam.setVisibility(View.GONE);
                            LL_startExam.setVisibility(View.VISIBLE);
                            addTab(Integer.parseInt(_typeID), position);
                            timerStart();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error timerStart is not called, so any running timer keeps
                        // going.
                        LL_Loader.setVisibility(View.GONE);
                        LL_main.setVisibility(View.VISIBLE);

                    }
                });
        requestQueue.add(jsObjRequest);
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }
        });


        // Shows the question of the tapped tab. Tab position indexes questionModalsSel because
        // addTab adds tabs and list entries in the same order.
        question_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab added to an empty strip is selected before its entry is in
                // questionModalsSel; this check skips that call.
                if (questionModalsSel.size() != 0) {

                    txtQuestion.setText(Html.fromHtml(questionModalsSel.get(tab.getPosition()).getQuestion()));
                    txtHead.setText(Html.fromHtml(questionModalsSel.get(tab.getPosition()).getHeading()));
                    txtMarks.setText("Marks : " + questionModalsSel.get(tab.getPosition()).getMarks());
                    txtAnswer.setText((questionModalsSel.get(tab.getPosition()).getAnswer()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Reports the remaining time for the running exam. The same mm:ss text is sent as total, gone
     * and remaining time, together with the last saved question id and status 1. The response is
     * parsed but changes nothing.
     */
    private void saveTime(final String timeTxt) {
        Log.d("updateTime5445", Url_Holder.updateTime + student_id + "&examid=" + examID +
                "&setid=" + setID + "&total_time=" + timeTxt + "&time_go=" + timeTxt +
                "&time_remain=" + timeTxt + "&last_attempt_question=" + questionID + "&status=1"+"&fromyear"+yearfrom_s);
        // The queue is created once and reused for every report, and onDestroy stops it.
        if (timeQueue == null) {
            timeQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue requestQueue = timeQueue;
        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, Url_Holder.updateTime + student_id + "&examid=" + examID +
                        "&setid=" + setID + "&total_time=" + timeTxt + "&time_go=" + timeTxt +
                        "&time_remain=" + timeTxt + "&last_attempt_question=" + questionID + "&status=1"+"&fromyear="+yearfrom_s, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                String status = jsonObject.optString("status");

                                if (timeTxt.equalsIgnoreCase("00:00")) {

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        requestQueue.add(jsObjRequest);
        // Same 50000 ms policy as in loadExams.
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }
        });
    }

    /**
     * Starts a one-second countdown from mTimeLeftInMillis, replacing any running one. When it
     * runs out, the exam is submitted through finalSubmit.
     */
    void timerStart() {
        // This is called from network callbacks, which can arrive after the screen is destroyed; a
        // timer started then would submit the exam later from a closed screen.
        if (isDestroyed()) return;


        toolbar.setTitle("Exam Started");

        if (mCountDownTimer != null) mCountDownTimer.cancel();
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Storing the remaining time on each tick lets the next timerStart resume from
                // here.
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                finalSubmit();
            }
        }.start();
    }


    /**
     * Saves the answer in the current tab if it is a valid letter and then, with tabss 0, ends the
     * exam through saveFinal; empty or invalid answers go straight to saveFinal.
     */
    private void finalSubmit() {
        saveAnswer(0);
    }

    private void saveFinal() {
        // Clearing examStarted first stops the per-minute time reports and lets back and logout
        // work without the submit dialog.
        examStarted = 0;
        LL_Loader.setVisibility(View.VISIBLE);
        LL_main.setVisibility(View.GONE);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, Url_Holder.saveAllFinal + student_id + "&examid="
                        + examID + "&setid=" + setID+"&fromyear="+yearfrom_s, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            LL_main.setVisibility(View.VISIBLE);
                            LL_Loader.setVisibility(View.GONE);
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LL_Loader.setVisibility(View.GONE);
                            LL_main.setVisibility(View.VISIBLE);
                        } finally {

                            // Success, a parse error and a network error all end the same way: the
                            // timer stops, 00:00 is shown, an "Exam Ended" notification is posted
                            // and the screen closes.
                            if (mCountDownTimer != null) mCountDownTimer.cancel();
                            txtTime.setText("00:00");
                            notificationShow("Exam Ended ", "Successfully");
                            finish();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mCountDownTimer != null) mCountDownTimer.cancel();
                        txtTime.setText("00:00");
                        notificationShow("Exam Ended ", "Successfully");
                        finish();

                    }
                });
        requestQueue.add(jsObjRequest);
        // Same 50000 ms policy as in loadExams.
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }
        });


    }

    /**
     * Formats the remaining time as mm:ss. Example: 125000 ms is 125 s, which gives 2 minutes and
     * 5 seconds, shown as "02:05". Minutes are not capped at 59, so 90 minutes shows as "90:00".
     */
    private void updateCountDownText() {
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;
        String timeTxt = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        txtTime.setText(timeTxt);
        // A report is sent only when the minute value changes, so about once a minute, and only
        // while the exam is running.
        if (lastMinute != minutes) {
            lastMinute = minutes;
            if (examStarted == 1) {
                saveTime(timeTxt);
            }

        }
    }

    /**
     * Fetches the instructions with a fixed text appended to the URL and shows them as HTML. Each
     * row overwrites the text, so the last row is shown. Unlike the other requests, this one keeps
     * Volley's default retry policy.
     */
    void loadInstructions() {
        LL_Loader.setVisibility(View.VISIBLE);
        LL_main.setVisibility(View.GONE);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, Url_Holder.getInstruction + "dhemaji", null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            LL_main.setVisibility(View.VISIBLE);
                            LL_Loader.setVisibility(View.GONE);
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                String instruction = jsonObject.optString("ins");
                                txtInstruction.setText(Html.fromHtml(instruction));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LL_Loader.setVisibility(View.GONE);
                            LL_main.setVisibility(View.VISIBLE);

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LL_Loader.setVisibility(View.GONE);
                        LL_main.setVisibility(View.VISIBLE);

                    }
                });
        requestQueue.add(jsObjRequest);


    }

    void onClickEvents() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves from the instructions panel to the exam list and loads it.
                LL_instruction.setVisibility(View.GONE);
                LL_selectExam.setVisibility(View.VISIBLE);
                toolbar.setTitle("Select Exam");
                loadExams();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1: saves only this answer and then reloads the questions.
                saveAnswer(1);
            }
        });

        btnFinalSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answered counts questions with a saved answer id from the last load, so an
                // answer that has been typed but not saved does not count.
                if (answered != 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(OnlineSelectionActivity.this);
                    builder.setTitle("Warning!");
                    builder.setMessage("Are You Sure You Want To Submit Your Answer! You Won't Be Able To Answer Again!");
                    builder.setPositiveButton("CONFIRM",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Unlike the back-button dialog, this one does not call
                                    // finish(); saveFinal closes the screen when its request
                                    // completes.
                                    finalSubmit();
                                }
                            });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    Toast.makeText(OnlineSelectionActivity.this, "Please answer at least 1 Question", Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * Toggles the attachment: with none it opens the picker, and with one it drops the reference
     * and restores the label and icon. The file itself is not deleted.
     */
    public void openFileOrDelete(View view) {
        if (yourFile == null) {

            openFile(view);
        } else {
            yourFile = null;
            ext = "N/A";
            lblFile.setText("Select File (optional)");
            fileUP.setImageResource(R.drawable.attachment);
        }

    }

    public void openFile(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Any MIME type is accepted. If no app can handle the intent, the exception is ignored
            // and nothing happens.
            intent.setType("*/*");
            startActivityForResult(intent, PICKFILE_REQUEST_CODE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picked file. ext is everything from the last dot of the URI path, so
        // ".../report.pdf" gives ".pdf", or "N/A" when there is no dot, and the label shows the
        // path from its last "/". data must be non-null when the result is OK.
        if (requestCode == PICKFILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String path = data.getData().getPath();
            int dot = path.lastIndexOf(".");
            ext = dot >= 0 ? path.substring(dot) : "N/A";
            Uri uri = data.getData();
            lblFile.setText(path.substring(path.lastIndexOf("/")));
            fileUP.setImageResource(R.drawable.delete);

            File root = Environment.getExternalStorageDirectory();
            // document paths look like ".../primary:<relative path>"
            try {
                // Without the marker, split returns one element and [1] throws; the catch keeps
                // the full path.
                path = path.split("primary:")[1];
            } catch (Exception e) {

            }
            // The path is first tried as a file under external storage. If that file cannot be
            // read, the content is copied through the content resolver, and yourFile ends up null
            // if the copy fails.
            yourFile = new File(root, path);
            if (!yourFile.canRead()) {
                yourFile = copyToCache(uri);
            }
        }

    }

    /**
     * Copies the picked content into one fixed cache file in 10240-byte chunks and returns it, or
     * returns null on any failure. Each pick overwrites the same file. Both streams are closed in
     * finally, and close errors are ignored.
     */
    private File copyToCache(Uri uri) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            File copy = new File(getCacheDir(), "attachment");
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[10240];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            return copy;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns the file's bytes as Base64 text with the DEFAULT flag, which adds line breaks. It
     * returns "N/A" when the file cannot be opened or when f is null, since the outer catch takes
     * the resulting NullPointerException, and it returns the exception text when a read or close
     * fails.
     */
    public String getStringFile(File f) {
        try {
            InputStream inputStream = null;
            String encodedString = "";
            try {
                inputStream = new FileInputStream(f.getAbsolutePath());
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return "N/A";
            }
            byte[] buffer = new byte[10240];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output64.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
            try {
                // Closing the Base64 stream writes the final padded block, so this must happen
                // before output is read.
                output64.close();
            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            }
            // Base64 output is ASCII, so converting it with the default charset leaves it
            // unchanged.
            encodedString = output.toString();
            return encodedString;
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * tabss 1 saves one answer and reloads. tabss 0 is the final path and always ends in
     * saveFinal, whether the answer is empty, invalid, sent, rejected or failed. An answer is
     * valid only if it is a single letter from A to D in either case; an empty answer with tabss 1
     * does nothing.
     */
    private void saveAnswer(final int tabss) {
        // The tab position is captured now because getParams and the reload run later, after the
        // user may have moved to another tab.
        final int position = question_layout.getSelectedTabPosition();
        if (txtAnswer.getText().toString().equalsIgnoreCase("")) {
            if (tabss == 0) saveFinal();
        } else if (!txtAnswer.getText().toString().equalsIgnoreCase("a") && !txtAnswer.getText().toString().equalsIgnoreCase("A")
                && !txtAnswer.getText().toString().equalsIgnoreCase("b") && !txtAnswer.getText().toString().equalsIgnoreCase("B")
                && !txtAnswer.getText().toString().equalsIgnoreCase("c") && !txtAnswer.getText().toString().equalsIgnoreCase("C")
                && !txtAnswer.getText().toString().equalsIgnoreCase("d") && !txtAnswer.getText().toString().equalsIgnoreCase("D")) {
            Toast.makeText(OnlineSelectionActivity.this, "Please Enter only A,B,C or D", Toast.LENGTH_SHORT).show();
            if (tabss == 0) saveFinal();
        } else {

            try {
                // questionID feeds the next time report; a failed lookup leaves the previous id in
                // place.
                questionID = questionModalsSel.get(position).getQ_id();


            } catch (Exception e) {

            }
            LL_Loader.setVisibility(View.VISIBLE);
            LL_main.setVisibility(View.GONE);
            // The attachment is encoded here, on the calling thread, before the request is built;
            // with no file, doc becomes "N/A".
            doc = getStringFile(yourFile);
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    Url_Holder.subMitAnswer, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        LL_Loader.setVisibility(View.GONE);
                        LL_main.setVisibility(View.VISIBLE);
                        // Attachment state is cleared on every response, whether the server
                        // accepts the answer or not.
                        yourFile = null;
                        doc = "N/A";
                        ext = "N/A";
                        lblFile.setText("Select File (optional)");
                        fileUP.setImageResource(R.drawable.attachment);
                        // The response must be a JSON array whose first object has message and
                        // status; anything else goes to the catch.
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String message = jsonObject.getString("message");
                        String status = jsonObject.getString("status");

                        if (status.equalsIgnoreCase("1")) {
                            // Remembering the current tab makes the reload select the tab after
                            // it, which moves the user to the next question.
                            selectedTab = question_layout.getSelectedTabPosition();
                            Toast.makeText(getApplicationContext(),
                                    message, Toast.LENGTH_SHORT).show();
                            if (tabss == 1) {
                                // Only the Save button reloads; on the final path the screen is
                                // about to close.
                                addQuestionTab(position);
                            }

                        } else {

                            Toast.makeText(getApplicationContext(),
                                    message, Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        yourFile = null;
                        ext = "N/A";
                        doc = "N/A";
                        lblFile.setText("Select File (optional)");
                        fileUP.setImageResource(R.drawable.attachment);
                        LL_Loader.setVisibility(View.GONE);
                        LL_main.setVisibility(View.VISIBLE);
                    }
                    // This runs after both the status check and a parse error, so the final path
                    // always reaches saveFinal.
                    if (tabss == 0) {
                        saveFinal();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    yourFile = null;
                    ext = "N/A";
                    doc = "N/A";
                    lblFile.setText("Select File (optional)");
                    fileUP.setImageResource(R.drawable.attachment);
                    LL_Loader.setVisibility(View.GONE);
                    LL_main.setVisibility(View.VISIBLE);
                    if (tabss == 0) {
                        saveFinal();
                    }

                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Built when the request is sent: the answer id and question id come from
                    // questionModalsSel at the captured position, and the answer text is read from
                    // the field at send time. An answer id of 0 marks a question with no saved
                    // answer yet.
                    params.put("answer_id", questionModalsSel.get(position).getA_id());
                    params.put("sid", student_id);
                    params.put("regno", regin_number_s);
                    params.put("question_id", questionModalsSel.get(position).getQ_id());
                    params.put("answer_detail", txtAnswer.getText().toString());
                    params.put("submit_date", "");
                    params.put("submit_time", "");
                    params.put("examid", examID);
                    params.put("setid", setID);
                    params.put("check_answer", "");
                    params.put("mark", "0");
                    params.put("checked_by", "0");
                    params.put("checkedon", "");
                    params.put("checked_time", "");
                    params.put("status", "");
                    params.put("fromyear", yearfrom_s);
                    params.put("mode", "1");
                    params.put("doc", doc);
                    params.put("ext", ext);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 50000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 50000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    // Rethrowing ends retries on the first failure, so the error listener runs and
                    // the final path still reaches saveFinal.
                    throw error;
                }
            });
        }


    }

    /**
     * Reloads the exam list; loadExams builds a new list each time.
     */
    public void refreshExam(View view) {
        loadExams();
    }
}
