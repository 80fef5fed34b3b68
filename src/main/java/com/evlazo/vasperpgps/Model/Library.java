/*
 * Holds one record of a book's issue and return: an int id plus eleven String fields for the book,
 * its dates and days, a fine amount and two statuses. The single constructor sets every field, and
 * each has a plain getter and setter. Dates, days and the fine are stored as text, and nothing
 * here computes a fine or compares return_date with actual_return_date, so any such logic has to
 * live in the code that fills the record.
 */
package com.evlazo.vasperpgps.Model;

public class Library {

    /**
     * id is the only primitive field; every other value is a String, so id alone can never be
     * null.
     */
    int id;
    /**
     * status and returned_status are independent fields; the class never updates one when the
     * other changes.
     */
    String issue_date,return_day,return_date,actual_return_date,actual_return_day,fine_amt,status,returned_status,book_title,
    author,book_code;

    /**
     * Eleven String parameters follow the int, so their order must match exactly: passing a
     * return_date value where return_day is expected still compiles and silently fills the wrong
     * field.
     */
    public Library(int id, String issue_date, String return_day, String return_date, String actual_return_date, String actual_return_day, String fine_amt, String status, String returned_status, String book_title, String author, String book_code) {
        this.id = id;
        this.issue_date = issue_date;
        this.return_day = return_day;
        this.return_date = return_date;
        this.actual_return_date = actual_return_date;
        this.actual_return_day = actual_return_day;
        this.fine_amt = fine_amt;
        this.status = status;
        this.returned_status = returned_status;
        this.book_title = book_title;
        this.author = author;
        this.book_code = book_code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getReturn_day() {
        return return_day;
    }

    public void setReturn_day(String return_day) {
        this.return_day = return_day;
    }

    public String getReturn_date() {
        return return_date;
    }

    public void setReturn_date(String return_date) {
        this.return_date = return_date;
    }

    public String getActual_return_date() {
        return actual_return_date;
    }

    public void setActual_return_date(String actual_return_date) {
        this.actual_return_date = actual_return_date;
    }

    public String getActual_return_day() {
        return actual_return_day;
    }

    public void setActual_return_day(String actual_return_day) {
        this.actual_return_day = actual_return_day;
    }

    public String getFine_amt() {
        return fine_amt;
    }

    public void setFine_amt(String fine_amt) {
        this.fine_amt = fine_amt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReturned_status() {
        return returned_status;
    }

    public void setReturned_status(String returned_status) {
        this.returned_status = returned_status;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBook_code() {
        return book_code;
    }

    public void setBook_code(String book_code) {
        this.book_code = book_code;
    }
}
