package com.zennomex.navigation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Empty TextWatcher, so subclasses override only the callbacks they need. It is Java so that
 * Kotlin subclasses may declare the text parameters nullable or not.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
