/*
 * Holds one notice as nine strings: topic, date, details, publisher, two separate ids (AnnounceIdW
 * and AnnounceId), announcement type, doc and TotalNo. Each is set by the constructor and
 * replaceable by its setter. No value is parsed or checked, so numeric or date content stays as
 * given and may be null.
 */
package com.evlazo.vasperpgps.Father.Model;

import java.io.Serializable;

public class NoticeModel implements Serializable {

    String Topic;
    String Date;
    String Details;
    String Publisher;
    String AnnounceIdW;
    String AnnounceId;
    String AnnouncementType;

    /**
     * All nine parameters are Strings, so the order topic, date, details, publisher, announceIdW,
     * announceId, announcementType, doc, totalNo must be kept by hand; a swap still compiles.
     */
    public NoticeModel(String topic, String date, String details, String publisher, String announceIdW, String announceId, String announcementType, String doc, String totalNo) {
        Topic = topic;
        Date = date;
        Details = details;
        Publisher = publisher;
        AnnounceIdW = announceIdW;
        AnnounceId = announceId;
        AnnouncementType = announcementType;
        this.doc = doc;
        TotalNo = totalNo;
    }

    String doc;

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String publisher) {
        Publisher = publisher;
    }

    public String getAnnounceIdW() {
        return AnnounceIdW;
    }

    public void setAnnounceIdW(String announceIdW) {
        AnnounceIdW = announceIdW;
    }

    public String getAnnounceId() {
        return AnnounceId;
    }

    public void setAnnounceId(String announceId) {
        AnnounceId = announceId;
    }

    public String getAnnouncementType() {
        return AnnouncementType;
    }

    public void setAnnouncementType(String announcementType) {
        AnnouncementType = announcementType;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getTotalNo() {
        return TotalNo;
    }

    public void setTotalNo(String totalNo) {
        TotalNo = totalNo;
    }

    /**
     * Kept as a String, so callers must parse it themselves to use it as a number.
     */
    String TotalNo;
}
