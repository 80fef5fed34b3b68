/*
 * Holds one assignment record as plain fields: a numeric id plus strings for class, section,
 * subject, details, several dates and times, status, year range and two names. Every value comes
 * in through the sixteen-argument constructor, and each getter returns the stored field while each
 * setter replaces it, with no checks, parsing or copying in between.
 */
package com.evlazo.vasperpgps.Model;

/**
 * Instances only store values, so any meaning of a field, such as a date format or the allowed
 * status values, is set entirely by whoever builds the object.
 */
public class AssignmentModel {

    /**
     * The only int field; every other field is a String, so dates and times stay as text and
     * nothing here orders or validates them.
     */
    int id;
    String AsignmentId;
    String Classs;
    String Section;
    String AssignmentDate;
    String AsignmentSubject;
    String AssignmentDetails;
    String AssignmentSubmissionDate;
    String InsertDate;
    String InsertTime;
    String status;
    String TechID;

    /**
     * Arguments are positional and most are Strings, so swapping two, for example assignmentDate
     * and assignmentSubmissionDate, still compiles and stores the wrong values; null is accepted
     * for any String.
     */
    public AssignmentModel(int id, String asignmentId, String classs, String section, String assignmentDate, String asignmentSubject, String assignmentDetails, String assignmentSubmissionDate, String insertDate, String insertTime, String status, String techID, String fromYear, String toYear, String name, String teachername) {
        this.id = id;
        AsignmentId = asignmentId;
        Classs = classs;
        Section = section;
        AssignmentDate = assignmentDate;
        AsignmentSubject = asignmentSubject;
        AssignmentDetails = assignmentDetails;
        AssignmentSubmissionDate = assignmentSubmissionDate;
        InsertDate = insertDate;
        InsertTime = insertTime;
        this.status = status;
        TechID = techID;
        FromYear = fromYear;
        ToYear = toYear;
        this.name = name;
        this.teachername = teachername;
    }

    /**
     * These two fields, like name and teachername at the end, are declared after the constructor
     * yet still assigned by it, since Java field order does not affect constructor assignments and
     * none has an initializer.
     */
    String FromYear;
    String ToYear;

    public String getTechID() {
        return TechID;
    }

    public void setTechID(String techID) {
        TechID = techID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFromYear() {
        return FromYear;
    }

    public void setFromYear(String fromYear) {
        FromYear = fromYear;
    }

    public String getToYear() {
        return ToYear;
    }

    public void setToYear(String toYear) {
        ToYear = toYear;
    }

    public String getAsignmentId() {
        return AsignmentId;
    }

    public void setAsignmentId(String asignmentId) {
        AsignmentId = asignmentId;
    }

    public String getClasss() {
        return Classs;
    }

    public void setClasss(String classs) {
        Classs = classs;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getAssignmentDate() {
        return AssignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        AssignmentDate = assignmentDate;
    }

    public String getAsignmentSubject() {
        return AsignmentSubject;
    }

    public void setAsignmentSubject(String asignmentSubject) {
        AsignmentSubject = asignmentSubject;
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

    public String getInsertTime() {
        return InsertTime;
    }

    public void setInsertTime(String insertTime) {
        InsertTime = insertTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    String name;

    String teachername;
}
