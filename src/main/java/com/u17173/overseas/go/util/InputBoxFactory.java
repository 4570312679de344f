/*
 * Sets up the SDK's input boxes inside a layout, where each box is a ViewGroup holding a view with
 * id "etInput" and an ImageView with id "btnAction", looked up by resource name. create finds that
 * pair, and the typed builders then set the input type, hint, leading icon and the button's role:
 * a clear button through CleanVisibleController or a password visibility toggle through
 * PasswordVisibleController. The account builder instead wires an AutoCompleteTextView whose
 * button either clears the text or opens a dropdown of saved accounts. InputBox returns the field,
 * the button and any registered watcher to the caller.
 */
package com.u17173.overseas.go.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.widget.AccountDropdownAdapter;

/**
 * 输入框
 *
 */
public class InputBoxFactory {

    /**
     * Ids are resolved by name through ResUtil, so every box layout must use these two id names; a
     * missing view leaves a null field that the builders' setters then dereference.
     */
    public static InputBox create(View itemView, int itemBoxId) {
        InputBox inputBox = new InputBox();
        ViewGroup boxView = (ViewGroup) itemView.findViewById(itemBoxId);
        EditText etInput = (EditText)boxView.findViewById(ResUtil.getId(itemView.getContext(), "etInput"));
        ImageView btnAction = (ImageView) boxView.findViewById(ResUtil.getId(itemView.getContext(), "btnAction"));

        inputBox.editText = etInput;
        inputBox.btnAction = btnAction;

        return inputBox;
    }

    /**
     * 创建输入密码框
     */
    public static EditText createInputPwd(View itemView, int itemBoxId, int hint) {
        // INVISIBLE_PWD is passed on to PasswordVisibleController.
        return createInputPwd(itemView, itemBoxId, hint, PasswordVisibleController.INVISIBLE_PWD);
    }

    /**
     * The field, the button, both icons and textType are handed to PasswordVisibleController; the
     * controller object is not stored, and only the EditText is returned.
     */
    public static EditText createInputPwd(View itemView, int itemBoxId, int hint, int textType) {
        InputBox inputBox = create(itemView, itemBoxId);

        // TYPE_TEXT_VARIATION_PASSWORD must be combined with TYPE_CLASS_TEXT for the text to be
        // masked.
        inputBox.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputBox.editText.setHint(hint);
        inputBox.editText.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawableId(itemView.getContext(), "og173_input_password_icon"), 0, 0, 0);
        // The button starts with the hidden-password icon, which matches the masked input type set
        // above.
        inputBox.btnAction.setImageResource(ResUtil.getDrawableId(itemView.getContext(), "og173_invisible_pwd"));

        new PasswordVisibleController(inputBox.editText, inputBox.btnAction, ResUtil.getDrawableId(itemView.getContext(), "og173_invisible_pwd"), ResUtil.getDrawableId(itemView.getContext(), "og173_visible_pwd"), textType);
        // setFilters replaces any filters set by the layout, such as a maxLength, so
        // PasswordFilter becomes the only filter.
        inputBox.editText.setFilters(new InputFilter[]{new PasswordFilter()});

