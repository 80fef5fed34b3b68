/*
 * Holds one chapter entry, with number, name, pages, exam name and terminal as strings, set by the
 * constructor and reached through plain accessors.
 */
package com.evlazo.vasperpgps.Model;

import java.io.Serializable;

/**
 * Serializable holds because every field is a String; the fields are declared at the end of the
 * class but are still assigned by the constructor.
 */
public class ChapterModel implements Serializable {
    /**
     * Chapter number and pages are kept as text, so no numeric range or ordering is enforced.
     */
    public ChapterModel(String chapterNo, String chapterName, String pages, String examName, String terminal) {
        ChapterNo = chapterNo;
        ChapterName = chapterName;
        Pages = pages;
        ExamName = examName;
        Terminal = terminal;
    }

    public String getChapterNo() {
        return ChapterNo;
    }

    public void setChapterNo(String chapterNo) {
        ChapterNo = chapterNo;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public String getPages() {
        return Pages;
    }

    public void setPages(String pages) {
        Pages = pages;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public String getTerminal() {
        return Terminal;
    }

    public void setTerminal(String terminal) {
        Terminal = terminal;
    }

    String ChapterNo, ChapterName, Pages, ExamName, Terminal;
}
