// Stand-in for the WheelView picker library (not served by the registry): the framework's
// NumberPicker shows the items and keeps the selection.
package com.lantouzi.wheelview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    private List<String> items;

    public WheelView(Context context) {
        super(context);
    }

    public void setItems(List<String> items) {
        this.items = items;
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
    }

    public List<String> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return getValue();
    }
}