        return inputBox.editText;
    }

    /**
     * 创建输入邮件框
     */
    public static InputBox createInputEmail(View itemView, int itemBoxId, int hint) {
        InputBox inputBox = create(itemView, itemBoxId);

        inputBox.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputBox.editText.setHint(hint);
        inputBox.editText.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawableId(itemView.getContext(), "og173_input_email_icon"), 0, 0, 0);
        inputBox.btnAction.setImageResource(ResUtil.getDrawableId(itemView.getContext(), "og173_input_clean"));

        // The watcher is kept in InputBox so that a caller can later detach it with
        // removeTextChangedListener.
        inputBox.textWatcher = CleanVisibleController.newInstance(inputBox.editText, inputBox.btnAction);
        return inputBox;
    }

    /**
     * 创建输入验证码框
     */
    public static InputBox createInputCaptcha(View itemView,int itemBoxId, int hint) {
        InputBox inputBox = create(itemView, itemBoxId);

        inputBox.editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        inputBox.editText.setHint(hint);
        inputBox.editText.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawableId(itemView.getContext(), "og173_input_captcha_icon"), 0, 0, 0);

        // No action icon is set for this box, unlike the email box, so the button keeps the
        // layout's image; the clear behaviour is still attached.
        inputBox.textWatcher = CleanVisibleController.newInstance(inputBox.editText, inputBox.btnAction);
        return inputBox;

    }

    /**
     * Works like the captcha box, except that the caller supplies the leading icon resource id and
     * the button gets the clear icon.
     */
    public static InputBox createInputId(View itemView, int itemBoxId, int hint, int drawableStart) {
        InputBox inputBox = create(itemView, itemBoxId);

        inputBox.editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        inputBox.editText.setHint(hint);
        inputBox.editText.setCompoundDrawablesWithIntrinsicBounds(drawableStart, 0, 0, 0);
        inputBox.btnAction.setImageResource(ResUtil.getDrawableId(itemView.getContext(), "og173_input_clean"));

        inputBox.textWatcher = CleanVisibleController.newInstance(inputBox.editText, inputBox.btnAction);
        return inputBox;
    }

    /**
     * The name box is built exactly like the email box, including the email icon and the clear
     * button.
     */
    public static InputBox createInputName(View itemView, int itemBoxId, int hint) {
        return createInputEmail(itemView, itemBoxId, hint);
    }


    /**
     * With a non-empty emails array, the button shows a dropdown icon while the field is empty and
     * a clear icon once there is text, and focus or a tap on an empty field opens the
     * saved-account list. With no emails, the button stays hidden until text is typed. emails must
     * not be null, since its length is read directly.
     */
    public static AutoCompleteTextView createAutoCompleteInputAccount(final View itemView, int itemBoxId, int hint, final String emails[]) {
        final ViewGroup boxView = (ViewGroup) itemView.findViewById(itemBoxId);
        // The etInput view in this layout must be an AutoCompleteTextView, or this cast throws
        // ClassCastException.
        final AutoCompleteTextView atvInput = (AutoCompleteTextView)boxView.findViewById(ResUtil.getId(itemView.getContext(), "etInput"));
        final ImageView btnAction = (ImageView) boxView.findViewById(ResUtil.getId(itemView.getContext(), "btnAction"));

        atvInput.setHint(hint);
        atvInput.setInputType(InputType.TYPE_CLASS_TEXT);
        atvInput.setDropDownBackgroundDrawable(ResUtil.getDrawable(itemView.getContext(), "og173_dropdown_bg"));

        if (emails.length > 0) {

            int dropdownItemId = ResUtil.getLayoutId(itemView.getContext(), "og173_user_account_dropdown_item");
            // Deleting a row in the dropdown removes that account from UserManager's saved logins.
            AccountDropdownAdapter adapter = new AccountDropdownAdapter(emails, dropdownItemId, new AccountDropdownAdapter.DeleteDropdownAccountCallBack() {

                @Override
                public void delete(String account) {
                    UserManager.getInstance().deleteLoginAccount(account);
                }
            });
            atvInput.setAdapter(adapter);
            // The box width is zero until layout has run, so the dropdown width is set on the
            // first global layout, and the listener then removes itself so it runs only once.
            boxView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    boxView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    atvInput.setDropDownWidth(boxView.getWidth());
                }
            });

            atvInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus opens the list even when the field already holds text.
                    if (v == atvInput && hasFocus) {
                        atvInput.showDropDown();
                    }
                }
            });

            atvInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the list only on an empty field, so tapping inside text that has
                    // been typed leaves the list closed.
                    if (atvInput.getText().length() == 0) {
                        atvInput.showDropDown();
                    }
                }
            });

        } else {
            // 没有可选的帐号
            btnAction.setVisibility(View.GONE);
            // The clear icon is set in advance so it is already in place when typing makes the
            // button visible.
            btnAction.setImageResource(ResUtil.getDrawableId(itemView.getContext(), "og173_input_clean"));
        }

        atvInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The choice follows the same emails check as setup: with accounts the icon
                // switches between dropdown and clear, and without them only the button's
                // visibility changes.
                if (emails.length > 0) {
                    if (editable.length() == 0) {
                        btnAction.setImageResource(ResUtil.getDrawableId(itemView.getContext(), "og173_input_drop_down"));
                    } else {
                        btnAction.setImageResource(ResUtil.getDrawableId(itemView.getContext(), "og173_input_clean"));
                    }
                } else {
                    // 没有可选的帐号
                    if (editable.length() == 0) {
                        btnAction.setVisibility(View.GONE);
                    } else {
                        btnAction.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // With an empty field and no emails the button is gone, so the dropdown branch here is
        // reached only when accounts exist.
        btnAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (atvInput.getText().length() > 0) {
                    atvInput.setText("");
                } else {
                    atvInput.showDropDown();
                }
            }
        });

        return atvInput;
    }

    /**
     * Result of the typed builders; textWatcher stays null when no watcher was registered, which
     * includes boxes built by create alone.
     */
    public static class InputBox {

        public EditText editText;

        public TextWatcher textWatcher;

        public ImageView btnAction;
    }

}
