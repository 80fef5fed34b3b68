/*
 * Holds one reply as seven strings set by the constructor and accessed through getters and
 * setters, with no validation or conversion.
 */
package com.evlazo.vasperpgps.Model;

public class SupportReply {

    String detailid;
    String ticketid ;
    String reply;
    String date_reply;
    String replyby  ;
    String doc;

    /**
     * replyType is declared after doc, but it comes before doc in the constructor.
     */
    String replyType;

    /**
     * Argument order is detailid, ticketid, reply, date_reply, replyby, replyType, doc. A caller
     * following field order instead would swap the last two values without any compile error.
     */
    public SupportReply(String detailid, String ticketid, String reply, String date_reply, String replyby, String replyType, String doc) {
        this.detailid = detailid;
        this.ticketid = ticketid;
        this.reply = reply;
        this.date_reply = date_reply;
        this.replyby = replyby;
        this.replyType = replyType;
        this.doc = doc;
    }
    public String getDetailid() {
        return detailid;
    }

    public void setDetailid(String detailid) {
        this.detailid = detailid;
    }

    public String getTicketid() {
        return ticketid;
    }

    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public String getDate_reply() {
        return date_reply;
    }

    public void setDate_reply(String date_reply) {
        this.date_reply = date_reply;
    }

    public String getReplyby() {
        return replyby;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    /**
     * The setter for replyby sits after doc's accessors; placement does not affect behaviour.
     */
    public void setReplyby(String replyby) {
        this.replyby = replyby;
    }
}
