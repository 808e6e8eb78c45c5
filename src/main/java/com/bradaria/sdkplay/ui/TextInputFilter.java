package com.bradaria.sdkplay.ui;

/**
 * Lets only letters and digits through.
 */
public class TextInputFilter extends DigitInputFilter {
    @Override
    protected boolean keeps(char c) {
        return Character.isLetterOrDigit(c);
    }
}
