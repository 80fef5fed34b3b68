/*
 * Carries four text values about one exam: its id, display text, name and percentage, filled
 * through the constructor or setters. Percentage is kept as a String, so nothing here checks that
 * it is numeric, and any parsing happens wherever the value is read.
 */
package com.evlazo.vasperpgps.Data.NEWhOLDER;

import java.io.Serializable;

public class ExamCount implements Serializable {
    String Examid;
    String ExamDisplay;
    String examName;
    String Percentage;

    public ExamCount(String examid, String examDisplay, String examName, String percentage) {
        Examid = examid;
        ExamDisplay = examDisplay;
        this.examName = examName;
        Percentage = percentage;

    }



    public String getExamid() {
        return Examid;
    }

    public void setExamid(String examid) {
        Examid = examid;
    }

    public String getExamDisplay() {
        return ExamDisplay;
    }

    public void setExamDisplay(String examDisplay) {
        ExamDisplay = examDisplay;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }
}
