package com.u17173.overseas.go.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 密码输入过滤：keeps printable ASCII ('!' to '~') and drops whitespace, control and
 * non-ASCII characters. Length is left to FieldChecker.
 */
public class PasswordFilter implements InputFilter {

    /**
     * Standard InputFilter contract: null accepts the input as typed, otherwise the returned text
     * (possibly "") replaces it.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // c > ' ' drops the space and control characters. c < 0x7f drops DEL and everything
            // beyond ASCII. For example, "a bé" is kept as "ab".
            if (c > ' ' && c < 0x7f) {
                kept.append(c);
            }
        }
        // When nothing was dropped, this returns null so the editor keeps the source text and its
        // spans as typed.
        return kept.length() == end - start ? null : kept.toString();
    }
}
