/*
 * Stores one task record as twelve strings, given to the constructor in declaration order and read
 * or replaced through one getter and one setter per field. Dates and status values are kept as
 * plain text with no parsing, so any comparison or date arithmetic has to happen in calling code.
 * Fields are package-private, so classes in this package can set them directly.
 */
package com.evlazo.vasperpgps.Model;

public class TaskModal {
    /**
     * Each field is assigned once by the constructor and holds null if the caller passes null;
     * nothing here substitutes a default.
     */
    String id   ;
    String CompletionDate   ;
    String ToBeCompleted    ;
    String dox  ;
    String Replydox     ;
    String details  ;
    String task ;
    String status   ;
    String date ;
    String tid ;
    String CompletionStatus ;
    String name ;

    /**
     * All twelve parameters are Strings, so the call site must match this order exactly. For
     * example, dox is the fourth argument and replydox the fifth; swapping them compiles but
     * stores each value in the other field.
     */
    public TaskModal(String id, String completionDate, String toBeCompleted, String dox, String replydox, String details, String task, String status, String date, String tid, String completionStatus, String name) {
        this.id = id;
        CompletionDate = completionDate;
        ToBeCompleted = toBeCompleted;
        this.dox = dox;
        Replydox = replydox;
        this.details = details;
        this.task = task;
        this.status = status;
        this.date = date;
        this.tid = tid;
        CompletionStatus = completionStatus;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompletionDate() {
        return CompletionDate;
    }

    public void setCompletionDate(String completionDate) {
            CompletionDate = completionDate;
    }

    public String getToBeCompleted() {
        return ToBeCompleted;
    }

    public void setToBeCompleted(String toBeCompleted) {
        ToBeCompleted = toBeCompleted;
    }

    public String getDox() {
        return dox;
    }

    public void setDox(String dox) {
        this.dox = dox;
    }

    public String getReplydox() {
        return Replydox;
    }

    public void setReplydox(String replydox) {
        Replydox = replydox;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCompletionStatus() {
        return CompletionStatus;
    }

    public void setCompletionStatus(String completionStatus) {
        CompletionStatus = completionStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
