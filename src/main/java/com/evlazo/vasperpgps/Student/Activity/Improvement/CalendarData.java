/*
 * Holds one calendar event as five plain strings (name, type name, details, type code and date),
 * with a getter and setter for each; nothing is parsed or checked, so the date stays in whatever
 * text form the caller supplies.
 */
package com.evlazo.vasperpgps.Student.Activity.Improvement;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java serialization, for example as a
 * Bundle or Intent extra, which works because every field is a String.
 */
public class CalendarData implements Serializable {
    String EventName;
    String EventTypeName;
    String Details;
    String EventTypeCode;
    String date;

    public CalendarData(String eventName, String eventTypeName, String details, String eventTypeCode, String date) {
        EventName = eventName;
        EventTypeName = eventTypeName;
        Details = details;
        EventTypeCode = eventTypeCode;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEventName() {
        return EventName;
    }

    public String getEventTypeCode() {
        return EventTypeCode;
    }

    public void setEventTypeCode(String eventTypeCode) {
        EventTypeCode = eventTypeCode;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getEventTypeName() {
        return EventTypeName;
    }

    public void setEventTypeName(String eventTypeName) {
        EventTypeName = eventTypeName;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }
}
