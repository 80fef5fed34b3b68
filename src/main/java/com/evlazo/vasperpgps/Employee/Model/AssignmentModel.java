/*
 * Carries one assignment record: teacher, subject, class, section, the date it was set, its text
 * and the date it is due. Every field is a String, set through the constructor or a setter and
 * returned unchanged by its getter; nothing here validates or parses any value.
 */
package com.evlazo.vasperpgps.Employee.Model;

public class AssignmentModel {
    String TeacherName;
    String SubjectName;
    String Clss;
    String Sec;
    /**
     * Both dates stay as Strings in whatever format the caller supplies, so comparing or sorting
     * them needs parsing first.
     */
    String AssignmentDate;
    String AssignmentDetails;
    String AssignmentSubmissionDate;

    /**
     * All seven parameters are Strings taken in declaration order. Passing the two dates, or class
     * and section, the wrong way round compiles and silently swaps the fields.
     */
    public AssignmentModel(String teacherName, String subjectName, String clss, String sec, String assignmentDate, String assignmentDetails, String assignmentSubmissionDate) {
        TeacherName = teacherName;
        SubjectName = subjectName;
        Clss = clss;
        Sec = sec;
        AssignmentDate = assignmentDate;
        AssignmentDetails = assignmentDetails;
        AssignmentSubmissionDate = assignmentSubmissionDate;
    }



    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getClss() {
        return Clss;
    }

    public void setClss(String clss) {
        Clss = clss;
    }

    public String getSec() {
        return Sec;
    }

    public void setSec(String sec) {
        Sec = sec;
    }

    public String getAssignmentDate() {
        return AssignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        AssignmentDate = assignmentDate;
    }

    public String getAssignmentDetails() {
        return AssignmentDetails;
    }

    public void setAssignmentDetails(String assignmentDetails) {
        AssignmentDetails = assignmentDetails;
    }

    public String getAssignmentSubmissionDate() {
        return AssignmentSubmissionDate;
    }

    public void setAssignmentSubmissionDate(String assignmentSubmissionDate) {
        AssignmentSubmissionDate = assignmentSubmissionDate;
    }
}
