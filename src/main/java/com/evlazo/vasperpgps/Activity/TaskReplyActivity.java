/*
 * Shows one task with its reply thread and lets the signed-in principal or employee reply, attach
 * a file or change the task's status. onCreate reads the user's profile from the local SQLite
 * database. lOADtASK then fetches the task, rebuilds arrayList with the task text as its first row
 * and calls LoadtaskReply, which appends the replies and sets a new adapter. saveReply posts a
 * reply with any picked file as Base64 and, once the server accepts it, pushes a signal map under
 * the Firebase "Tasks" node. The listener from AddRealTimeMessage reloads the task when a signal
 * names it, then clears that node.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.github.nkzawa.socketio.client.Socket;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.tooltip.Tooltip;
import com.evlazo.vasperpgps.Adapter.TaskReplyAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.TaskReplyModal;
import com.evlazo.vasperpgps.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in fields that the Volley and Firebase callbacks read and change; Volley
 * delivers its responses on the main thread, so those callbacks touch views directly.
 */
public class TaskReplyActivity extends AppCompatActivity {
    RelativeLayout fatherTXT;
    LinearLayout changeStatus;
    TextView txtStatus;
    RelativeLayout teacherTXT;
    TextView txtTeacher, txtFather;
    /**
     * ext and doc hold "N/A" when no file is attached; saveReply sends them as they are and resets
     * both after a successful save.
     */
    String ext = "N/A";
    String doc = "N/A";
    Bitmap thumbnail = null;
    ImageView attachmentFather, attachmentTeacher;
    WebView webView;
    RecyclerView rvReply;
    TaskReplyAdapter adapter;
    LinearLayout browse;
    RelativeLayout ProgressBar;
    EditText reply;
    LinearLayout btnSend;
    Firebase reference1;
    ChildEventListener taskSignals;
    /**
     * Status code: 0 pending, 1 completed, 2 not-completed; set from the loaded task or from the
     * status the user picks.
     */
    int statusChangedTo = 0;
    Socket socket;
    /**
     * rp is "Yes" when the signed-in user wrote the task, else "No"; onCreate sets it from type,
     * and lOADtASK replaces it from the task's byid.
     */
    String rp, taskID = "";
    ArrayList<TaskReplyModal> arrayList;
    SQLiteDatabase db;
    /**
     * The user's id, read from column 6 of the local profile row; it is sent as both taskTid and
     * byTid and compared with the task author.
     */
    String tid;
    /**
     * Ids of the teachers on the task joined by "~"; lOADtASK fills it only for principals, and
     * each signal carries it as teachersID.
     */
    String teacherThatAreInTask = "";
    String task_byID = "";
    String fromYear, toyear;
    /**
     * yourFile and pickedUri are set by onActivityResult; getStringFile reads the file, or the uri
     * when the file can't be read.
     */
    File yourFile;
    Uri pickedUri;
    int que = 0;
    int PICKFILE_REQUEST_CODE = 1;
    String date = "";
    String emp_name = "";
    String type = "";
    String text = "";
    String status = "";
    String teachers = "";
    String dox = "";
    Toolbar toolbar;
    ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_reply);

        // Keeps the keyboard closed when the screen opens, so the thread is in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        fatherTXT = findViewById(R.id.fatherTXT);
        txtStatus = findViewById(R.id.status);
        teacherTXT = findViewById(R.id.teacherTXT);
        txtTeacher = findViewById(R.id.txtTeacher);
        txtFather = findViewById(R.id.txtFather);
        attachmentFather = findViewById(R.id.attachmentFather);
        attachmentTeacher = findViewById(R.id.attachmentTeacher);
        webView = findViewById(R.id.webView);
        rvReply = findViewById(R.id.rvReply);
        ProgressBar = findViewById(R.id.ProgressBar);
        browse = findViewById(R.id.browse);
        reply = findViewById(R.id.reply);
        btnSend = findViewById(R.id.btnSend);
        changeStatus = findViewById(R.id.changeStatus);
        scroll = findViewById(R.id.scroll);

        //invisible
        btnSend.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvReply.setLayoutManager(manager);

        // Both extras must be present; "principal" selects the principal profile and reply list,
        // and any other value selects the employee ones.
        type = getIntent().getExtras().getString("type");
        taskID = getIntent().getExtras().getString("id");

        Log.d("taskID", taskID);

        if (type.equals("principal"))
            rp = "No";
        else
            rp = "Yes";


        arrayList = new ArrayList<>();


        Log.d("type", type);
        // The profile must load before lOADtASK, because its URL carries fromYear and its callback
        // compares the task author with tid.
        if (type.equals("principal")) {
            initDataForPrincipal();
        } else {
            initDataForEmployee();
        }


        lOADtASK(taskID);
        txtStatus.setVisibility(View.GONE);


        reply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The send button shows only while the field holds text, so an empty reply can't
                // be sent from it.
                if (reply.getText().toString().length() > 0) {
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    btnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The Android context has to be set before any Firebase reference is built.
        Firebase.setAndroidContext(this);
        reference1 = new Firebase("https://your-project-id.firebaseio.com/Tasks/");


        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat format = new SimpleDateFormat("MMM dd, yy ' | ' hh:mm a");
                String time_now = format.format(Calendar.getInstance().getTime());

                // Hidden so a second tap can't send again while the request is out; saveReply
                // shows it again on failure.
                btnSend.setVisibility(View.GONE);

                que = 0;

                // Empties the whole "Tasks" node before the new signal is pushed.
                DeleteFireBaseMessage();
                // Signal map: receivers read all six keys, but only taskID decides whether they
                // reload.
                Map<String, String> map = new HashMap<String, String>();
                map.put("emp_name", emp_name);
                map.put("teachersID", teacherThatAreInTask);
                map.put("text", reply.getText().toString());
                map.put("type", type);
                map.put("taskID", taskID);
                map.put("myTid", tid);
                scrollToPosition();
                // The signal is pushed once the server has saved the reply, so other screens open
                // on this task reload with it.
                saveReply(map);


                hideKeyboard(TaskReplyActivity.this);
            }
        });


        // Runs after reference1 exists, since the listener is attached to it.
        AddRealTimeMessage();


        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToPosition();
            }
        });


        changeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showStatus();
            }
        });

        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFile();
            }
        });

        hideKeyboard();

    }


    /**
     * Tells the server the task was seen; lOADtASK calls it only when someone else wrote the task.
     * The response is not used.
     */
    void updateSeen(String id) {
        final RequestQueue requestQueue = Volley.newRequestQueue(TaskReplyActivity.this);
        requestQueue.add(new JsonArrayRequest(Request.Method.GET, Url_Holder.updateTaskSeen + id, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }


    private void lOADtASK(final String id) {

        // A fresh list, so each reload replaces the earlier rows; LoadtaskReply later appends to
        // this same list.
        arrayList = new ArrayList<>();

        final RequestQueue requestQueue = Volley.newRequestQueue(TaskReplyActivity.this);
        Log.d("TaskReplyLog", Url_Holder.loadTaskByID + id + "&fromYear=" + fromYear);
        // With no local profile row fromYear is null, and concatenation puts the text "null" into
        // the URL.
        requestQueue.add(new JsonArrayRequest(Request.Method.GET, Url_Holder.loadTaskByID + id + "&fromYear=" + fromYear, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        // Only the first object of the response is read.
                        if (i == 0) {
                            String ppl;
                            try {
                                // ppl is the text after the first ':' of the "teachers" extra,
                                // e.g. "To:Ali" gives "Ali"; a missing extra or no colon gives "".
                                ppl = getIntent().getExtras().getString("teachers").split(":")[1];
                            } catch (Exception e) {
                                ppl = "";
                            }

                            date = object.getString("insertdate");
                            text = object.getString("task");
                            dox = object.getString("doc");
                            teachers = object.getString("teachers");
                            status = object.getString("status");

                            task_byID = object.getString("byid");

                            // equalsIgnoreCase returns false for a null tid, so a user with no
                            // profile row gets rp "No" and the task is marked seen.
                            if (task_byID.equalsIgnoreCase(tid))
                                rp = "Yes";
                            else {
                                rp = "No";
                                updateSeen(id);
                            }


                            // The task text becomes the first row, with empty id and tid fields.
                            if (!text.equals("")) {
                                TaskReplyModal modal = new TaskReplyModal(rp, ppl, "", "", text, dox, date);
                                arrayList.add(modal);
                            }

                            // Compared in lower case; any other status leaves statusChangedTo as
                            // it was.
                            if (status.toLowerCase().equals("pending")) {
                                statusChangedTo = 0;
                            } else if (status.toLowerCase().equals("completed")) {
                                statusChangedTo = 1;
                            } else if (status.toLowerCase().equals("not-completed")) {
                                statusChangedTo = 2;
                            }

                            // Called on every load, so each reload rebuilds the toolbar.
                            initToolbar();


                            if (type.equals("principal")) {
                                // collect the ids of all teachers in the task, joined by "~"
                                int ln = teachers.split(",").length;
                                for (int a = 0; a < ln; a++) {
                                    if (a == 0) {
                                        teacherThatAreInTask = teachers.split(",")[a].split("~")[1];
                                    } else {
                                        teacherThatAreInTask = teacherThatAreInTask + "~" + teachers.split(",")[a].split("~")[1];
                                    }
                                }

                                // The principal passes an empty tid; an employee passes its own.
                                LoadtaskReply(id, "Principal", "");
                            } else {
                                LoadtaskReply(id, "Employee", tid);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TaskReplyActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TaskReplyActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Removes every child under "Tasks", whatever task it names.
     */
    private void DeleteFireBaseMessage() {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference myRef = firebaseDatabase.getReference("Tasks");
        myRef.removeValue();
    }


    /**
     * The child listener fires onChildAdded for each child already stored when it is attached, and
     * again for each one added later.
     */
    void AddRealTimeMessage() {
        // Retrieve new posts as they are added to Firebase
        taskSignals = reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                // A signal must hold all six keys; only taskID is used here.
                Map<String, String> map = snapshot.getValue(Map.class);

                String emp_name_from_server = map.get("emp_name").toString();
                String teachersNames = map.get("teachersID").toString();
                String replyText = map.get("text").toString();
                String type = map.get("type").toString();
                String taskID = map.get("taskID").toString();
                String myTid = map.get("myTid").toString();

                // TaskReplyActivity.this is needed because the local taskID hides the field of the
                // same name.
                if (TaskReplyActivity.this.taskID.equals(taskID)) {
                    lOADtASK(taskID);
                }

                // Clearing after each signal keeps the node empty, so old signals are not replayed
                // when a screen attaches later.
                DeleteFireBaseMessage();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // A closed screen no longer reloads or clears the signals.
        reference1.removeEventListener(taskSignals);
        super.onDestroy();
    }


    /**
     * Posts the reply and any picked file; signal is the map pushed to Firebase only after the
     * server reports success.
     */
    private void saveReply(final Map<String, String> signal) {


        // Keeps the text fixed until getParams reads it when the request is sent. The field is
        // enabled again when the answer comes; only "1" clears it.
        reply.setEnabled(false);

        // Base64 of the picked file, or "N/A" when none is picked or reading fails.
        doc = getStringFile(yourFile);
        if (!doc.equals("N/A"))
            Toast.makeText(this, "Please Wait... Uploading...", Toast.LENGTH_SHORT).show();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        requestQueue.add(new StringRequest(Request.Method.POST, Url_Holder.replyTask, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // The body must be a JSON array whose first object holds "ooo", "a" and "b"; a
                    // missing key or bad body lands in the catch and is handled like a failure.
                    JSONArray array = new JSONArray(response);

                    JSONObject object = array.getJSONObject(0);

                    String ooo = object.getString("ooo");
                    String apppp = object.getString("a");
                    String url = object.getString("b");

                    if (ooo.equals("1")) {

                        if (!doc.equals("N/A"))
                            Toast.makeText(TaskReplyActivity.this, "Uploaded..", Toast.LENGTH_SHORT).show();
                        // Clears the attachment so the next reply doesn't send the same file
                        // again.
                        ext = "N/A";
                        doc = "N/A";
                        yourFile = null;

                        reply.setText("");
                        reply.setEnabled(true);
                        // push adds a child under a generated key, firing onChildAdded on every
                        // listening screen, this one too, which then reloads the thread.
                        reference1.push().setValue(signal);
                    } else {
                        // The typed text and attachment stay, so the user can press send again.
                        Toast.makeText(TaskReplyActivity.this, "Data Not Saved", Toast.LENGTH_SHORT).show();
                        reply.setEnabled(true);
                        btnSend.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TaskReplyActivity.this.getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                    reply.setEnabled(true);
                    btnSend.setVisibility(View.VISIBLE);


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(TaskReplyActivity.this.getApplicationContext(), "Unable to connect to server" + e.toString(), Toast.LENGTH_LONG).show();
                reply.setEnabled(true);
                btnSend.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("taskTid", tid);
                params.put("status", "0");
                params.put("reply", reply.getText().toString());
                params.put("doc", doc);
                params.put("ext", ext);
                params.put("taskID", taskID);
                params.put("position", type);
                params.put("byTid", tid);

                return params;
            }
        });
    }


    /**
     * Opens a picker for any MIME type; the choice comes back to onActivityResult under
     * PICKFILE_REQUEST_CODE.
     */
    private void openFile() {

        try {
            Intent intent;
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, PICKFILE_REQUEST_CODE);
        } catch (Exception e) {
            // Reached when startActivityForResult throws, e.g. when no app can pick a file.
            Toast.makeText(TaskReplyActivity.this, "No app found to pick a file", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Returns the file's bytes as Base64 text, or "N/A" on any failure; with no picked file f is
     * null, and the final catch returns "N/A".
     */
    public String getStringFile(File f) {
        try {
            // A picked document that is no file here is read through its content address.
            InputStream inputStream = f.canRead() ? new FileInputStream(f.getAbsolutePath()) : getContentResolver().openInputStream(pickedUri);

            // Read in chunks of 10240 bytes until read returns -1, so the size of this buffer sets
            // no limit on the file.
            byte[] buffer = new byte[10240];//specify the size to allow
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Base64.DEFAULT breaks the output into lines of 76 characters.
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }
            // Closing writes the last partial group and its padding; calling toString before this
            // would drop the tail.
            output64.close();


            return output.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "N/A";
        } catch (IOException e1) {
            e1.printStackTrace();
            return "N/A";
        } catch (Exception e) {
            return "N/A";
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the earlier attachment state as it was.
        if (requestCode == PICKFILE_REQUEST_CODE && resultCode == RESULT_OK) {

            String mFileName = data.getData().getPath();
            int dot = mFileName.lastIndexOf(".");
            // ext keeps the dot: "/document/primary:Download/a.pdf" gives ".pdf"; a path with no
            // dot gives "N/A".
            ext = dot >= 0 ? mFileName.substring(dot) : "N/A";

            Uri mBrowseUri = data.getData();
            pickedUri = mBrowseUri;

            File sd = Environment.getExternalStorageDirectory();


            try {
                // "/document/primary:Download/a.pdf" gives "Download/a.pdf", so yourFile becomes
                // Download/a.pdf under external storage; with no "primary:" the split has one
                // element, [1] throws, and the full path is kept.
                mFileName = mFileName.split("primary:")[1];
            } catch (Exception ef) {

            }
            yourFile = new File(sd, mFileName);

        }

    }

    /**
     * The chosen item index is passed on as the status code: PENDING 0, COMPLETED 1.
     */
    void showStatus() {

        final CharSequence[] items = {"PENDING", "COMPLETED"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change Status");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                switch (item) {
                    case 0:
                        changeStatusForTask(0);
                        break;
                    case 1:
                        changeStatusForTask(1);
                        break;
                    case 2:
                        changeStatusForTask(2);
                        break;
                }
            }
        });
        builder.show();
    }


    /**
     * Does nothing when no view has focus, unlike the static version below.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * statusChangedTo changes before the request, whatever the server answers; the tooltip shows
     * for each object whose "a" is "1".
     */
    void changeStatusForTask(int st) {

        switch (st) {
            case 0:
                statusChangedTo = 0;
                break;
            case 1:
                statusChangedTo = 1;
                break;
            case 2:
                statusChangedTo = 2;
                break;
        }

        RequestQueue requestQueue = Volley.newRequestQueue(TaskReplyActivity.this);
        requestQueue.add(new JsonArrayRequest(Request.Method.GET, Url_Holder.changeStatus + taskID + "&status=" + st, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        String a = object.getString("a");

                        if (a.equals("1")) {
                            Tooltip.Builder builder = new Tooltip.Builder(changeStatus, R.style.Tooltip2)
                                    .setCancelable(true)
                                    .setDismissOnClick(false)
                                    .setCornerRadius(20f)
                                    .setGravity(48)
                                    .setText("Status Updated");

                            builder.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TaskReplyActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TaskReplyActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Scrolls the list to its last row, then posts the full scroll so it runs after the pending
     * layout and reaches rows just added.
     */
    void scrollToPosition() {
        if (arrayList.size() > 0) {
            int location = arrayList.size() - 1;
            rvReply.scrollToPosition(location);
        }
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Appends rows to arrayList after the task row that lOADtASK added and sets a new adapter on
     * each call; replies with empty text are skipped.
     */
    private void LoadtaskReply(final String taskID, String position, String tidx) {

        ProgressBar.setVisibility(View.VISIBLE);

        RequestQueue requestQueue = Volley.newRequestQueue(TaskReplyActivity.this);
        requestQueue.add(new JsonArrayRequest(Request.Method.GET, Url_Holder.loadReply + position + "&taskid=" + taskID + "&tid=" + tidx, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);


                        if (!object.getString("reply").equals("")) {
                            TaskReplyModal modal = new TaskReplyModal(object.getString("rp"),
                                    object.getString("teacher"), object.getString("id"),
                                    object.getString("tid"), object.getString("reply"),
                                    object.getString("doc"), object.getString("date"));

                            arrayList.add(modal);
                        }

                    }
                    // The spinner is hidden after a parse as well as after a parse error.
                    ProgressBar.setVisibility(View.GONE);
                    adapter = new TaskReplyAdapter(arrayList, TaskReplyActivity.this, type);
                    rvReply.setAdapter(adapter);

                    scrollToPosition();


                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }


    /**
     * Reads the employee profile from the local "SFS" database; if there are several rows the last
     * one wins, and with none emp_name stays "" and tid, fromYear and toyear stay null.
     */
    private void initDataForEmployee() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                emp_name = cursor.getString(0);
                fromYear = cursor.getString(2);
                toyear = cursor.getString(3);
                tid = cursor.getString(6);
            }
        }
    }

    /**
     * Same as initDataForEmployee, but from the principal profile table.
     */
    private void initDataForPrincipal() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                emp_name = cursor.getString(0);
                fromYear = cursor.getString(2);
                toyear = cursor.getString(3);
                tid = cursor.getString(6);
            }
        }
    }

    /**
     * The title ends up as the text after ':' in the "teachers" extra; without it, "Request To
     * Principal" stays and the status title is overwritten.
     */
    void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(status.toUpperCase());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Request To Principal");
        try {
            String teachers = getIntent().getExtras().getString("teachers");
            String ppl = teachers.split(":")[1];
            toolbar.setTitle(ppl + "");
        } catch (Exception e) {

        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
