/*
 * A single-field text editor that is started for a result. The caller passes the title, hint, old
 * value, maximum length, numeric mode and allow-empty flag as extras. initUI reads them, and
 * initData fills the field, focuses it and shows the keyboard. Tapping the right-hand "保存" returns
 * the text under NEW_VALUE with RESULT_OK. The delete icon is shown only while the field has text,
 * and tapping it clears the field.
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.selsaria.tool.R;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;

public class LibInputActivity extends LibActivity {

    /**
     * Extra keys: lunch writes them and initUI reads them back; callers read NEW_VALUE from the
     * result intent.
     */
    public static final String HINT = "hint";
    public static final String OLD_VALUE = "old_value";
    public static final String NEW_VALUE = "new_value";
    public static final String TITLE = "title";
    public static final String MAX_LENGTH = "max_length";
    public static final String IS_NUMBER = "is_number";
    public static final String ALLOW_EMPTY = "allow_empty";

    private ImageView delete;
    private String title;
    private String oldValue;
    private String hint;
    private int maxLength;
    private EditText etName;
    private boolean isNumber;
    private boolean allowEmpty;


    /**
     * Both overloads write the same extras; this one delivers the result to the calling activity,
     * while the Fragment overload starts the screen through the fragment.
     */
    public static void lunch(Activity activity, String title, String hint, String oldValue,
                             int requestCode, int maxLength, boolean isNumber, boolean allowEmpty) {

        Intent intent = new Intent();
        intent.putExtra(OLD_VALUE, oldValue);
        intent.putExtra(TITLE, title);
        intent.putExtra(HINT, hint);
        intent.putExtra(IS_NUMBER, isNumber);
        intent.putExtra(ALLOW_EMPTY, allowEmpty);
        intent.putExtra(MAX_LENGTH, maxLength);
        intent.setClass(activity, LibInputActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void lunch(Fragment activity, String title, String hint, String oldValue,
                             int requestCode, int maxLength, boolean isNumber, boolean allowEmpty) {

        Intent intent = new Intent();
        intent.putExtra(OLD_VALUE, oldValue);
        intent.putExtra(TITLE, title);
        intent.putExtra(HINT, hint);
        intent.putExtra(IS_NUMBER, isNumber);
        intent.putExtra(ALLOW_EMPTY, allowEmpty);
        intent.putExtra(MAX_LENGTH, maxLength);
        intent.setClass(activity.getContext(), LibInputActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_input;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);
        etName = findViewById(R.id.et_name);
        delete = findViewById(R.id.delete);
        title = getIntent().getStringExtra(TITLE);
        hint = getIntent().getStringExtra(HINT);
        oldValue = getIntent().getStringExtra(OLD_VALUE);
        // The default of 10 applies only when MAX_LENGTH is absent, because both lunch methods
        // always put it.
        maxLength = getIntent().getIntExtra(MAX_LENGTH, 10);
        isNumber = getIntent().getBooleanExtra(IS_NUMBER, false);
        allowEmpty = getIntent().getBooleanExtra(ALLOW_EMPTY, false);

        etName.setHint(hint);
        if (isNumber) {
            // Numeric mode accepts digits and a decimal point; otherwise the layout's own input
            // type is kept.
            etName.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        }
        setActionTitle(title);
        setRightText("保存");
    }

    @Override
    protected void initData() {
        if (StringUtil.isNotEmpty(oldValue)) {
            etName.setText(oldValue);
            // Places the cursor after the old text, so for "abc" the cursor sits at position 3.
            etName.setSelection(oldValue.length());
        }
        // The length limit is applied after the old value is set, and the keyboard is shown with a
        // delay once the field has focus.
        LibUIHelper.getEditTextRequest(etName);
        LibUIHelper.setEditTextLength(etName, maxLength);
        LibUIHelper.showInputMethodWindsDelay(activity);
    }

    @Override
    protected void initListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every change, including setText in initData and the delete
                // click, so the icon follows the field's contents.
                delete.setVisibility(StringUtil.isNotEmpty(etName.getText().toString()) ? View.VISIBLE : View.GONE);
            }
        });
        delete.setOnClickListener(view -> etName.setText(StringUtil.EMPTY));
    }


    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // Saving goes ahead when empty input is allowed or the field is not empty. Otherwise the
        // toast names the title, so title "昵称" gives "请输入昵称".
        if (allowEmpty || !StringUtil.isEmpty(etName.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra(NEW_VALUE, etName.getText().toString());
            setResult(RESULT_OK, intent);
            // The keyboard is hidden before finish so it does not remain on screen over the
            // caller.
            LibUIHelper.hideInputMethodWindow(activity);
            finish();
        } else {
            showToast("请输入" + title);
        }
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        // The toolbar back button also hides the keyboard; no result is set on this path.
        LibUIHelper.hideInputMethodWindow(activity);
    }

}
