/*
 * Represents one support record as thirteen strings passed in one constructor call and afterwards
 * read or replaced field by field. No value is checked or converted, so status, dates and
 * replyCount stay as the caller's text, and a count must be parsed by whoever needs it as a
 * number. Fields are package-private, so code in the same package may change them without going
 * through the setters.
 */
package com.evlazo.vasperpgps.Model;

public class SupportModel {

    String id ;
    String status;
    String name ;
    String tickedit;
    String problem;
    String doc ;
    String date_create;


    String tid;
    /**
     * This single declaration creates two separate fields, Reply and st, which the constructor
     * fills from its ninth and tenth arguments.
     */
    String Reply,st;
    String LastRply;
    String LastRplyType;
    /**
     * replyCount is held as a String, so comparing two counts as strings orders them by
     * characters: "10" sorts before "9".
     */
    String replyCount;

    /**
     * Argument order follows field declaration order exactly. Because every parameter is a String,
     * a swapped pair compiles and silently stores values in the wrong fields.
     */
    public SupportModel(String id, String status, String name, String tickedit, String problem, String doc, String date_create, String tid, String reply, String st, String lastRply, String lastRplyType, String replyCount) {
        this.id = id;
        this.status = status;
        this.name = name;
        this.tickedit = tickedit;
        this.problem = problem;
        this.doc = doc;
        this.date_create = date_create;
        this.tid = tid;
        Reply = reply;
        this.st = st;
        LastRply = lastRply;
        LastRplyType = lastRplyType;
        this.replyCount = replyCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTickedit() {
        return tickedit;
    }

    public void setTickedit(String tickedit) {
        this.tickedit = tickedit;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getDate_create() {
        return date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getReply() {
        return Reply;
    }

    public void setReply(String reply) {
        Reply = reply;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getLastRply() {
        return LastRply;
    }

    public void setLastRply(String lastRply) {
        LastRply = lastRply;
    }

    public String getLastRplyType() {
        return LastRplyType;
    }

    public void setLastRplyType(String lastRplyType) {
        LastRplyType = lastRplyType;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }
}
