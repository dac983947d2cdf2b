// Small stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's legend (kept, not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
