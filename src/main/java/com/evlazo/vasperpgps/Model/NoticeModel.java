/*
 * Holds one announcement as thirteen String fields, filled by a single constructor and exposed
 * through a getter and setter for each field. StartDate, EndDate, fromYear, toYear and totalNo are
 * kept as raw text, so the class neither checks that a start precedes an end nor treats totalNo as
 * a number. Any code that filters notices by date or year range must parse these values itself.
 */
package com.evlazo.vasperpgps.Model;

public class NoticeModel {

    String id,AnnounceId,AnnouncementType,AnnouncementTopic,AnnouncementDetails,totalNo,fromYear,toYear,status,app_serial,uploader_id;
    /**
     * StartDate and EndDate are declared on their own line but come third and fourth in the
     * constructor, straight after announceId, rather than in field declaration order.
     */
    String StartDate,EndDate;

    /**
     * Order is id, announceId, startDate, endDate, announcementType, announcementTopic,
     * announcementDetails, totalNo, fromYear, toYear, status, app_serial, uploader_id. All
     * thirteen are Strings, so a caller who swaps two gets no compile error, only a wrong field.
     */
    public NoticeModel(String id, String announceId, String startDate, String endDate, String announcementType, String announcementTopic, String announcementDetails, String totalNo, String fromYear, String toYear, String status, String app_serial, String uploader_id) {
        this.id = id;
        AnnounceId = announceId;
        StartDate = startDate;
        EndDate = endDate;
        AnnouncementType = announcementType;
        AnnouncementTopic = announcementTopic;
        AnnouncementDetails = announcementDetails;
        this.totalNo = totalNo;
        this.fromYear = fromYear;
        this.toYear = toYear;
        this.status = status;
        this.app_serial = app_serial;
        this.uploader_id = uploader_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnnounceId() {
        return AnnounceId;
    }

    public void setAnnounceId(String announceId) {
        AnnounceId = announceId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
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

    public String getAnnouncementDetails() {
        return AnnouncementDetails;
    }

    public void setAnnouncementDetails(String announcementDetails) {
        AnnouncementDetails = announcementDetails;
    }

    public String getTotalNo() {
        return totalNo;
    }

    public void setTotalNo(String totalNo) {
        this.totalNo = totalNo;
    }

    public String getFromYear() {
        return fromYear;
    }

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    public String getToYear() {
        return toYear;
    }

    public void setToYear(String toYear) {
        this.toYear = toYear;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApp_serial() {
        return app_serial;
    }

    public void setApp_serial(String app_serial) {
        this.app_serial = app_serial;
    }

    public String getUploader_id() {
        return uploader_id;
    }

    public void setUploader_id(String uploader_id) {
        this.uploader_id = uploader_id;
    }
}
