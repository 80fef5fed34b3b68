// Stand-in for MPAndroidChart's XAxis (the chart library is not served here): the horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
