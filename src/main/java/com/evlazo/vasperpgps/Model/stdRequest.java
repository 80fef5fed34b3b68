package com.evlazo.vasperpgps.Model;

/**
 * One request a student sent to the school (leave, TC, certificate, appointment, other), as the
 * request lists read it. The first argument is the request's id (rid).
 */
public class stdRequest {
    String rid, forwardedTo, id, type, text, time, status, regno, name, cls, rollno, guardphone;

    public stdRequest(String rid, String forwardedTo, String id, String type, String text, String time,
                      String status, String regno, String name, String cls, String rollno, String guardphone) {
        this.rid = rid;
        this.forwardedTo = forwardedTo;
        this.id = id;
        this.type = type;
        this.text = text;
        this.time = time;
        this.status = status;
        this.regno = regno;
        this.name = name;
        this.cls = cls;
        this.rollno = rollno;
        this.guardphone = guardphone;
    }

    public String getRid() {
        return rid;
    }

    public String getForwardedTo() {
        return forwardedTo;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getRegno() {
        return regno;
    }

    public String getName() {
        return name;
    }

    public String getCls() {
        return cls;
    }
}
