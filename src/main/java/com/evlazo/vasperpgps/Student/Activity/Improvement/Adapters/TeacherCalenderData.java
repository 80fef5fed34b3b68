/*
 * Holds one day of a teacher's calendar as strings: up to seven event name and description pairs,
 * plus a date, a day text, a weekday text and a today flag. It implements Serializable and exposes
 * a getter and setter for each field. The teacher calendar adapter reads the day, the weekday, the
 * today flag and all fourteen event strings through these getters.
 */
package com.evlazo.vasperpgps.Student.Activity.Improvement.Adapters;

import java.io.Serializable;

public class TeacherCalenderData implements Serializable {

    /**
     * Exposed only through getDate and setDate. It is separate from Day, which is the value the
     * adapter displays as the date.
     */
    String Date;
    /**
     * Slot fields pair EventNn with EventDn. An empty string marks an empty slot, and the adapter
     * then hides the matching view. The adapter calls equals on these values, so they must not be
     * null.
     */
    String EventN1,EventD1;
    String EventN2,EventD2;
    String EventN3,EventD3;
    String EventN4,EventD4;
    String EventN5,EventD5;
    String EventN6,EventD6;
    String EventN7,EventD7;

    /**
     * Day and DayWord feed the adapter's two date views; the constructor's Day_word parameter sets
     * DayWord.
     */
    String Day,DayWord;
    /**
     * The adapter compares this with the exact text "Yes" to choose the today background, so it
     * must not be null.
     */
    String Today;



    /**
     * The argument order groups all seven names first, then all seven descriptions, then Date,
     * Day, Day_word and Today. Callers must not pass names and descriptions alternately: for
     * example, the eighth argument is EventD1, not EventN2.
     */
    public TeacherCalenderData(String EventN1,String EventN2,String EventN3,String EventN4,String EventN5,String EventN6,String EventN7,String EventD1,String EventD2,String EventD3,String EventD4,String EventD5,String EventD6,String EventD7,String Date,String Day,String Day_word,String Today) {
        this.Date = Date;
        this.EventN1 =EventN1;
        this.EventN2 =EventN2;
        this.EventN3 =EventN3;
        this.EventN4 =EventN4;
        this.EventN5 =EventN5;
        this.EventN6 =EventN6;
        this.EventN7 =EventN7;
        this.EventD1 =EventD1;
        this.EventD2 =EventD2;
        this.EventD3 =EventD3;
        this.EventD4 =EventD4;
        this.EventD5 =EventD5;
        this.EventD6 =EventD6;
        this.EventD7 =EventD7;
        this.Day = Day;
        this.DayWord=Day_word;
        this.Today=Today;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getEventN1() {
        return EventN1;
    }

    public void setEventN1(String eventN1) {
        this.EventN1 =eventN1;
    }

    public String getEventN2() {
        return EventN2;
    }

    public void setEventN2(String eventN2) {
        this.EventN2 =eventN2;
    }

    public String getEventN3() {
        return EventN3;
    }

    public void setEventN3(String eventN3) {
        this.EventN3 =eventN3;
    }

    public String getEventN4() {
        return EventN4;
    }

    public void setEventN4(String eventN4) {
        this.EventN4 =eventN4;
    }

    public String getEventN5() {
        return EventN5;
    }

    public void setEventN5(String eventN5) {
        this.EventN5 =eventN5;
    }

    public String getEventN6() {
        return EventN6;
    }

    public void setEventN6(String eventN6) {
        this.EventN6 =eventN6;
    }

    public String getEventN7() {
        return EventN7;
    }

    public void setEventN7(String eventN7) {
        this.EventN7 =eventN7;
    }

    public String getEventD1() {
        return EventD1;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDayWord() {
        return DayWord;
    }

    public void setDayWord(String dayWord) {
        DayWord = dayWord;
    }

    public String getToday() {
        return Today;
    }

    public void setToday(String today) {
        Today = today;
    }

    public void setEventD1(String eventD1) {
        this.EventD1 =eventD1;
    }

    public String getEventD2() {
        return EventD2;
    }

    public void setEventD2(String eventD2) {
        this.EventD2 =eventD2;
    }

    public String getEventD3() {
        return EventD3;
    }

    public void setEventD3(String eventD3) {
        this.EventD3 =eventD3;
    }

    public String getEventD4() {
        return EventD4;
    }

    public void setEventD4(String eventD4) {
        this.EventD4 =eventD4;
    }

    public String getEventD5() {
        return EventD5;
    }

    public void setEventD5(String eventD5) {
        this.EventD5 =eventD5;
    }

    public String getEventD6() {
        return EventD6;
    }

    public void setEventD6(String eventD6) {
        this.EventD6 =eventD6;
    }

    public String getEventD7() {
        return EventD7;
    }

    public void setEventD7(String eventD7) {
        this.EventD7 =eventD7;
    }
}
