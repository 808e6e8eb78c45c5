/*
 * Wraps one Android Toast behind the fluent ToastApi interface. The context constructor creates an
 * empty short toast, and each setter passes its value to that toast and returns this, so calls can
 * chain. make chains text and duration setup for UiHelper. formatTime is a separate helper that
 * shortens a date relative to the current clock.
 */
package com.bradaria.sdkplay.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bradaria.sdkplay.ui.toast.ToastApi;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToastBuilder  implements ToastApi {
    private  Context context;
    // Toast
    public Toast toast;

    /**
     * Leaves toast null; the setters need it non-null, so they require an instance from the
     * context constructor.
     */
    public ToastBuilder() { }

    public ToastBuilder(Context contextArg) {
        // Starts with empty text and the short duration; make then overwrites both through setText
        // and setDuration.
        toast = Toast.makeText(contextArg, "", Toast.LENGTH_SHORT);
    }

    /**
     * UiHelper passes Toast.LENGTH_SHORT, widened to long here and cast back to int in
     * setDuration.
     */
    static ToastApi make(Context context, String text, long duration) {
        return new ToastBuilder(context).setText(text).setDuration(duration);
    }

    /**
     * 格式化时间
     */
    public static String formatTime(Date date) {
        // Stays empty when date is null.
        String newTime = "";
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

            String fullDate = dateFormat.format(date);
            newTime = timeFormat.format(date);
            String year = yearFormat.format(date);
            String monthDay = monthDayFormat.format(date);
            // Year and month-day are compared as formatted strings against the current time, using
            // the default time zone.
            Date now = new Date();
            String todayMonthDay = monthDayFormat.format(now);
            String thisYear = yearFormat.format(now);
            // Same year and same month-day keeps the HH:mm value, same year on another day gives
            // MM-dd, and any other year gives yyyy-MM-dd.
            if (year.equals(thisYear)) {
                // Empty on purpose: today's dates keep the HH:mm value set above.
                if (monthDay.equals(todayMonthDay)){
                }else {
                    newTime = monthDay;
                }
            }else {
                newTime = fullDate;
            }

        }
        return newTime;
    }



    @Override
    public ToastApi setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public ToastApi setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public ToastApi setDuration(long duration) {
        toast.setDuration((int)duration);
        return this;
    }

    @Override
    public ToastApi setView(View view) {
        toast.setView(view);
        return this;
    }

    @Override
    public ToastApi setText(String text) {
        toast.setText(text);
        return this;
    }

    @Override
    public void show() {
        // Null only for instances made with the no-arg constructor.
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
