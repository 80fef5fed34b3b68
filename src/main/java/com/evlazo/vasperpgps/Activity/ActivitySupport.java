/*
 * Lists the signed-in staff member's support tickets from the server and posts new ones. onCreate
 * reads the staff id, name and session years from the local "SFS" profile table chosen by the
 * "type" extra, then fetches the ticket list with them. Those fields must be filled before any
 * request is built. NewTicket opens a dialog whose picture comes back through onActivityResult
 * into the shared img field. A valid submission encodes that picture into ConvertImage and hands
 * off to SendTicket, which posts the ticket and reloads the list when the answer parses. Tapping a
 * ticket number opens its replies in ActivitySupportReply.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.SupportAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.SupportModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in staff member's support tickets, and a new ticket: the problem and an optional
 * picture, sent to insertSupport. The "type" extra ("principal" or "employee") picks the profile
 * table the ids are read from.
 */
public class ActivitySupport extends AppCompatActivity implements ClickListener {
    RecyclerView support;
    ProgressBar progressBar;
    TextView noData;
    Button addNew;
    SupportAdapter adapter;
    ArrayList<SupportModel> models;
    /**
     * tid, fromYear and toYear stay null, and name stays empty, until LoadTeacherID finds a
     * profile row; every request below reads them.
     */
    String type, tid, name = "", fromYear, toYear;
    // placeholder sent as "doc" when no picture is attached, as ActivitySupportReply does
    String ConvertImage = "jordan";
    ImageView img;
    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    private int GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // The activity needs a "type" extra: getExtras() returns null when no extras were passed,
        // so starting it without them fails here.
        type = getIntent().getExtras().getString("type");
        support = findViewById(R.id.support);
        support.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.progressBar);
        noData = findViewById(R.id.noData);
        addNew = findViewById(R.id.addNew);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Support");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before LoadSupport, whose URL is built from tid, fromYear and toYear.
        LoadTeacherID();
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewTicket();
            }
        });
        LoadSupport();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void LoadTeacherID() {
        SQLiteDatabase db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        boolean principal = type.equals("principal");
        // Runs the table's _CREATE statement before querying it, as the other screens that read
        // "SFS" do.
        db.execSQL(principal ? DbHelper.PRINCIPAL_PROFILE_SUM_CREATE : DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(principal ? DbHelper.SERACH_PRINCIPAL_PROFILE_SUM : DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        // Every row is visited, so the last row's values win; with no rows the fields keep their
        // initial values. Column positions match the employee profile layout listed in
        // Employee_Home_Activity: 0 name, 2 start session, 3 end session, 6 emp_id.
        while (c.moveToNext()) {
            name = c.getString(0);
            fromYear = c.getString(2);
            toYear = c.getString(3);
            tid = c.getString(6);
        }
        c.close();
    }

    private void LoadSupport() {
        progressBar.setVisibility(View.VISIBLE);
        // A fresh list on every call, so the reload after a new ticket replaces the rows instead
        // of appending to them.
        models = new ArrayList<>();
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                Url_Holder.loadSupport + tid + "&fromYear=" + fromYear + "&toYear=" + toYear, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jo = response.getJSONObject(i);
                                // The ticket "id" fills both the first and the fourth constructor
                                // argument. A missing field throws, which ends the loop, but the
                                // rows parsed before it are still shown.
                                models.add(new SupportModel(jo.getString("id"), jo.getString("St"), jo.getString("name"),
                                        jo.getString("id"), jo.getString("problem"), jo.getString("doc"), jo.getString("date_create"),
                                        jo.getString("tid"), jo.getString("reply"), jo.getString("status"), jo.getString("lastReply"),
                                        jo.getString("lastReplyType"), jo.getString("replyCount")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivitySupport.this, "Something is wrong", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both the parsed and the failed case, so an empty answer, or a
                        // parse error at the first row, shows the no-data text.
                        noData.setVisibility(models.size() == 0 ? View.VISIBLE : View.GONE);
                        // The adapter is rebuilt on each load with this activity as its click
                        // listener, so taps reach onItemClicked.
                        adapter = new SupportAdapter(ActivitySupport.this, models, type, tid, ActivitySupport.this, ConvertImage);
                        support.setAdapter(adapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error any list already shown stays in place.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ActivitySupport.this, "Unable to connect to server", Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * The new-ticket form (the same layout ActivitySupportReply reopens a ticket with). An empty
     * problem is refused; the picture is optional.
     */
    void NewTicket() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_add_support);
        final EditText problem = dialog.findViewById(R.id.problem);
        final RelativeLayout p = dialog.findViewById(R.id.p);
        final Button subMut = dialog.findViewById(R.id.subMut);
        // img is a field so that onActivityResult can put the picked picture into the open dialog;
        // each NewTicket call points it at the new dialog's image.
        img = dialog.findViewById(R.id.image);
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to onActivityResult with request code GALLERY.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
            }
        };
        // Both views start the same gallery pick.
        dialog.findViewById(R.id.adddImage).setOnClickListener(pick);
        dialog.findViewById(R.id.add).setOnClickListener(pick);
        subMut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty, and the dialog stays open with the error
                // shown.
                if (problem.getText().toString().trim().equals("")) {
                    problem.setError("Please write the problem");
                    return;
                }
                // Reset before each submission so a picture encoded for an earlier ticket is not
                // sent again.
                ConvertImage = "jordan";
                // Only a BitmapDrawable is encoded, which is what setImageBitmap in
                // onActivityResult leaves; otherwise the placeholder string is sent.
                if (img.getDrawable() instanceof BitmapDrawable) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ((BitmapDrawable) img.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 50, out);
                    // JPEG at quality 50, then Base64 with Base64.DEFAULT, which also breaks the
                    // text into lines.
                    ConvertImage = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                }
                // Hiding the submit button while the progress view shows keeps a second tap from
                // posting the ticket twice.
                subMut.setVisibility(View.GONE);
                p.setVisibility(View.VISIBLE);
                // The untrimmed text is sent; trimming was only for the emptiness check.
                SendTicket(problem.getText().toString(), dialog);
            }
        });
        dialog.show();
    }

    private void SendTicket(final String problem, final Dialog dialog) {
        // Taken when SendTicket is called, as day/month/year with a two-digit day and month: the
        // 5th of the 3rd month becomes "05/03/" followed by the four-digit year. The formatter
        // uses the device's default locale.
        final String today = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        StringRequest request = new StringRequest(Request.Method.POST, Url_Holder.insertSupport,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog closes on every answer, whether or not it parses.
                        dialog.dismiss();
                        try {
                            // The answer must be a JSON array whose first object carries
                            // "message". Only then is the list reloaded; anything else shows the
                            // generic toast.
                            JSONObject jo = new JSONArray(response).getJSONObject(0);
                            Toast.makeText(ActivitySupport.this, jo.getString("message"), Toast.LENGTH_SHORT).show();
                            LoadSupport();
                        } catch (JSONException e) {
                            Toast.makeText(ActivitySupport.this, "Something is wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(ActivitySupport.this, "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("tid", tid);
                params.put("name", name);
                params.put("type", type);
                params.put("problem", problem);
                params.put("date", today);
                params.put("fromYear", fromYear);
                params.put("toYear", toYear);
                params.put("doc", ConvertImage);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // img is null if no ticket dialog has been opened, and a cancelled pick does not return
        // RESULT_OK; in both cases the view is left unchanged.
        if (requestCode == GALLERY && resultCode == RESULT_OK && data != null && img != null) {
            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(data.getData());
                // BitmapFactory.decodeStream returns null for data it cannot decode, which clears
                // the image, so no picture is sent.
                img.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            } finally {
                // Closed in finally so the stream is released whether decoding succeeded or threw.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /** A ticket's number: opens its replies. */
    @Override
    public void onItemClicked(int ticketNo) {
        // The reply screen gets the ticket number as a string under "id", plus the same "type", so
        // it reads the same profile table.
        Intent intent = new Intent(this, ActivitySupportReply.class);
        intent.putExtra("id", String.valueOf(ticketNo));
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
