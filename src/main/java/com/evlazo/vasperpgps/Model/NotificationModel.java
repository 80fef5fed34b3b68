/*
 * Holds one notification as seven String fields, assigned by the constructor and exposed through a
 * getter and setter for each; nothing is parsed or validated.
 */
package com.evlazo.vasperpgps.Model;

public class NotificationModel {

    /**
     * Id and IdToGo are separate values with separate accessors; the constructor takes id fourth
     * and idToGo last, and all seven arguments are Strings bound by position only.
     */
    String Topic,Message,Click,Id,Date,Type,IdToGo;

    public NotificationModel(String topic, String message, String click, String id, String date,String type,String idToGo) {
        Topic = topic;
        Message = message;
        Click = click;
        Id = id;
        Date = date;
        Type=type;
        IdToGo=idToGo;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getClick() {
        return Click;
    }

    public void setClick(String click) {
        Click = click;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getIdToGo() {
        return IdToGo;
    }

    public void setIdToGo(String idToGo) {
        IdToGo = idToGo;
    }
}
