package com.evlazo.vasperpgps.Model;

/**
 * One exam in a list of exams: its name and the id that opens it (an exam id, or the address of
 * its result page).
 */
public class ExamModalWeb {
    String examName, examID;

    public ExamModalWeb(String examName, String examID) {
        this.examName = examName;
        this.examID = examID;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamID() {
        return examID;
    }
}
