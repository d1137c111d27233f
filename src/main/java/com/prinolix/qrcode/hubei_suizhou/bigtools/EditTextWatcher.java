/*
 * Text watcher that strips spaces, tabs and line breaks (regex \s) from the attached EditText as
 * the user types or pastes.
 */
package com.prinolix.qrcode.hubei_suizhou.bigtools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 姓名输入框监听：去掉输入的空白字符
 */
public class EditTextWatcher implements TextWatcher {
    private final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String trimmed = text.replaceAll("\\s", "");
        // Rewrites only when something was removed; setText fires this watcher again, and that
        // second pass finds nothing to strip, so the check prevents an endless loop while the
        // cursor is moved to the end.
        if (!trimmed.equals(text)) {
            editText.setText(trimmed);
            editText.setSelection(trimmed.length());
        }
    }
}
