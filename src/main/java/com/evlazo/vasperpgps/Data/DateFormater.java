/*
 * Converts dates between the app's string layouts and makes Unix timestamps in seconds.
 * getTimeStamp and getTodayTimeStamp take a dd/MM/yyyy day and return midnight GMT of the next day
 * or of that same day. dateFormat1 and dateFormat2 move a date one day forward while changing its
 * layout. All of them use the shared static formatters, and on failure they return 0 or null
 * instead of throwing.
 */
package com.evlazo.vasperpgps.Data;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormater {

    private static String TAG = DateFormater.class.getSimpleName();

    /**
     * Every formatter except format2 uses the device's default locale and time zone, and
     * todays_date writes the month name in that locale.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
    public static SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("h:mm a");
    public static SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd");
    public static SimpleDateFormat todays_date = new SimpleDateFormat("dd MMMM yyyy");

    public static DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Parses the day in the local zone, prints it back in the same layout and parses that text
     * again in GMT, which gives midnight GMT of that calendar day. It then adds one day. For
     * "05/03/2020", midnight GMT is 1583366400, and one day later is 1583452800. Input that does
     * not parse returns 0.
     */
    public static long getTimeStamp(String startdate) {
        long timeStamp = 0;
        Log.d(TAG, "date string: " + startdate);
        Date date = null;
        try {
            date = simpleDateFormat1.parse(startdate);
        } catch (ParseException e) {
            e.printStackTrace();
            return timeStamp;
        }

        try {

            SimpleDateFormat gmtDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            String stringStartDate = simpleDateFormat1.format(date);
            Date ld = gmtDateFormat.parse(stringStartDate);

            Calendar c = Calendar.getInstance();
            c.setTime(ld);
            c.add(Calendar.DATE, 1);
            timeStamp = c.getTime().getTime() / 1000;

            Log.d(TAG, "getTimeStamp " + timeStamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Same steps as getTimeStamp but without the added day, so "05/03/2020" gives 1583366400.
     */
    public static long getTodayTimeStamp(String startdate) {
        long timeStamp = 0;
        Log.d(TAG, "date string: " + startdate);
        Date date = null;
        try {
            date = simpleDateFormat1.parse(startdate);
        } catch (ParseException e) {
            e.printStackTrace();
            return timeStamp;
        }

        try {

            SimpleDateFormat gmtDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            String stringStartDate = simpleDateFormat1.format(date);
            Date ld = gmtDateFormat.parse(stringStartDate);

            Calendar c = Calendar.getInstance();
            c.setTime(ld);
            timeStamp = c.getTime().getTime() / 1000;

            Log.d(TAG, "getTimeStamp " + timeStamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Reads yyyy/MM/dd, adds one day and writes dd/MM/yyyy, so "2020/02/28" becomes "29/02/2020".
     * Returns null if the input does not parse.
     */
    public static String dateFormat1(String given_date) {
        String formatted_date = null;
        try {
            Date date = simpleDateFormat2.parse(given_date);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, 1);
            formatted_date = simpleDateFormat1.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted_date;
    }

    /**
     * Like dateFormat1, but reads yyyy-MM-dd with the English-locale format2, so "2020-12-31"
     * becomes "01/01/2021".
     */
    public static String dateFormat2(String given_date) {
        String formatted_date = null;
        try {
            Date date = format2.parse(given_date);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, 1);
            formatted_date = simpleDateFormat1.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted_date;
    }

}
