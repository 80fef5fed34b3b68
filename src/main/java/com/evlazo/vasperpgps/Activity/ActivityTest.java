/*
 * Shows a strip of twelve month tabs for one academic year, April through March, and selects the
 * tab for the current month. The "identif" intent extra decides which local profile table supplies
 * the year range: student, teacher or principal. Any other value leaves the screen without tabs.
 * The three month lists are filled in parallel, so one index means the same month in each. A tab's
 * position is also its index into those lists.
 */
package com.evlazo.vasperpgps.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ActivityTest extends AppCompatActivity {
    String who_out_there="";
    SQLiteDatabase db;
    String class_s,section_s,yearfrom_s,yearto_s,s_id;
    /**
     * Parallel lists: index i holds a two-digit month code, the calendar year that month falls in,
     * and the English month name.
     */
    ArrayList<String> monthList =new ArrayList<>();
    ArrayList<String> yerList =new ArrayList<>();
    ArrayList<String> monthnameList =new ArrayList<>();
    private TabLayout tab_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_calender);
        who_out_there=getIntent().getStringExtra("identif");
        // initComponent must run after the data loader, because initMonthList copies the year
        // fields into yerList.
        if (who_out_there.equals("student")){
            initData();
            initComponent();
        }
        else if(who_out_there.equals("teacher")){
            initDataTeacher();
            initComponent();
        }
        else if (who_out_there.equals("principal")){
            initDataPrincipal();
            initComponent();
        }
    }
    private void initComponent() {
        initMonthList();
        tab_layout=(TabLayout)findViewById(R.id.tab_layout);
        createTabs();
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabpos=tab.getPosition();
                Toast.makeText(ActivityTest.this, monthList.get(tabpos), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    /**
     * Reads the principal profile; only the year range is kept, and the last row wins when there
     * are several.
     */
    public void initDataPrincipal() {
        db= openOrCreateDatabase("SFS", MODE_PRIVATE,null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor cursor=db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM,null);
        if(cursor.getCount()==0)
        {
        }
        else
        {
            while(cursor.moveToNext())
            {
                yearfrom_s=cursor.getString(2);
                yearto_s=cursor.getString(3);
            }
        }
        cursor.close();
        db.close();
    }
    /**
     * Same as initDataPrincipal but reads the employee profile table, using the same column
     * positions.
     */
    public void initDataTeacher() {
        db= openOrCreateDatabase("SFS", MODE_PRIVATE,null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor cursor=db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM,null);
        if(cursor.getCount()==0)
        {
        }
        else
        {
            while(cursor.moveToNext())
            {
                yearfrom_s=cursor.getString(2);
                yearto_s=cursor.getString(3);
            }
        }
        cursor.close();
        db.close();
    }
    /**
     * The student profile table holds class and section in columns 2 and 3, so its years sit at 4
     * and 5, not 2 and 3 as in the staff tables.
     */
    private void initData() {
        db= openOrCreateDatabase("SFS", MODE_PRIVATE,null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cursor=db.rawQuery(DbHelper.SERACH_PROFILE_SUM,null);
        if(cursor.getCount()==0)
        {
        }
        else
        {
            while(cursor.moveToNext())
            {
                class_s=cursor.getString(2);
                section_s=cursor.getString(3);
                yearfrom_s=cursor.getString(4);
                yearto_s=cursor.getString(5);
                s_id=cursor.getString(6);
            }
        }
        cursor.close();
        db.close();
    }
    private void initMonthList() {
        // April to December fall in the start year and January to March in the end year; with
        // yearfrom_s "2023" and yearto_s "2024", index 9 is "01" with "2024".
        monthList.add("04");yerList.add(yearfrom_s);monthnameList.add("April");
        monthList.add("05");yerList.add(yearfrom_s);monthnameList.add("May");
        monthList.add("06");yerList.add(yearfrom_s);monthnameList.add("June");
        monthList.add("07");yerList.add(yearfrom_s);monthnameList.add("July");
        monthList.add("08");yerList.add(yearfrom_s);monthnameList.add("August");
        monthList.add("09");yerList.add(yearfrom_s);monthnameList.add("September");
        monthList.add("10");yerList.add(yearfrom_s);monthnameList.add("October");
        monthList.add("11");yerList.add(yearfrom_s);monthnameList.add("November");
        monthList.add("12");yerList.add(yearfrom_s);monthnameList.add("December");
        monthList.add("01");yerList.add(yearto_s);monthnameList.add("January");
        monthList.add("02");yerList.add(yearto_s);monthnameList.add("February");
        monthList.add("03");yerList.add(yearto_s);monthnameList.add("March");
    }
    /**
     * Adds the twelve tabs and selects the one whose name matches the current month; in January
     * the match is index 9.
     */
    void createTabs(){
        int current_month=0;
        for(int i=0;i<12;i++){
            TabLayout.Tab newTab=tab_layout.newTab();
            newTab.setText(monthnameList.get(i));
            String newString=monthnameList.get(i);
            Calendar c = Calendar.getInstance();
            // Formats with the default locale, so the name matches only where the device gives
            // English month names; without a match, current_month stays 0 and April is selected.
            SimpleDateFormat df = new SimpleDateFormat("MMMM");
            String monthName = df.format(c.getTime());
            if(newString.equals(monthName))
                current_month=i;
            tab_layout.addTab(newTab);
        }
        // The tab is selected after all twelve exist, so getTabAt(current_month) never returns
        // null here.
        TabLayout.Tab selectTab=tab_layout.getTabAt(current_month);
        selectTab.select();
    }
}
