/*
 * Holds one reply as eight String fields, assigned together by the constructor and exposed through
 * a getter and setter for each. Nothing is parsed or checked, so date and fromyear are raw text.
 */
package com.evlazo.vasperpgps.Model;

public class ReqReply {
    /**
     * id and reqID are separate values, as are tid and reqTid; each getter returns only its own
     * field, so code that links a reply to anything must pick the right one.
     */
    String id,tid,date,fromyear,reply,reqTid,techName,reqID;

    /**
     * Order is id, tid, date, fromyear, reply, reqTid, techName, reqID; all are Strings, so a swap
     * at a call site compiles.
     */
    public ReqReply(String id, String tid, String date, String fromyear, String reply, String reqTid, String techName, String reqID) {
        this.id = id;
        this.tid = tid;
        this.date = date;
        this.fromyear = fromyear;
        this.reply = reply;
        this.reqTid = reqTid;
        this.techName = techName;
        this.reqID = reqID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFromyear() {
        return fromyear;
    }

    public void setFromyear(String fromyear) {
        this.fromyear = fromyear;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReqTid() {
        return reqTid;
    }

    public void setReqTid(String reqTid) {
        this.reqTid = reqTid;
    }

    public String getTechName() {
        return techName;
    }

    public void setTechName(String techName) {
        this.techName = techName;
    }

    public String getReqID() {
        return reqID;
    }

    public void setReqID(String reqID) {
        this.reqID = reqID;
    }
}
