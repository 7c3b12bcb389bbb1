// Stand-in for MPAndroidChart's Legend: the chart's legend, which this stand-in only switches on or off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
