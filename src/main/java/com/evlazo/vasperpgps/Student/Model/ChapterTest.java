/*
 * Holds one chapter's test result as four strings, filled by the constructor and then read or
 * changed through plain getters and setters. No value is parsed or checked, so marks and total
 * stay as whatever text the caller supplied.
 */
package com.evlazo.vasperpgps.Student.Model;

public class ChapterTest {
    /**
     * These fields have package access, so classes in this package can read them directly without
     * the getters.
     */
    String chapterNo;
    String chapterName;
    String marks;
    String total;

    public ChapterTest(String chapterNo, String chapterName, String marks, String total) {
        this.chapterNo = chapterNo;
        this.chapterName = chapterName;
        this.marks = marks;
        this.total = total;
    }

    public String getChapterNo() {
        return chapterNo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }
}
