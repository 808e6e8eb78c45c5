/*
 * Drops each character keeps() rejects; subclasses override keeps() to change the allowed set.
 */
package com.bradaria.sdkplay.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only digits through.
 */
public class DigitInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (keeps(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        // Returning null keeps the input unchanged; otherwise the kept characters replace it, e.g.
        // "1a2" becomes "12".
        return kept.length() == end - start ? null : kept;
    }

    protected boolean keeps(char c) {
        return Character.isDigit(c);
    }
}
