/*
 * Appointment form screen where the user picks a date from a today label, a tomorrow label or a
 * date picker dialog. Each date is kept as a string in DateFormater.simpleDateFormat, so a picked
 * date can be matched against today and tomorrow by string comparison. The label that matches the
 * current selectedDate is highlighted and the other is dimmed. onItemChosen turns a spinner
 * position into personSelected, with position 0 meaning no person.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.LabelledSpinner;

import java.util.ArrayList;
import java.util.Calendar;

public class NewAppointment_Activity extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener {
    private static String TAG = NewAppointment_Activity.class.getSimpleName();
    Context context;
    /**
     * calendar starts at the current time and is also the object the date picker changes.
     * cal_nextday is moved one day ahead in initData.
     */
    Calendar calendar, cal_nextday;
    TextView today, tomorrow, date_select, mobile_number;
    LabelledSpinner appointment_spinner, time_spinner;
    EditText person_name, appointment_reason, email;
    Button appointment_submit;
    /**
     * currentDate and nextDay are set once in initData. selectedDate always holds the date that
     * date_select shows.
     */
    String currentDate, nextDay, selectedDate, personSelected;
    private DatePickerDialog datePickerDialog;
    ArrayList<String> person_to_meet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_appointment);
        context = getApplicationContext();
        calendar = Calendar.getInstance();
        cal_nextday = Calendar.getInstance();

        // initView must come first, because initData and initListner read the views it looks up.
        initView();
        initData();
        initToolbar();
        initListner();
    }



    private void initView() {
        today = (TextView) findViewById(R.id.today);
        tomorrow = (TextView) findViewById(R.id.tomorrow);
        date_select = (TextView) findViewById(R.id.date_select);
        mobile_number = (TextView) findViewById(R.id.mobile_number);
        appointment_spinner = (LabelledSpinner) findViewById(R.id.appointment_spinner);
        time_spinner = (LabelledSpinner) findViewById(R.id.time_spinner);
        person_name = (EditText) findViewById(R.id.person_name);
        appointment_reason = (EditText) findViewById(R.id.appointment_reason);
        email = (EditText) findViewById(R.id.email);
        appointment_submit = (Button) findViewById(R.id.appointment_submit);

    }

    private void initData() {
        currentDate = DateFormater.simpleDateFormat.format(calendar.getTime());
        // Calendar.add rolls over months and years, so on the last day of a month nextDay becomes
        // the first day of the next month.
        cal_nextday.add(Calendar.DATE, 1);
        nextDay = DateFormater.simpleDateFormat.format(cal_nextday.getTime());
        date_select.setText(currentDate);
        // The starting highlight matches the starting selectedDate, which is today.
        today.setTextColor(getResources().getColor(R.color.pop_up_button));
        tomorrow.setTextColor(getResources().getColor(R.color.black));
        selectedDate = currentDate;

    }

    // Toolbar initializing
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setTitle("Appointment");
        ab.setDisplayHomeAsUpEnabled(true);
    }

    private void initListner() {

        tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the highlight to tomorrow and makes it the selected date.
                tomorrow.setTextColor(getResources().getColor(R.color.pop_up_button));
                today.setTextColor(getResources().getColor(R.color.black));
                date_select.setText(nextDay);
                selectedDate = nextDay;

            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                today.setTextColor(getResources().getColor(R.color.pop_up_button));
                tomorrow.setTextColor(getResources().getColor(R.color.black));
                date_select.setText(currentDate);
                selectedDate = currentDate;
            }
        });
        date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDate();
            }
        });

    }

    private void setDate() {
        // This is an alias of the field, not a copy. After a pick, the next dialog opens on the
        // picked date instead of today. currentDate and nextDay are already strings and do not
        // change.
        final Calendar calendar = this.calendar;
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                // DatePicker passes a zero-based month, which is what Calendar.set expects, so it
                // goes in unchanged. Hour and minute are reset to zero.
                calendar.set(year, month, day, 0, 0);
                String dt = (DateFormater.simpleDateFormat.format(calendar.getTime())).toString();
                date_select.setText(dt);
                selectedDate = dt;

                // The string comparison works only because all three strings use the same
                // formatter. Picking today or tomorrow highlights that label, and any other date
                // dims both.
                if (currentDate.equalsIgnoreCase(dt)) {
                    today.setTextColor(getResources().getColor(R.color.pop_up_button));
                    tomorrow.setTextColor(getResources().getColor(R.color.black));
                } else if (nextDay.equalsIgnoreCase(dt)) {
                    tomorrow.setTextColor(getResources().getColor(R.color.pop_up_button));
                    today.setTextColor(getResources().getColor(R.color.black));
                } else {
                    today.setTextColor(getResources().getColor(R.color.black));
                    tomorrow.setTextColor(getResources().getColor(R.color.black));
                }


            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // date_select keeps showing selectedDate; only onDateSet changes it.
        datePickerDialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen. The method returns true for every item, so other menu items are
        // also reported as handled without any action.
        switch (item.getItemId()) {
            case android.R.id.home:
                NewAppointment_Activity.this.finish();
                break;
        }
        return true;
    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        adapterView.getItemAtPosition(position).toString();
        // Position 0 means no person and gives an empty string. Higher positions index
        // person_to_meet directly, so the list must be in the same order as the spinner entries.
        if (position > 0) {
            personSelected = person_to_meet.get(position);
        } else {
            personSelected = "";
        }
        labelledSpinner.getId();

    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }
}
