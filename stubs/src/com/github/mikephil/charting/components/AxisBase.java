// Stand-in for MPAndroidChart's AxisBase (the chart library is not served here): the axis a label is formatted for.
package com.github.mikephil.charting.components;

public class AxisBase {
}
