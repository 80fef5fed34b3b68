/*
 * Holds one reply to an announcement: the announcement and reply ids, the employee id, the reply
 * text, a status, a reply message id, an update date, a document value and the writer's full name.
 * It is Serializable and every field is a String, so the whole object can be written with Java
 * serialization.
 */
package com.evlazo.vasperpgps.Employee.Model;

import java.io.Serializable;

public class comment implements Serializable {

    String AnnounceId;

    String replyId;

    String empId;

    String Reply;

    String status;

    String replyMsgid;

    /**
     * The date stays in whatever format the caller passes; nothing here parses it.
     */
    String UpdateDate;

    String doc;

    String FullName;

    /**
     * The nine String parameters are taken by position. AnnounceId, replyId, empId and replyMsgid
     * are all ids of the same type, so mixing them up compiles and only shows up as wrong data.
     */
    public comment(String announceId, String replyId, String empId, String reply, String status, String replyMsgid, String updateDate, String doc, String fullName) {
        AnnounceId = announceId;
        this.replyId = replyId;
        this.empId = empId;
        Reply = reply;
        this.status = status;
        this.replyMsgid = replyMsgid;
        UpdateDate = updateDate;
        this.doc = doc;
        FullName = fullName;
    }

    public String getAnnounceId() {
        return AnnounceId;
    }

    public void setAnnounceId(String announceId) {
        AnnounceId = announceId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getReply() {
        return Reply;
    }

    public void setReply(String reply) {
        Reply = reply;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReplyMsgid() {
        return replyMsgid;
    }

    public void setReplyMsgid(String replyMsgid) {
        this.replyMsgid = replyMsgid;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }
}
