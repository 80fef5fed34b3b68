/*
 * Binds each book name to a row that holds a hidden nested list of marks. Tapping the name either
 * hides that list or fetches the book's marks with a GET carrying the teacher, years, class,
 * section, subject and encoded book name. All rows share one lazily made Volley queue and the
 * progressBar and mainLayout views owned by the calling screen. The queue is stopped and dropped
 * when the adapter leaves its RecyclerView. The nested list's tag records which book is bound now,
 * so a reply arriving after the row was recycled can be ignored.
 */
package com.evlazo.vasperpgps.Father.ChapterTest.Fragment.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Adapter.ChapterTestAdapterteacher;
import com.evlazo.vasperpgps.Employee.Model.ChapterTestTeacher;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The books of one teacher's subject in one class and section. Tapping a book loads its chapter
 * tests with each student's marks under it; tapping it again folds them away.
 */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.viewholder> {

    Context context;
    ArrayList<String> books;
    /**
     * These values are joined into the URL as given; only the book name passes through Uri.encode.
     */
    String tid, fromYear, cls, sec, toYear, subID;
    /**
     * The adapter shows progressBar during every load and makes mainLayout visible after each
     * successful reply.
     */
    RelativeLayout progressBar;
    LinearLayout mainLayout;
    /**
     * Shared by every row. It is reset to null on detach, so a later tap builds a new queue.
     */
    RequestQueue requestQueue;

    public BookAdapter(Context context, ArrayList<String> books, String tid, String fromYear, String cls, String sec,
                       String toYear, String subID, RelativeLayout progressBar, LinearLayout mainLayout) {
        this.context = context;
        this.books = books;
        this.tid = tid;
        this.fromYear = fromYear;
        this.cls = cls;
        this.sec = sec;
        this.toYear = toYear;
        this.subID = subID;
        this.progressBar = progressBar;
        this.mainLayout = mainLayout;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_chapter_test_book, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(final viewholder holder, int position) {
        final String book = books.get(position);
        holder.bookName.setText(book);
        // A recycled holder may still show another book's marks, so binding hides the list and
        // retags it with this book before any tap.
        holder.rvMarks.setVisibility(View.GONE);
        holder.rvMarks.setTag(book);
        holder.bookName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible list means the marks are loaded and open, so the tap hides them
                // without a request. Any other tap, including reopening a folded book, fetches the
                // marks again.
                if (holder.rvMarks.getVisibility() == View.VISIBLE) {
                    holder.rvMarks.setVisibility(View.GONE);
                } else {
                    LoadMarks(book, holder.rvMarks);
                }
            }
        });
    }

    /** Marks of every chapter test of the book, one row a student and test. */
    private void LoadMarks(final String book, final RecyclerView rvMarks) {
        progressBar.setVisibility(View.VISIBLE);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.getChapterTestmarksByTeachers + tid + "&fromYear=" + fromYear
                + "&cls=" + cls + "&sec=" + sec + "&toyear=" + toYear + "&subID=" + subID + "&book=" + Uri.encode(book), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ArrayList<ChapterTestTeacher> marks = new ArrayList<>();
                        try {
                            JSONArray mArray = response.getJSONArray("Marks");
                            for (int i = 0; i < mArray.length(); i++) {
                                JSONObject jsonObject = mArray.getJSONObject(i);
                                // The fifth value is the fixed string "15" for every row, whatever
                                // the reply holds. getString throws on a missing key, which ends
                                // parsing at that row and keeps the rows before it.
                                marks.add(new ChapterTestTeacher(jsonObject.getString("chno"), jsonObject.getString("Name"),
                                        jsonObject.getString("rollno"), jsonObject.getString("marks"), "15"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // mainLayout is shown after any reply, even one that failed to parse.
                        progressBar.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                        // If the holder was rebound while the request ran, its tag no longer
                        // matches. For example, tap "Maths", then scroll until the row is rebound
                        // to "Science": the tag is now "Science", so the reply for "Maths" is
                        // dropped instead of showing under the wrong book.
                        if (!book.equals(rvMarks.getTag())) {
                            return;
                        }
                        // An empty or unparsable reply leaves the nested list hidden and only
                        // shows the toast.
                        if (marks.size() > 0) {
                            rvMarks.setAdapter(new ChapterTestAdapterteacher(context, marks));
                            rvMarks.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(context, "No Marks Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // mainLayout is left as it was, and the nested list stays hidden.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "No Marks Found", Toast.LENGTH_SHORT).show();
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops any requests still queued. Replies after this point are not delivered, so rows may
        // keep their hidden lists.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    public static class viewholder extends RecyclerView.ViewHolder {

        TextView bookName;
        RecyclerView rvMarks;

        public viewholder(View itemView) {
            super(itemView);
            bookName = itemView.findViewById(R.id.bookName);
            rvMarks = itemView.findViewById(R.id.rvMarks);
            // Each nested list gets its vertical layout manager once, when the holder is created,
            // so rebinding reuses it.
            rvMarks.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        }
    }
}
