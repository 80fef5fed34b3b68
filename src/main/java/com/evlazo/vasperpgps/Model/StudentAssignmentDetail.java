/*
 * Holds one assignment record as six strings. The constructor fills them, and each has a getter
 * and setter that do no checking or conversion, so dates stay as whatever text the caller
 * supplied. Implementing Serializable lets the whole object be written with Java serialization,
 * which works because every field is a String.
 */
package com.evlazo.vasperpgps.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and previously serialized copies will then fail to load.
 */
public class StudentAssignmentDetail implements Serializable {

    /**
     * Fields are package-private, so other classes in this package can write them directly without
     * the setters.
     */
    String assignmentId;
    String  AssignmentDate;
    String  AssignmentDetails;
    String  AssignmentSubmissionDate;
    String  InsertDate;
    String  teachername;

    public StudentAssignmentDetail(String assignmentId, String assignmentDate, String assignmentDetails, String assignmentSubmissionDate, String insertDate, String teachername) {
        this.assignmentId = assignmentId;
        AssignmentDate = assignmentDate;
        AssignmentDetails = assignmentDetails;
        AssignmentSubmissionDate = assignmentSubmissionDate;
        InsertDate = insertDate;
        this.teachername = teachername;
    }

    public String getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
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

    public String getInsertDate() {
        return InsertDate;
    }

    public void setInsertDate(String insertDate) {
        InsertDate = insertDate;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }
}
