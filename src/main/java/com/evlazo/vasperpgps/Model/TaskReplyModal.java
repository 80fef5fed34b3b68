package com.evlazo.vasperpgps.Model;

/**
 * One row of a task's thread: the task itself or a reply. rp is "Yes" when the signed-in user wrote
 * it (shown on their side), teacher the writer's name, doc an attachment's file name ("" for none).
 */
public class TaskReplyModal {
    String rp, teacher, id, tid, reply, doc, date;

    public TaskReplyModal(String rp, String teacher, String id, String tid, String reply, String doc, String date) {
        this.rp = rp;
        this.teacher = teacher;
        this.id = id;
        this.tid = tid;
        this.reply = reply;
        this.doc = doc;
        this.date = date;
    }

    public String getRp() {
        return rp;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getReply() {
        return reply;
    }

    public String getDoc() {
        return doc;
    }

    public String getDate() {
        return date;
    }
}
