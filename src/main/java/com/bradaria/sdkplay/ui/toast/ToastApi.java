/*
 * A toast whose setters return a ToastApi, so calls can chain before show() or cancel().
 */
package com.bradaria.sdkplay.ui.toast;

import android.view.View;

/**
 * A toast the SDK shows.
 */
public interface ToastApi {
    ToastApi setMargin(float horizontalMargin, float verticalMargin);

    ToastApi setGravity(int gravity, int xOffset, int yOffset);

    ToastApi setDuration(long duration);

    ToastApi setView(View view);

    ToastApi setText(String text);

    void show();

    void cancel();
}
