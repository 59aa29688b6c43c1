package com.mk.thermometer.main.view.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.mk.thermometer.R;

import java.util.Locale;

/**
 * Chart marker that shows the temperature of the selected entry above the touched point.
 */
public class MyMarkerView extends MarkerView {

    private TextView valueText;

    /**
     * layoutResource must hold a TextView with id marker_value_text (custom_marker_view does).
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        valueText = (TextView) findViewById(R.id.marker_value_text);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        valueText.setText(String.format(Locale.getDefault(), "%.1f℃", e.getY()));
        // The base class measures and lays out the marker again for the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centred horizontally above the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
