/*
 * Toggles an EditText between masked and plain password input each time its paired ImageView is
 * tapped, and keeps the icon matching the mode. The constructor shows the icon for the starting
 * mode, applies that mode through setTextType and then installs the tap listener. mTextType is the
 * state that the listener and setTextType share. Only INVISIBLE_PWD counts as hidden, so any other
 * textType value starts out visible.
 */
package com.u17173.overseas.go.util;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * 密码显示控制类。
 * 调用{@link PasswordVisibleController#PasswordVisibleController(EditText, ImageView, int, int, int)}即可实现密码显示和隐藏功能。
 * 内部设置setOnClickListener，外部不要覆写了。
 * 设置了文本类型后光标位置处于最前面，需要调用setSelection(getText().length())函数重置光标回到最后面。
 */
public class PasswordVisibleController {

    /** 不可见密码 */
    public static final int INVISIBLE_PWD = 0x00;
    /** 可见密码 */
    public static final int VISIBLE_PWD = 0x01;

    @DrawableRes
    public int mInvisiblePwdRes;
    @DrawableRes
    public int mVisiblePwdRes;
    /**
     * Current mode. The tap listener flips it and hands it to setTextType, so it stays in step
     * with the field.
     */
    public int mTextType;
    public EditText mEtPassword;
    public ImageView mIvTextType;

    /**
     * @param editText      文本编辑框
     * @param ivTextType    图标
     * @param invisiblePwd  不可见密码资源
     * @param visiblePwd    可见密码资源
     * @param textType      初始密码显示类型
     */
    public PasswordVisibleController(EditText editText, ImageView ivTextType, @DrawableRes int invisiblePwd, @DrawableRes int visiblePwd, int textType) {
        mEtPassword = editText;
        mIvTextType = ivTextType;
        mInvisiblePwdRes = invisiblePwd;
        mVisiblePwdRes = visiblePwd;
        mTextType = textType;

        mIvTextType.setImageResource(mTextType == INVISIBLE_PWD ? mInvisiblePwdRes : mVisiblePwdRes);
        setTextType(mTextType);

        mIvTextType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap swaps the two modes. A starting value other than INVISIBLE_PWD becomes
                // INVISIBLE_PWD on the first tap.
                if (mTextType == INVISIBLE_PWD) {
                    mTextType = VISIBLE_PWD;
                    setTextType(mTextType);
                    mIvTextType.setImageResource(mVisiblePwdRes);
                } else {
                    mTextType = INVISIBLE_PWD;
                    setTextType(mTextType);
                    mIvTextType.setImageResource(mInvisiblePwdRes);
                }
            }
        });
    }

    /**
     * 设置密码文本类型。
     *
     * @param textType 密码文本类型。
     */
    private void setTextType(int textType) {
        if (INVISIBLE_PWD == textType) {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Password input types switch the field to a monospace typeface, so the default typeface
        // is put back after every change to keep the text looking the same in both modes.
        mEtPassword.setTypeface(Typeface.DEFAULT);
        mEtPassword.setSelection(mEtPassword.getText().length());
    }
}
