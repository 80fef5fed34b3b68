/*
 * Keeps one notice as topic, date, details and publisher strings. Implementing Serializable lets
 * an instance travel in an Android Intent or Bundle extra, which needs every field to be
 * serializable, as these Strings are.
 */
package com.evlazo.vasperpgps.Student.Model;

import java.io.Serializable;

public class Notice implements Serializable {
    String Topic;
    String Date;
    String Details;
    String Publisher;

    /**
     * Parameters start lowercase while fields start uppercase, so plain assignments reach the
     * fields without a this. qualifier.
     */
    public Notice(String topic, String date, String details, String publisher) {
        Topic = topic;
        Date = date;
        Details = details;
        Publisher = publisher;
    }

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
}
