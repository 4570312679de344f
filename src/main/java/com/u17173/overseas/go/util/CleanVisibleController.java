/*
 * Ties a clear button to a text field: the button is visible while the field holds text and hidden
 * when it is empty, and tapping it empties the field. newInstance builds the controller and calls
 * init, which registers it as the field's TextWatcher; the public constructor on its own registers
 * nothing.
 */
package com.u17173.overseas.go.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 清除按钮显示控制器
 */
public class CleanVisibleController implements TextWatcher {

    public EditText mEtInput;
    public View mBtnClean;

    public CleanVisibleController(EditText etInput, View btnClean) {
        mEtInput = etInput;
        mBtnClean = btnClean;
    }

    private void init() {
        // The button starts hidden even if the field already holds text, because afterTextChanged
        // only runs on the next edit.
        mBtnClean.setVisibility(View.INVISIBLE);
        mEtInput.addTextChangedListener(this);
        mBtnClean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEtInput.setText("");
                mBtnClean.setVisibility(View.INVISIBLE);
            }
        });
    }

    public static CleanVisibleController newInstance(EditText etInput, View btnClean) {
        CleanVisibleController controller = new CleanVisibleController(etInput, btnClean);
        controller.init();
        return controller;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            mBtnClean.setVisibility(View.VISIBLE);
        } else {
            mBtnClean.setVisibility(View.INVISIBLE);
        }
    }
}
