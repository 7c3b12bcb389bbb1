// Stand-in for MPAndroidChart's Description: the chart's description text, which this stand-in only
// switches on or off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
