// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here: a bottom dialog with the
// title, Android's date and time pickers (the fields setType asks for) and 取消/确定; 确定 hands
// the chosen Date to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        View root = LayoutInflater.from(options.context).inflate(R.layout.pickerview_time, null);
        root.setBackgroundColor(options.bgColor);
        TextView title = root.findViewById(R.id.pickerview_title);
        title.setText(options.title);
        title.setTextColor(options.textColorOut);
        root.findViewById(R.id.pickerview_divider).setBackgroundColor(options.dividerColor);
        TextView cancel = root.findViewById(R.id.pickerview_cancel);
        cancel.setTextColor(options.textColorOut);
        TextView submit = root.findViewById(R.id.pickerview_submit);
        submit.setTextColor(options.textColorCenter);
        datePicker = root.findViewById(R.id.pickerview_date);
        timePicker = root.findViewById(R.id.pickerview_time);
        timePicker.setIs24HourView(true);
        boolean[] type = options.type;
        datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        // Seconds (type[5]) are never shown or returned in this stub, so the chosen Date always
        // has zero seconds. Android-PickerView has a seconds wheel that setType can turn on.
        timePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);
        if (options.startDate != null) datePicker.setMinDate(options.startDate.getTimeInMillis());
        if (options.endDate != null) datePicker.setMaxDate(options.endDate.getTimeInMillis());
        setDate(options.date != null ? options.date : Calendar.getInstance());
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (options.listener != null) options.listener.onTimeSelect(selected().getTime(), v);
            dismiss();
        });
        // This stub always shows the picker in a Dialog at the bottom of the screen.
        // Android-PickerView by default adds its view to the activity's decor view and uses a
        // Dialog only when isDialog is set.
        dialog = new Dialog(options.context);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Moves the pickers to the given date (within the range). */
    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(date.get(Calendar.MINUTE));
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        boolean[] type = options.type;
        if (type[0] || type[1] || type[2]) {
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        } else {
            Calendar now = Calendar.getInstance();
            c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }
        if (type[3]) c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
        if (type[4]) c.set(Calendar.MINUTE, timePicker.getMinute());
        return c;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
