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

    public ToastBuilder() { }

    public ToastBuilder(Context contextArg) {
        toast = Toast.makeText(contextArg, "", Toast.LENGTH_SHORT);
    }

    static ToastApi make(Context context, String text, long duration) {
        return new ToastBuilder(context).setText(text).setDuration(duration);
    }

    /**
     * 格式化时间
     */
    public static String formatTime(Date date) {
        String newTime = "";
        if (date != null) {
            SimpleDateFormat year = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
            SimpleDateFormat mmdd = new SimpleDateFormat("MM-dd");
            SimpleDateFormat y2 = new SimpleDateFormat("yyyy");

            String ycom = year.format(date);
            newTime = hhmm.format(date);
            String d1 = y2.format(date);
            String mdcom = mmdd.format(date);
            Date date1 = new Date();
            String f2 = mmdd.format(date1);
            String f3 = y2.format(date1);
            if (d1.equals(f3)) {
                if (mdcom.equals(f2)){
                }else {
                    newTime = mdcom;
                }
            }else {
                newTime = ycom;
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
