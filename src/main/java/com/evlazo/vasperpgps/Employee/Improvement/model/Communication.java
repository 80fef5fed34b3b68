/*
 * Data holder for an announcement record, with every value stored as a String. The values are two
 * ids, type, topic, a total, details, last-updated and published dates, a full name, a start date,
 * a document value and a reply total. Implementing Serializable lets a whole record be put into a
 * Bundle or Intent extra and read back on another screen. The class has no logic; values go in
 * through the constructor or setters and come out through getters.
 */
package com.evlazo.vasperpgps.Employee.Improvement.model;

import java.io.Serializable;

public class Communication implements Serializable {
    /**
     * The class declares no serialVersionUID, so Java derives one from the class structure.
     * Adding, renaming or retyping these fields makes earlier serialized copies fail to
     * deserialize.
     */
    String AnnounceIdW, AnnounceId, AnnouncementType, AnnouncementTopic, TotalNo, AnnouncementDetails, lastUpdated, FullName, publishedDate, StartDate, doc, Totalreply;

    /**
     * All twelve parameters are Strings, so swapping two arguments still compiles but stores
     * values in the wrong fields. Argument order must follow this signature exactly. Values,
     * including null, are stored without checks.
     */
    public Communication(String announceIdW, String announceId, String announcementType, String announcementTopic, String totalNo, String announcementDetails, String lastUpdated, String fullName, String publishedDate, String startDate, String doc, String totalreply) {
        AnnounceIdW = announceIdW;
        AnnounceId = announceId;
        AnnouncementType = announcementType;
        AnnouncementTopic = announcementTopic;
        TotalNo = totalNo;
        AnnouncementDetails = announcementDetails;
        this.lastUpdated = lastUpdated;
        FullName = fullName;
        this.publishedDate = publishedDate;
        StartDate = startDate;
        this.doc = doc;
        this.Totalreply = totalreply;
    }

    /**
     * The reply total is kept as text. Callers that need a number must parse it, which throws
     * NumberFormatException on non-numeric input.
     */
    public String getTotalreply() {
        return Totalreply;
    }

    public void setTotalreply(String totalreply) {
        Totalreply = totalreply;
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

    public String getAnnouncementTopic() {
        return AnnouncementTopic;
    }

    public void setAnnouncementTopic(String announcementTopic) {
        AnnouncementTopic = announcementTopic;
    }

    /**
     * The total is also text, with the same parsing rule as the reply total.
     */
    public String getTotalNo() {
        return TotalNo;
    }

    public void setTotalNo(String totalNo) {
        TotalNo = totalNo;
    }

    public String getAnnouncementDetails() {
        return AnnouncementDetails;
    }

    public void setAnnouncementDetails(String announcementDetails) {
        AnnouncementDetails = announcementDetails;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }
}
