/*
 * Shows toasts through one shared ToastApi slot and holds private input-filter and hit-test
 * helpers. Every showToast overload ends in the context-and-string form. That form returns on
 * blank text or when App disables toasts. Otherwise it cancels the previous toast, then stores and
 * shows a new short one, so each message cancels the one before it.
 */
package com.bradaria.sdkplay.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.ui.toast.ToastApi;

/**
 * Toast and input helpers.
 */
public final class UiHelper {
    // 当前显示的Toast
    private static ToastApi currentToast = null;

    /**
     * Leaves currentToast set; showToast overwrites it right after.
     */
    private static void dismissToast() {
        if(currentToast != null) {
                currentToast.cancel();
        }
    }
    /**
     * Resolves the string through App's context; the disable check runs again in the string
     * overload.
     */
    public static void showToast(int resId){
        if (!App.isToastDisabled()) {
            showToast(App.getContext().getString(resId));
        }
    }

    public static void showToast(Context context,int resId){
        if (!App.isToastDisabled()) {
            showToast(context.getString(resId));
        }
    }



    /**
     * The old toast must be cancelled before the reference is replaced, or it could no longer be
     * reached to cancel.
     */
    public static void showToast(Context context, String info) {
        if(StringUtil.isBlank(info)) {
            return;
        }
        if (!App.isToastDisabled()) {
            dismissToast();
            currentToast = ToastBuilder.make(context, info, Toast.LENGTH_SHORT);
            currentToast.show();
        }
    }

    /**
     * Drops the message silently while App has no context.
     */
    public static void showToast(String info) {
        if (App.getContext() != null){
            showToast(App.getContext(), info);
        }
    }





    /**
     * Replaces every filter already on the field, including any length limit.
     */
    private static void applyDigitFilter(EditText editText) {
        editText.setFilters(new InputFilter[] {new DigitInputFilter()});
    }




    private static void applyTextFilter(EditText editText) {
        editText.setFilters(new InputFilter[] {new TextInputFilter()});
    }

    /**
     * Uses the view's left, right, top and bottom, which are relative to its parent, so x and y
     * must be in parent coordinates; points on the edges count as inside.
     */
    private static boolean isInside(View v, int x, int y) {
        Log.i("UITest", "left = " + v.getLeft() + ",right = " + v.getRight() + ",x = " + x);

        if (v.getLeft() <= x && v.getRight() >= x && v.getTop() <= y && v.getBottom() >= y) {
            return true;
        } else {
            return false;
        }
    }




}
