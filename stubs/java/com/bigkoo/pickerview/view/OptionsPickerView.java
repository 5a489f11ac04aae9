// Stand-in for Android-PickerView's OptionsPickerView: a one-column choice list in a dialog; 确定 (or returnData()) reports the checked row (not served by the registry).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions mPickerOptions;
    private final Dialog dialog;
    private final ListView list;
    private final TextView title;
    private List<T> items = new ArrayList<>();

    /**
     * The library draws scrolling wheels, but this picker is a plain single-choice ListView in a
     * Dialog, with a cancel and a confirm text in a top bar.
     */
    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        dialog = new Dialog(pickerOptions.context);
        TextView cancel = new TextView(pickerOptions.context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        title = new TextView(pickerOptions.context);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(pickerOptions.context);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        LinearLayout bar = new LinearLayout(pickerOptions.context);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        list = new ListView(pickerOptions.context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (pickerOptions.dividerType == WheelView.DividerType.WRAP) list.setDividerHeight(0);
        LinearLayout root = new LinearLayout(pickerOptions.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(list);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(pickerOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<>() : optionsItems;
        // The wheel's line spacing becomes vertical row padding: with the default multiplier 1.6
        // and density 2, 16 × 0.6 × 2 gives 19 px (after truncation) above and below each row.
        final int pad = (int) (16 * (mPickerOptions.lineSpacingMultiplier - 1) * mPickerOptions.context.getResources().getDisplayMetrics().density);
        list.setAdapter(new ArrayAdapter<T>(mPickerOptions.context, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                v.setPadding(v.getPaddingLeft(), pad, v.getPaddingRight(), pad);
                return v;
            }
        });
        setSelectOptions(mPickerOptions.option1);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        if (option1 >= 0 && option1 < items.size()) {
            list.setItemChecked(option1, true);
            list.setSelection(option1);
        }
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the checked row (the preset one if none was tapped) to the listener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener == null || items.isEmpty()) return;
        int checked = list.getCheckedItemPosition();
        // Only the first column is ever reported; columns two and three and the view always come
        // back as 0, 0 and null. If nothing was tapped, the preset option1 is clamped into range,
        // so a preset of 7 with 3 rows reports 2.
        mPickerOptions.optionsSelectListener.onOptionsSelect(checked >= 0 ? checked : Math.max(0, Math.min(mPickerOptions.option1, items.size() - 1)), 0, 0, null);
    }
}
