// Stand-in for MPAndroidChart v3 (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE
    }

    /** The chart draws no legend, so the form is not kept. */
    public void setForm(LegendForm shape) {
    }
}
