/*
 * Lists syllabus books, with each book row holding a nested list of its chapters fetched from the
 * server. Each bind queues a Volley GET built from year, class, subject id, book id and exam. The
 * JSON array in the response is parsed into ChapterModel objects and handed to a
 * SyllabusChapterAdapter on the row's inner RecyclerView. The holder remembers the book it was
 * last bound to, so a late response for a recycled row is dropped. The caller's ProgressDialog is
 * hidden after each response or error. Each row's chapter section starts collapsed and expands
 * with an animated arrow.
 */
package com.evlazo.vasperpgps.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.ChapterModel;
import com.evlazo.vasperpgps.Model.ModelBook;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ProgressDialog and download button come from the caller and are shared by every row, so any
 * row's response changes them.
 */
public class SyllabusAdapter extends RecyclerView.Adapter<SyllabusAdapter.viewholder> {
    Context context;
    ArrayList<ModelBook> arrayBooks;
    ArrayList<ChapterModel> arrayChapter;
    SyllabusChapterAdapter chapterAdapter;
    RequestQueue queue;
    String cls, fromYear, exam;
    Button btnDown;
    ProgressDialog pd;

    public SyllabusAdapter(Context context, ArrayList<ModelBook> arrayBooks, String cls, String fromYear, Button btnDown, ProgressDialog pd, String exam) {
        this.context = context;
        this.arrayBooks = arrayBooks;
        this.cls = cls;
        this.fromYear = fromYear;
        this.btnDown = btnDown;
        this.pd = pd;
        this.exam = exam;

    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_syllabus_book, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(final viewholder holder, int i) {
        // A new layout manager is set on every bind. A RecyclerView needs one before its adapter
        // can lay out any chapters.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.rvChapter.setLayoutManager(layoutManager);

        // One request queue is shared by all rows, and a request is sent on every bind, including
        // rebinding after scrolling.
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // Stored on the holder so the response callback can check whether the row still shows this
        // same book.
        final ModelBook book = arrayBooks.get(i);
        holder.boundBook = book;

        // The parameter values are appended as they are. For example, class "5", subject id "3"
        // and book id "12" give "...&clas=5&subiD=3&bookID=12&exam=" followed by the exam.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                com.android.volley.Request.Method.GET, Url_Holder.LoadChapterName + fromYear + "&clas="
                + cls + "&subiD=" + arrayBooks.get(i).getSid() + "&bookID=" +
                arrayBooks.get(i).getBookID() + "&exam=" + exam, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Compares references, not contents. If the holder was rebound to another book
                // while the request was in flight, the response is dropped, so chapters only reach
                // the row of the book that asked for them.
                if (holder.boundBook != book) {
                    return;
                }
                try {
                    pd.show();
                    // A new list is built per response, so chapter adapters made earlier keep
                    // their own lists.
                    arrayChapter = new ArrayList<>();
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);
                        // getString throws JSONException when a key is missing. The catch below
                        // then hides the dialog and sets nothing on the row, dropping any chapters
                        // parsed so far.
                        String chapterNO = obj.getString("chapterNo");
                        String chapterName = obj.getString("ChapterName");
                        String pageFrom = obj.getString("pageFrom");
                        String examName = obj.getString("examname");
                        String terminal = obj.getString("terminal");
                        ChapterModel c = new ChapterModel(chapterNO, chapterName, pageFrom, examName, terminal);
                        arrayChapter.add(c);
                    }

                    if (arrayChapter != null) {
                        chapterAdapter = new SyllabusChapterAdapter(context, arrayChapter);
                        holder.rvChapter.setAdapter(chapterAdapter);
                        // Hides the caller's button after the first response that parses.
                        btnDown.setVisibility(View.GONE);
                        pd.hide();
                    }

                } catch (JSONException e) {
                    pd.hide();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is hidden. The row's inner list keeps
                // whatever adapter it had before.
                pd.hide();
            }
        });

        queue.add(jsonArrayRequest);

        holder.bookName.setText("Book Name: " + arrayBooks.get(i).getBookName());
        holder.bookName1.setText(arrayBooks.get(i).getBookName());
        holder.subJect.setText(arrayBooks.get(i).getSubjectName());
        holder.publisher.setText("Publisher Name: " + arrayBooks.get(i).getAuthorName());
        // Every row shows the same class value, since cls is set once for the whole adapter.
        holder.cls.setText("Class: " + cls);
    }

    @Override
    public int getItemCount() {
        return arrayBooks.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView subJect, cls, bookName, publisher,bookName1;
        RecyclerView rvChapter;
        /**
         * Compared by identity in the response callback; it is replaced on each bind.
         */
        ModelBook boundBook;
        NestedScrollView nested_scroll_view;
        private View lyt_expand_text, lyt_expand_input;

        public viewholder(View itemView) {
            super(itemView);

            subJect = (TextView) itemView.findViewById(R.id.subName);
            cls = (TextView) itemView.findViewById(R.id.className);
            bookName = (TextView) itemView.findViewById(R.id.bookName);
            bookName1 = (TextView) itemView.findViewById(R.id.bookName1);
            publisher = (TextView) itemView.findViewById(R.id.publisherName);
            rvChapter = (RecyclerView) itemView.findViewById(R.id.rvChapter);
            final ImageButton bt_toggle_text = (ImageButton) itemView.findViewById(R.id.bt_toggle_text);
            LinearLayout expand = (LinearLayout) itemView.findViewById(R.id.expand);
            lyt_expand_text = itemView.findViewById(R.id.lyt_expand_text);
            nested_scroll_view = (NestedScrollView) itemView.findViewById(R.id.nested_scroll_view);

            // Starts collapsed. If the arrow's rotation is 0, the first tap expands the section.
            lyt_expand_text.setVisibility(View.GONE);

            bt_toggle_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSectionText(bt_toggle_text);
                }
            });
            // The header and the arrow button both call the same toggle. Both read the arrow's
            // rotation as the open state, so they stay in step.
            expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSectionText(bt_toggle_text);
                }
            });

        }

        /**
         * The arrow's new direction decides whether to expand or collapse. When an expand
         * finishes, the nested scroll view is moved so the opened section is visible.
         */
        private void toggleSectionText(View view) {
            boolean show = toggleArrow(view);
            if (show) {
                ViewAnimation.expand(lyt_expand_text, new ViewAnimation.AnimListener() {
                    @Override
                    public void onFinish() {
                        nested_scroll_view = (NestedScrollView) itemView.findViewById(R.id.nested_scroll_view);
                        Tools.nestedScrollTo(nested_scroll_view, lyt_expand_text);
                    }
                });
            } else {
                ViewAnimation.collapse(lyt_expand_text);
            }
        }

        /**
         * A rotation of exactly 0 means collapsed: the arrow turns to 180 over 200 ms and the
         * method returns true. Any other rotation, including one part way through an animation,
         * turns back to 0 and returns false.
         */
        public boolean toggleArrow(View view) {
            if (view.getRotation() == 0) {
                view.animate().setDuration(200).rotation(180);
                return true;
            } else {
                view.animate().setDuration(200).rotation(0);
                return false;
            }
        }


    }
}
