/*
 * Holds one subject's row of an exam result as fifteen Strings: the exam's name and id, the
 * subject name, the PeriodicTest, NoteBook and SubjectEnrichment values, Marks, Obtained,
 * MarksObtainOutOf100 and Grade, then totalMark, totalObtained, TotalPer, ExamRank and CGPA. Each
 * row carries its exam name and id itself rather than pointing to a parent object. Values are
 * stored and returned exactly as given, with no parsing or validation. The class is Serializable,
 * so rows can be passed around as serialized values.
 */
package com.evlazo.vasperpgps.Data.NEWhOLDER;

import java.io.Serializable;

/**
 * Fields have package access, so classes in this package can change them without the setters. A
 * null stored here is returned as null by its getter, with no default substituted.
 */
public class ExamDetailsHalf implements Serializable {
    String examName;
    String examID;
    String subName;
    String PeriodicTest;
    String NoteBook;
    String SubjectEnrichment;
    String Marks;
    String Obtained;
    String MarksObtainOutOf100;
    String Grade;
    String totalMark;
    String totalObtained;
    String TotalPer;
    String ExamRank;
    String CGPA;

    /**
     * The constructor takes fifteen Strings in the order of the fields. Because they share one
     * type, a misordered call still compiles and quietly stores values in the wrong fields, for
     * example a grade ending up in MarksObtainOutOf100.
     */
    public ExamDetailsHalf(String examName, String examID, String subName, String periodicTest, String noteBook, String subjectEnrichment, String marks, String obtained, String marksObtainOutOf100, String grade, String totalMark, String totalObtained, String totalPer, String examRank, String CGPA) {
        this.examName = examName;
        this.examID = examID;
        this.subName = subName;
        PeriodicTest = periodicTest;
        NoteBook = noteBook;
        SubjectEnrichment = subjectEnrichment;
        Marks = marks;
        Obtained = obtained;
        MarksObtainOutOf100 = marksObtainOutOf100;
        Grade = grade;
        this.totalMark = totalMark;
        this.totalObtained = totalObtained;
        TotalPer = totalPer;
        ExamRank = examRank;
        this.CGPA = CGPA;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamID() {
        return examID;
    }

    public void setExamID(String examID) {
        this.examID = examID;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getPeriodicTest() {
        return PeriodicTest;
    }

    public void setPeriodicTest(String periodicTest) {
        PeriodicTest = periodicTest;
    }

    public String getNoteBook() {
        return NoteBook;
    }

    public void setNoteBook(String noteBook) {
        NoteBook = noteBook;
    }

    public String getSubjectEnrichment() {
        return SubjectEnrichment;
    }

    public void setSubjectEnrichment(String subjectEnrichment) {
        SubjectEnrichment = subjectEnrichment;
    }

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public String getObtained() {
        return Obtained;
    }

    public void setObtained(String obtained) {
        Obtained = obtained;
    }

    public String getMarksObtainOutOf100() {
        return MarksObtainOutOf100;
    }

    public void setMarksObtainOutOf100(String marksObtainOutOf100) {
        MarksObtainOutOf100 = marksObtainOutOf100;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getTotalMark() {
        return totalMark;
    }

    public void setTotalMark(String totalMark) {
        this.totalMark = totalMark;
    }

    public String getTotalObtained() {
        return totalObtained;
    }

    public void setTotalObtained(String totalObtained) {
        this.totalObtained = totalObtained;
    }

    public String getTotalPer() {
        return TotalPer;
    }

    public void setTotalPer(String totalPer) {
        TotalPer = totalPer;
    }

    public String getExamRank() {
        return ExamRank;
    }

    public void setExamRank(String examRank) {
        ExamRank = examRank;

    }

    public String getCGPA() {
        return CGPA;
    }

    public void setCGPA(String CGPA) {
        this.CGPA = CGPA;
    }
}
