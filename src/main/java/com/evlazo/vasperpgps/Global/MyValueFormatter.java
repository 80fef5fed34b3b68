/*
 * Chart value formatter that renders numbers with grouping separators and one decimal digit, and
 * appends a suffix the caller supplies.
 */
package com.evlazo.vasperpgps.Global;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter {

    private final DecimalFormat mFormat;
    private String suffix;

    public MyValueFormatter(String suffix) {
        mFormat = new DecimalFormat("###,###,###,##0.0");
        this.suffix = suffix;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + suffix;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {


        // X-axis labels never get the suffix; other axes add it only above zero, so 12.34 becomes
        // "12.3" plus the suffix while 0 stays "0.0".
        if (axis instanceof XAxis) {

            return mFormat.format(value);
        } else if (value > 0) {
            return mFormat.format(value) + suffix;
        } else {
            return mFormat.format(value);
        }
    }
}
