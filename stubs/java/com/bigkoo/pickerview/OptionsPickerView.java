// Stand-in for Android-PickerView 2.x (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;

/**
 * One-level option picker: a wheel (NumberPicker) showing the items' text; submit reports the
 * chosen index to the OnOptionsSelectListener as options1 (option2 and options3 are 0).
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker optionsPicker;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        optionsPicker = new NumberPicker(context);
        contentContainer.addView(optionsPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the items (by their text) on the wheel and selects the first. */
    public void setPicker(ArrayList<T> optionsItems) {
        String[] texts = new String[optionsItems.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(optionsItems.get(i));
        }
        optionsPicker.setDisplayedValues(null);
        optionsPicker.setMinValue(0);
        optionsPicker.setMaxValue(texts.length - 1);
        optionsPicker.setDisplayedValues(texts);
        optionsPicker.setValue(0);
    }

    /** Whether the wheel wraps around from the last item to the first. */
    public void setCyclic(boolean cyclic) {
        optionsPicker.setWrapSelectorWheel(cyclic);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(optionsPicker.getValue(), 0, 0);
        }
    }
}
