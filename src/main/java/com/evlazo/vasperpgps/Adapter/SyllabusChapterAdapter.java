/*
 * Shows one row per chapter of a book, filling several text views from each ChapterModel. The exam
 * name and terminal appear in several views in different combinations. For example, chapter "3"
 * with pages "12", exam "First" and terminal "T1" shows "3.", "Page: 12, First, T1", "First, T1",
 * "T1" and "First".
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.ChapterModel;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class SyllabusChapterAdapter extends RecyclerView.Adapter<SyllabusChapterAdapter.viewholder> {
    Context context   ;
    ArrayList<ChapterModel> arraChapter;

    /**
     * Keeps the caller's list by reference. SyllabusAdapter builds a new list for each response,
     * so every instance gets its own list.
     */
    public SyllabusChapterAdapter(Context context, ArrayList<ChapterModel> arrayChapter) {
        this.context = context;
        this.arraChapter = arrayChapter;
    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_syllabus_chapters,parent,false);
        viewholder viewholder=new viewholder(view);
        return viewholder;

    }

    @Override
    public void onBindViewHolder(viewholder viewholder, final int i) {

        // The chapter number is followed by a period, so "3" is shown as "3.".
        viewholder.ChapterNo.setText(arraChapter.get(i).getChapterNo()+".");
        viewholder.ChapterName.setText(arraChapter.get(i).getChapterName());
        // Joins pages, exam name and terminal with commas after the "Page: " label.
        viewholder.Pages.setText("Page: "+arraChapter.get(i).getPages()+", "+arraChapter.get(i).getExamName()+", "+
                arraChapter.get(i).getTerminal());
        viewholder.Terminal1.setText(arraChapter.get(i).getExamName()+", "+
                arraChapter.get(i).getTerminal());
        viewholder.ter.setText(arraChapter.get(i).getTerminal());
        viewholder.pt.setText(arraChapter.get(i).getExamName());
    }

    @Override
    public int getItemCount() {
        return arraChapter.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up once in the constructor, and bind reads chapter data by index.
         */
        TextView ChapterNo, ChapterName, Pages,ExamName,Terminal,Terminal1,pt,ter;

        public viewholder(View itemView) {
            super(itemView);
            ChapterNo = (TextView) itemView.findViewById(R.id.chapterNo);
            ChapterName = (TextView) itemView.findViewById(R.id.chapterName);
            Pages  = (TextView) itemView.findViewById(R.id.pages);
            ExamName  = (TextView) itemView.findViewById(R.id.examname);
            Terminal= (TextView) itemView.findViewById(R.id.term);
            Terminal1= (TextView) itemView.findViewById(R.id.crd);
            pt = (TextView) itemView.findViewById(R.id.pt);
            ter = (TextView) itemView.findViewById(R.id.ter);

        }

    }
}
