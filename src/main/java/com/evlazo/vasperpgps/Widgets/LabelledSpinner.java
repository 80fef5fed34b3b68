/*
 * A vertical LinearLayout that builds its own TextView label and Spinner, label first, and
 * registers itself as the spinner's selection listener. It passes selections on to one
 * OnItemChosenListener. The field chosen remembers the last position passed on, so a repeated
 * report of that position is dropped. setItemsArray and onNothingSelected both reset chosen to
 * INVALID_POSITION, so the next selection is passed on even when it lands on an index used before.
 */
package com.evlazo.vasperpgps.Widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

/** A spinner under its label (app:labelText); tells its listener which item was chosen, once per choice. */
public class LabelledSpinner extends LinearLayout implements AdapterView.OnItemSelectedListener {

    public interface OnItemChosenListener {
        void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id);

        void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView);
    }

    private final TextView label;
    private final Spinner spinner;
    private OnItemChosenListener listener;
    /**
     * Starts at INVALID_POSITION (-1), so the first real selection, position 0 included, differs
     * and reaches the listener.
     */
    private int chosen = AdapterView.INVALID_POSITION;

    public LabelledSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        spinner = new Spinner(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelledSpinner);
        label.setText(a.getString(R.styleable.LabelledSpinner_labelText));
        // The label text has already been copied out, and the TypedArray must be recycled once it
        // has been read.
        a.recycle();
        addView(label);
        addView(spinner);
        spinner.setOnItemSelectedListener(this);
    }

    public void setItemsArray(ArrayList<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Without this reset, a first selection of position 0 in the new list would match an old
        // chosen 0 and never reach the listener.
        chosen = AdapterView.INVALID_POSITION;
    }

    public void setOnItemChosenListener(OnItemChosenListener listener) {
        this.listener = listener;
    }

    public void setSelection(int position) {
        // The change comes back through onItemSelected and reaches the listener only when it
        // differs from chosen.
        spinner.setSelection(position);
    }

    /**
     * Setting a selection listener directly on this spinner would replace this view's own
     * listener, which ends the forwarding to OnItemChosenListener.
     */
    public Spinner getSpinner() {
        return spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // a spinner may tell the same selection again on later layouts; the listener hears each choice once
        if (listener != null && position != chosen) {
            chosen = position;
            listener.onItemChosen(this, parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clearing chosen means that selecting the previous position again counts as a new choice.
        chosen = AdapterView.INVALID_POSITION;
        if (listener != null) {
            listener.onNothingChosen(this, parent);
        }
    }
}
