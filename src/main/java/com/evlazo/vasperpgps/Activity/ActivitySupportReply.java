/*
 * Shows one support ticket with its reply thread, and lets the user post replies with an optional
 * photo or reopen a closed ticket. onCreate reads the ticket id and user type from the intent
 * extras. It then reads the local profile from the SFS SQLite database to get tid and the year
 * range, and only after that fires Volley requests on one lazily created queue: fetch the ticket,
 * fetch the replies, mark the ticket seen and mark the notification seen. A gallery or camera
 * image is previewed, and its OK button JPEG-compresses and Base64-encodes it into ConvertImage,
 * which sendReply posts as "doc". The reopen flow sends a reopen request, collects new text in a
 * dialog and posts it as a reply with status "4", while the reOpenI flag makes that reply's
 * success return to ActivitySupport instead of refreshing the thread.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.SupportReppliesAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.SupportReply;
import com.evlazo.vasperpgps.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySupportReply extends AppCompatActivity {

    LinearLayout btnSend;
    TextView Tdate, Tproblem, Tname, reOpen;
    ImageView img, imageView, send, browse;
    ArrayList<SupportReply> supportReplies;
    EditText replyEd;
    RecyclerView rvReply;
    SupportReppliesAdapter adapter;
    /**
     * JPEG bytes of the most recently encoded image; each encode overwrites it.
     */
    byte[] byteArray;
    RelativeLayout progressBar;
    LinearLayout refresh, noReply, replyL, statusColor;
    WebView webView;
    /**
     * status is the code posted with normal replies; LoadSupport sets it from "St" and LoadReply
     * from each reply's "status", so whichever response arrives later decides it. st holds
     * LoadSupport's "status" value and only drives the reply-bar visibility there.
     */
    String name = "", fromYear, toYear, date = "", cls, section, problem = "", image = "",
            status = "", st = "", id = "", type = "", regNo, sid, tid;
    // placeholder sent as "doc" when no image is attached
    String ConvertImage = "jordan";
    TextView statusText;
    /**
     * Stays 0 for normal replies; LoadForReply sets it to 1 before sending, and sendReply's
     * success branch checks it to choose between refreshing the thread and leaving the screen.
     */
    int reOpenI = 0;
    Bitmap thumbnail;
    /**
     * MediaStore entry created just before the camera starts; the camera writes the full photo
     * there, and onActivityResult reads it back, so it must keep its value between those two
     * calls.
     */
    Uri imageUri;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private int GALLERY = 1, CAMERA = 2;
    ContentValues values;
    SQLiteDatabase db;
    ByteArrayOutputStream byteArrayOutputStream;
    String emp_name = "";
    /**
     * Single Volley queue shared by every request here; getQueue creates it and onDestroy stops
     * it.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_reply);
        // These Window colour setters exist only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.whatssAppColor));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.whatssAppColor));
        }
        btnSend = (LinearLayout) findViewById(R.id.btnSend);
        btnSend.setVisibility(View.GONE);
        reOpen = (TextView) findViewById(R.id.reOpen);
        noReply = (LinearLayout) findViewById(R.id.noReply);
        replyL = (LinearLayout) findViewById(R.id.replyL);
        webView = (WebView) findViewById(R.id.webView);
        statusColor = (LinearLayout) findViewById(R.id.statusColor);
        statusText = (TextView) findViewById(R.id.status);
        // Selection is what Android needs before a marquee-ellipsized TextView will scroll.
        statusText.setSelected(true);
        browse = (ImageView) findViewById(R.id.browse);
        send = (ImageView) findViewById(R.id.send);
        replyEd = (EditText) findViewById(R.id.reply);
        Tname = (TextView) findViewById(R.id.name);
        Tdate = (TextView) findViewById(R.id.date);
        Tproblem = (TextView) findViewById(R.id.problem);
        imageView = (ImageView) findViewById(R.id.imageView);
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
        refresh = (LinearLayout) findViewById(R.id.refresh);
        rvReply = (RecyclerView) findViewById(R.id.rvReplyA);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ActivitySupportReply.this, LinearLayoutManager.VERTICAL, false);
        rvReply.setLayoutManager(layoutManager);
        // The intent must carry extras with "id" and "type": null extras throw here, and a null
        // type throws at the equals calls in LoadTeacherID.
        id = getIntent().getExtras().getString("id");
        type = getIntent().getExtras().getString("type");


        replyEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send bar is shown, and its button enabled, only while the reply box has
                // text, so an empty reply cannot be sent from it.
                if (s.length() == 0) {
                    btnSend.setVisibility(View.GONE);
                } else {
                    btnSend.setVisibility(View.VISIBLE);
                    send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until LoadReply's success, parse-error or network-error path re-enables
                // it, so repeated taps cannot stack reload requests.
                refresh.setEnabled(false);
                Toast.makeText(ActivitySupportReply.this, "Please Wait..", Toast.LENGTH_SHORT).show();
                LoadReply(id, rvReply);

            }
        });

        // Order matters: LoadTeacherID synchronously fills tid, fromYear and toYear, which
        // LoadReply builds into its URL and SaveNotificationAsSeen posts. The requests that follow
        // run in parallel and may answer in any order.
        LoadTeacherID();
        LoadReply(id, rvReply);
        LoadSupport(id);
        updateSeen(id);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the bar at once stops a second tap from posting the same reply while the
                // request runs; sendReply's failure paths show it again if text remains.
                btnSend.setVisibility(View.GONE);
                // status is read at tap time, so it carries whichever value LoadSupport or
                // LoadReply stored last.
                sendReply(id, progressBar, send, browse, replyEd, status, rvReply);
            }
        });
        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpencameraPopUp();
            }
        });
        LoadToolbar();
        reOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadDialogYesNo();
            }
        });

        // The "notification" extra is optional. Null extras raise NullPointerException, and a
        // missing or non-numeric value makes parseInt throw NumberFormatException; the empty catch
        // swallows both, so no request is sent.
        try {
            SaveNotificationAsSeen(Integer.parseInt(this.getIntent().getExtras().getString("notification")), tid);
        }catch(Exception ex){

        }
    }


    /**
     * POSTs the notification id with tid, the fixed type "Support", the user type as notiFor and
     * the ticket id. The reply is parsed only to check that it is a JSON array with a first
     * object; a parse failure shows a toast, and network errors are ignored.
     */
    private void SaveNotificationAsSeen(final int notificationDynamicID, final String tid){
        RequestQueue requestQueue = getQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.SaveNotificationAsSeen, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The parsed item is never read; parsing only confirms the reply's shape.
                    JSONArray itemArray = new JSONArray(response);
                    JSONObject item = itemArray.getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("dynID", String.valueOf(notificationDynamicID));
                params.put("tid", tid);
                params.put("type", "Support");
                params.put("notiFor", type);
                params.put("mainID", id);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     * GETs the ticket by id and uses the first array element for the header texts. An empty array
     * makes getJSONObject(0) throw JSONException, which is shown as a toast like any other parse
     * error.
     */
    private void LoadSupport(final String id) {

        Log.d("ulrakshd", Url_Holder.loadSupportByID + id);
        RequestQueue requestQueue = getQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadSupportByID + id, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);
                            name = jsonObject.getString("name");
                            date = jsonObject.getString("date_create");
                            problem = jsonObject.getString("problem");
                            image = jsonObject.getString("doc");
                            status = jsonObject.getString("St");
                            st = jsonObject.getString("status");
                            Tname.setText(name);
                            Tproblem.setText(problem);
                            Tdate.setText(date);
                            // Shows the raw "St" value as a toast.
                            Toast.makeText(ActivitySupportReply.this, status, Toast.LENGTH_SHORT).show();

                            // st "3", which LoadReply labels Closed, swaps the reply bar for the
                            // noReply panel. LoadReply applies the same rule from reply statuses,
                            // so the later response sets the final visibility.
                            if (st.equals("3")) {
                                noReply.setVisibility(View.VISIBLE);
                                replyL.setVisibility(View.GONE);

                            } else {
                                noReply.setVisibility(View.GONE);
                                replyL.setVisibility(View.VISIBLE);
                            }

                            // An empty doc means the ticket has no attachment. Otherwise a tap
                            // appends the doc name to the ticket-document path and loads it in the
                            // WebView; the listener reads the image field when tapped, not when it
                            // is attached.
                            if (image.equals("")) {
                                imageView.setVisibility(View.GONE);
                            } else {
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Toast.makeText(ActivitySupportReply.this, "Loading...", Toast.LENGTH_SHORT).show();
                                        webView.loadUrl("http://school.example/Ticket/Ticketdoc/" + image);
                                    }
                                });
                                imageView.setVisibility(View.VISIBLE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivitySupportReply.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivitySupportReply.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        );
        requestQueue.add(jsonArrayRequest);
    }



    /**
     * Fire-and-forget GET marking this ticket as seen; both the response and any error are
     * ignored.
     */
    private void updateSeen(final String id) {
        RequestQueue requestQueue = getQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url_Holder.updateSeen + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(stringRequest);
    }

    private void LoadDialogYesNo() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to reopen?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The reopen GET is only queued, and its response and errors are ignored;
                // LoadForReply opens at once without waiting for it.
                RequestQueue requestQueue = getQueue();
                StringRequest stringRequest = new StringRequest(Request.Method.GET, Url_Holder.ticketReOpen + id,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                requestQueue.add(stringRequest);
                LoadForReply();
                dialog.dismiss();
            }
        });


        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Non-cancelable dialog for the reopen message, so it closes only on submit. Both add controls
     * open the picker, and the picked image reaches ConvertImage through OpenPopUp's OK button,
     * not through this dialog's img view.
     */
    private void LoadForReply() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_add_support);
        dialog.setCancelable(false);
        final EditText problem = (EditText) dialog.findViewById(R.id.problem);
        final RelativeLayout p = (RelativeLayout) dialog.findViewById(R.id.p);
        RelativeLayout adddImage = (RelativeLayout) dialog.findViewById(R.id.adddImage);
        Button add = (Button) dialog.findViewById(R.id.add);
        final Button subMut = (Button) dialog.findViewById(R.id.subMut);
        img = (ImageView) dialog.findViewById(R.id.image);
        adddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpencameraPopUp();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpencameraPopUp();
            }
        });
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        subMut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Encodes img only if it holds a bitmap. A null drawable makes getBitmap throw
                // NullPointerException, and a non-bitmap drawable fails the cast; the empty catch
                // swallows either, leaving ConvertImage as OpenPopUp or the placeholder set it.
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    Bitmap myBitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
                    if (myBitmap != null) {
                        myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        byteArray = byteArrayOutputStream.toByteArray();
                        ConvertImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    }
                } catch (Exception e) {

                }


                // Must be set before sendReply so its success branch leaves for ActivitySupport.
                // The dialog's p layout stands in for the progress view, img for both buttons and
                // problem for the reply box; "4" is the code LoadReply labels Re Opened.
                reOpenI = 1;
                subMut.setVisibility(View.GONE);
                sendReply(id, p, img, img, problem, "4", rvReply);

                // The dialog closes without waiting for the server; on success the activity itself
                // finishes.
                dialog.dismiss();

            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }


    /**
     * Item index 0 opens the gallery picker and index 1 the camera; both results return through
     * onActivityResult.
     */
    private void OpencameraPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Action");
        String[] pictureDialog = {
                "Photo Gallery",
                "Camera"
        };
        builder.setItems(pictureDialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        choosePhotoFromGallary();
                        break;
                    case 1:
                        takePhotoFromCamera();
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * ACTION_PICK on external images returns the chosen content URI in the result intent. If the
     * launch fails, the error is only logged.
     */
    private void choosePhotoFromGallary() {
        try {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(galleryIntent, GALLERY);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
    }

    /**
     * Passing an EXTRA_OUTPUT URI makes the camera save the full-size photo there instead of
     * returning only a small thumbnail in the result intent.
     */
    private void takePhotoFromCamera() {
        values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Preview shown after each pick. OK encodes the shown bitmap into ConvertImage, Close restores
     * the placeholder, and dismissing with back or an outside touch changes neither.
     */
    void OpenPopUp(Bitmap image) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_image);
        dialog.setCancelable(true);
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        imageView.setImageBitmap(image);
        Button ok = (Button) dialog.findViewById(R.id.btnOk);
        Button close = (Button) dialog.findViewById(R.id.btnClose);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    Bitmap myBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    if (myBitmap != null) {
                        // Quality 50 JPEG, then Base64 with DEFAULT flags, which inserts a line
                        // break every 76 characters. For example, 30,000 JPEG bytes become 40,000
                        // characters (4 per 3 bytes) plus those breaks.
                        myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        byteArray = byteArrayOutputStream.toByteArray();
                        ConvertImage = Base64.encodeToString(byteArray, Base64.DEFAULT);


                    }
                } catch (Exception e) {

                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the bitmap and restoring the placeholder means the next reply goes out
                // without an image.
                thumbnail = null;
                ConvertImage = "jordan";
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling either picker returns here, leaving ConvertImage and thumbnail unchanged.
        if (resultCode == this.RESULT_CANCELED) {
            return;
        }
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    Uri selectedImage = data.getData();
                    // Opening the URI can throw FileNotFoundException, which shows a toast below;
                    // the stream is closed before the preview opens.
                    InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                    thumbnail = BitmapFactory.decodeStream(imageStream);
                    try {
                        if (imageStream != null) imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    OpenPopUp(thumbnail);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivitySupportReply.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }

        } else if (requestCode == CAMERA) {

            if (resultCode == RESULT_OK) {
                try {
                    // Reads the full photo the camera wrote to imageUri; failures are only logged,
                    // and no preview appears.
                    thumbnail = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    OpenPopUp(thumbnail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Picks the profile table by type, runs its DbHelper create statement, then queries it. The
     * loop keeps overwriting the fields, so the last row wins, and the column indices are fixed
     * positions. Principal sets emp_name, the years and tid. Employee sets the years and tid but
     * leaves emp_name "". Any other type sets the student fields (cls, section, regNo, sid) and
     * leaves tid null, which string concatenation renders as the text null in LoadReply's URL.
     */
    private void LoadTeacherID() {
        if (type.equals("principal")) {
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);

            Cursor resultSet = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
            if (resultSet.getCount() != 0) {
                while (resultSet.moveToNext()) {
                    emp_name = resultSet.getString(0);
                    fromYear = resultSet.getString(2);
                    toYear = resultSet.getString(3);
                    tid = resultSet.getString(6);

                }
            }
            resultSet.close();
            db.close();
        } else if (type.equals("employee")) {
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);

            Cursor resultSet = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
            if (resultSet.getCount() != 0) {
                while (resultSet.moveToNext()) {
                    fromYear = resultSet.getString(2);
                    toYear = resultSet.getString(3);
                    tid = resultSet.getString(6);
                }
            }
            resultSet.close();
            db.close();
        } else {
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.PROFILE_SUM_CREATE);

            Cursor resultSet = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
            if (resultSet.getCount() != 0) {
                while (resultSet.moveToNext()) {
                    cls = resultSet.getString(2);
                    fromYear = resultSet.getString(4);
                    section = resultSet.getString(3);
                    toYear = resultSet.getString(5);
                    regNo = resultSet.getString(1);
                    sid = resultSet.getString(6);
                }
            }
            resultSet.close();
            db.close();
        }
    }

    /**
     * Shared by the main reply bar and the reopen dialog, which is why the progress view, the
     * buttons, the text box and the status are passed in. It hides the buttons and shows progress,
     * POSTs the reply, and on success reads "message" from the first array element.
     */
    private void sendReply(final String id, final RelativeLayout progressBar, final ImageView
            btnReply, final ImageView btnAdd, final EditText reply, final String status, final RecyclerView recyclerView) {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        String formattedDate = df.format(c);

        progressBar.setVisibility(View.VISIBLE);
        btnReply.setVisibility(View.GONE);
        btnAdd.setVisibility(View.GONE);
        RequestQueue requestQueue = getQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.insertSupportReply, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray itemArray = new JSONArray(response);
                    JSONObject item = itemArray.getJSONObject(0);
                    String messages = item.getString("message");
                    // reOpenI 0 resets the bar and reloads the thread; reOpenI 1 opens
                    // ActivitySupport with the same type and finishes this screen.
                    if (reOpenI == 0) {

                        progressBar.setVisibility(View.GONE);
                        btnAdd.setVisibility(View.VISIBLE);
                        btnReply.setVisibility(View.VISIBLE);
                        // Clearing the text fires onTextChanged with length 0, which hides
                        // btnSend; send stays disabled until the watcher enables it for new text.
                        reply.setText("");
                        // Restoring the placeholder keeps the next reply from resending the same
                        // image.
                        ConvertImage = "jordan";
                        send.setEnabled(false);
                        LoadReply(id, recyclerView);
                    } else {

                        Intent intent = new Intent(ActivitySupportReply.this, ActivitySupport.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivitySupportReply.this, "Something is wrong " + e.toString(), Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                    btnReply.setVisibility(View.VISIBLE);
                    // This check reads the main replyEd and btnSend even when the reopen dialog
                    // made the call.
                    if (replyEd.getText().length() > 0) btnSend.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(ActivitySupportReply.this, "Unable to connect to server " + error.toString(), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                btnReply.setVisibility(View.VISIBLE);
                if (replyEd.getText().length() > 0) btnSend.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ticketID", id);
                params.put("replyByID", tid);
                params.put("replyByName", emp_name);
                params.put("status", status);
                // ConvertImage holds the image picked for this reply. The preview's Close button
                // and a successful send restore the placeholder.
                params.put("doc", ConvertImage);
                // replyType is always "2" for replies posted from here.
                params.put("replyType", "2");
                params.put("reply", reply.getText().toString());
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * The toolbar title shows the ticket id, and the up arrow is routed through
     * onSupportNavigateUp to onBackPressed.
     */
    private void LoadToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("Ticket No. " + id);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Created on the first request and reused afterwards, so every call here shares one queue.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        return queue;
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the queue exists only after the first request; stop
        // halts its dispatchers.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Builds the URL from the loadSupportReplies prefix plus tid, fromYear, toYear and the ticket
     * id. With tid 15 and ticket 42 it ends in 15&fromYear= followed by fromYear, then &toYear=
     * with toYear, then &ticketID=42. Each array element becomes one SupportReply row.
     */
    private void LoadReply(final String id, final RecyclerView recyclerView) {
        progressBar.setVisibility(View.VISIBLE);
        // A fresh list on every call makes a refresh replace the rows rather than append to them.
        supportReplies = new ArrayList<>();
        Log.d("reply", Url_Holder.loadSupportReplies + tid + "&fromYear=" + fromYear + "&toYear=" + toYear + "&ticketID=" + id);
        RequestQueue requestQueue = getQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                Url_Holder.loadSupportReplies + tid + "&fromYear=" + fromYear + "&toYear=" + toYear + "&ticketID=" + id, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                String detailId = jsonObject.getString("detailId");
                                // This local sid shadows the field, so the field keeps its value.
                                String sid = jsonObject.getString("ticketid");
                                String rply = jsonObject.getString("ReplySupport");
                                String dareReply = jsonObject.getString("Date_Reply");
                                String replyByName = jsonObject.getString("ReplyByName");
                                String replyType = jsonObject.getString("ReplyType");
                                String doc = jsonObject.getString("doc");

                                // Each element overwrites status, the reply-bar visibility and the
                                // label, so the last element's status wins and is what the next
                                // normal reply posts. A code other than 1 to 4 leaves the label
                                // text as it was.
                                status = jsonObject.getString("status");

                                if (status.equals("3")) {
                                    noReply.setVisibility(View.VISIBLE);
                                    replyL.setVisibility(View.GONE);
                                } else {
                                    noReply.setVisibility(View.GONE);
                                    replyL.setVisibility(View.VISIBLE);
                                }

                                if (status.equals("1")) {
                                    statusText.setText("Open");

                                } else if (status.equals("2")) {
                                    statusText.setText("In Process");

                                } else if (status.equals("3")) {
                                    statusText.setText("Closed");

                                } else if (status.equals("4")) {
                                    statusText.setText("Re Opened");

                                }

                                SupportReply supportReply = new SupportReply(detailId, sid, rply,
                                        dareReply, replyByName, replyType, doc);
                                supportReplies.add(supportReply);
                            }
                            progressBar.setVisibility(View.GONE);
                            refresh.setEnabled(true);
                            // A new adapter is set only for a non-empty result; an empty array
                            // leaves the previous adapter and its rows on screen.
                            if (supportReplies.size() > 0) {
                                adapter = new SupportReppliesAdapter(ActivitySupportReply.this, supportReplies, type);
                                recyclerView.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            refresh.setEnabled(true);
                            Toast.makeText(ActivitySupportReply.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                refresh.setEnabled(true);
                Toast.makeText(ActivitySupportReply.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        );
        requestQueue.add(jsonArrayRequest);
    }


}
