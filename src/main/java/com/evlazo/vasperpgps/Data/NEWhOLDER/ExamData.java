/*
 * Stores one subject's result row for an exam as thirteen Strings: subject, exam name and display
 * text, class and section, the mark fields, totals, per-exam percentage text and rank. Every value
 * is passed in through the constructor or a setter and handed back unchanged, with no parsing or
 * checks, so numbers stay in whatever text form the caller supplied. The fields have package
 * access, so other classes in this package can read or write them directly without going through
 * the accessors.
 */
package com.evlazo.vasperpgps.Data.NEWhOLDER;

import java.io.Serializable;

public class ExamData implements Serializable {
    String Sub;
    String ExamName;
    String ExamDisplay;
    String ClassName;
    String Section;
    String SubjectMark;
    String WrittenExam;
    String DASubjectMark;
    String DAMarkObtain;
    String TotalMark;
    String TotalObtained;
    String TotalPer;
    String ExamRank;

    /**
     * All thirteen parameters are Strings, so passing them in the wrong order still compiles and
     * silently swaps values. Keep calls in the order sub, examName, examDisplay, className,
     * section, subjectMark, writtenExam, DASubjectMark, DAMarkObtain, totalMark, totalObtained,
     * totalPer, examRank.
     */
    public ExamData(String sub, String examName, String examDisplay, String className, String section, String subjectMark, String writtenExam, String DASubjectMark, String DAMarkObtain, String totalMark, String totalObtained, String totalPer, String examRank) {
        Sub = sub;
        ExamName = examName;
        ExamDisplay = examDisplay;
        ClassName = className;
        Section = section;
        SubjectMark = subjectMark;
        WrittenExam = writtenExam;
        this.DASubjectMark = DASubjectMark;
        this.DAMarkObtain = DAMarkObtain;
        TotalMark = totalMark;
        TotalObtained = totalObtained;
        TotalPer = totalPer;
        ExamRank = examRank;
    }

    public String getSub() {
        return Sub;
    }

    public void setSub(String sub) {
        Sub = sub;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public String getExamDisplay() {
        return ExamDisplay;
    }

    public void setExamDisplay(String examDisplay) {
        ExamDisplay = examDisplay;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getSubjectMark() {
        return SubjectMark;
    }

    public void setSubjectMark(String subjectMark) {
        SubjectMark = subjectMark;
    }

    public String getWrittenExam() {
        return WrittenExam;
    }

    public void setWrittenExam(String writtenExam) {
        WrittenExam = writtenExam;
    }

    public String getDASubjectMark() {
        return DASubjectMark;
    }

    public void setDASubjectMark(String DASubjectMark) {
        this.DASubjectMark = DASubjectMark;
    }

    public String getDAMarkObtain() {
        return DAMarkObtain;
    }

    public void setDAMarkObtain(String DAMarkObtain) {
        this.DAMarkObtain = DAMarkObtain;
    }

    public String getTotalMark() {
        return TotalMark;
    }

    public void setTotalMark(String totalMark) {
        TotalMark = totalMark;
    }

    public String getTotalObtained() {
        return TotalObtained;
    }

    public void setTotalObtained(String totalObtained) {
        TotalObtained = totalObtained;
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
}
