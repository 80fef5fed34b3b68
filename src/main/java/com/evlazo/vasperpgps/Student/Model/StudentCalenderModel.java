/*
 * Bundles twenty strings for one calendar entry: a today date and label, a date, seven numbered N
 * and D pairs, and a year, day and month. Nothing is computed here. Each getter returns exactly
 * what the constructor or matching setter stored, and no field is checked for null or format.
 */
package com.evlazo.vasperpgps.Student.Model;

public class StudentCalenderModel
{
    /**
     * All twenty fields share this one declaration. Their order here differs from the
     * constructor's parameter order, so map values by name, not by position.
     */
    String _N1, _N2, _N3, _N4, _N5, _N6, _N7, _Date, _Day, _Month, _Year, _Today, _TodayeDate, _D1, _D2, _D3, _D4, _D5, _D6, _D7;

    /**
     * Parameters go _TodayeDate, _Today and _Date first, then the pairs interleaved as _N1, _D1
     * through _N7, _D7, and last _Year, _Day, _Month. Every one is a String, so a misplaced
     * argument still compiles. For example, passing values in field declaration order would store
     * the first N value in _TodayeDate and shift every later field.
     */
    public StudentCalenderModel(String _TodayeDate, String _Today, String _Date, String _N1, String _D1, String _N2, String _D2, String _N3, String _D3, String _N4, String _D4, String _N5, String _D5, String _N6, String _D6, String _N7, String _D7, String _Year, String _Day, String _Month) {
        this._TodayeDate = _TodayeDate;
        this._Today = _Today;
        this._Date = _Date;
        this._N1 = _N1;
        this._D1 = _D1;
        this._N2 = _N2;
        this._D2 = _D2;
        this._N3 = _N3;
        this._D3 = _D3;
        this._N4 = _N4;
        this._D4 = _D4;
        this._N5 = _N5;
        this._D5 = _D5;
        this._N6 = _N6;
        this._D6 = _D6;
        this._N7 = _N7;
        this._D7 = _D7;
        this._Year = _Year;
        this._Day = _Day;
        this._Month = _Month;
    }

    /**
     * Accessors come in get/set pairs per field, listed in constructor order rather than
     * declaration order.
     */
    public String get_TodayeDate() {
        return _TodayeDate;
    }

    public void set_TodayeDate(String _TodayeDate) {
        this._TodayeDate = _TodayeDate;
    }

    public String get_Today() {
        return _Today;
    }

    public void set_Today(String _Today) {
        this._Today = _Today;
    }

    public String get_Date() {
        return _Date;
    }

    public void set_Date(String _Date) {
        this._Date = _Date;
    }

    /**
     * _N1 and _D1 are read and written independently. Nothing keeps a pair in step, so calling one
     * setter leaves its partner unchanged.
     */
    public String get_N1() {
        return _N1;
    }

    public void set_N1(String _N1) {
        this._N1 = _N1;
    }

    public String get_D1() {
        return _D1;
    }

    public void set_D1(String _D1) {
        this._D1 = _D1;
    }

    public String get_N2() {
        return _N2;
    }

    public void set_N2(String _N2) {
        this._N2 = _N2;
    }

    public String get_D2() {
        return _D2;
    }

    public void set_D2(String _D2) {
        this._D2 = _D2;
    }

    public String get_N3() {
        return _N3;
    }

    public void set_N3(String _N3) {
        this._N3 = _N3;
    }

    public String get_D3() {
        return _D3;
    }

    public void set_D3(String _D3) {
        this._D3 = _D3;
    }

    public String get_N4() {
        return _N4;
    }

    public void set_N4(String _N4) {
        this._N4 = _N4;
    }

    public String get_D4() {
        return _D4;
    }

    public void set_D4(String _D4) {
        this._D4 = _D4;
    }

    public String get_N5() {
        return _N5;
    }

    public void set_N5(String _N5) {
        this._N5 = _N5;
    }

    public String get_D5() {
        return _D5;
    }

    public void set_D5(String _D5) {
        this._D5 = _D5;
    }

    public String get_N6() {
        return _N6;
    }

    public void set_N6(String _N6) {
        this._N6 = _N6;
    }

    public String get_D6() {
        return _D6;
    }

    public void set_D6(String _D6) {
        this._D6 = _D6;
    }

    public String get_N7() {
        return _N7;
    }

    public void set_N7(String _N7) {
        this._N7 = _N7;
    }

    public String get_D7() {
        return _D7;
    }

    public void set_D7(String _D7) {
        this._D7 = _D7;
    }

    public String get_Year() {
        return _Year;
    }

    public void set_Year(String _Year) {
        this._Year = _Year;
    }

    public String get_Day() {
        return _Day;
    }

    public void set_Day(String _Day) {
        this._Day = _Day;
    }

    public String get_Month() {
        return _Month;
    }

    public void set_Month(String _Month) {
        this._Month = _Month;
    }
}
