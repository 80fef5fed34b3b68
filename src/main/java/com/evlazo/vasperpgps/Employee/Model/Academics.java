/*
 * Holds one row of academic results: class, section, subject, teacher, exam and an average, with a
 * getter and setter for each. Employee_Academics builds one of these for each usable entry of the
 * server's Academics array and hands the list to AcademicsAdapter.
 */
package com.evlazo.vasperpgps.Employee.Model;

public class Academics {
    String Clas;
    String Sec;
    String Subject;
    String TeacherName;
    String Exam;
    /**
     * This is a boxed Float rather than a float, so it can hold null if null is passed in.
     * Employee_Academics only stores values that Float.valueOf managed to parse.
     */
    Float Avg;

    public Academics(String clas, String sec, String subject, String teacherName, String exam, Float avg) {
        Clas = clas;
        Sec = sec;
        Subject = subject;
        TeacherName = teacherName;
        Exam = exam;
        Avg = avg;
    }

    public String getClas() {
        return Clas;
    }

    public void setClas(String clas) {
        Clas = clas;
    }

    public String getSec() {
        return Sec;
    }

    public void setSec(String sec) {
        Sec = sec;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getExam() {
        return Exam;
    }

    public void setExam(String exam) {
        Exam = exam;
    }

    public Float getAvg() {
        return Avg;
    }

    public void setAvg(Float avg) {
        Avg = avg;
    }
}
