/*
 * A consent row with a checkbox and two links that open the user agreement and privacy policy
 * screens. The checked state is read from the login_agreement preference on creation and written
 * back when the view leaves the window, so it carries over between screens. Callers check
 * unAgree() before going on with login.
 */
package com.selsaria.tool.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsaria.tool.R;
import com.selsaria.tool.activity.LibPrivacyWebActivity;
import com.selsaria.tool.activity.LibProtocolActivity;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;

public class LibLoginAgreement<T> extends LinearLayout {
    private CheckBox agreementCheck;
    private TextView protocol, privacy, text1, text2;

    public LibLoginAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LibLoginAgreement(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lib_login_agreement, this, true);
        agreementCheck = findViewById(R.id.agreement_check);
        agreementCheck.setChecked(LibSPUtil.getInstance().getBoolean("login_agreement", false));
        protocol = findViewById(R.id.protocol);
        privacy = findViewById(R.id.privacy);

        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);

        // The context is cast to Activity, so this view must be inflated with an Activity context
        // or tapping a link throws ClassCastException.
        protocol.setOnClickListener(view -> LibProtocolActivity.lunch((Activity) context));
        privacy.setOnClickListener(view -> LibPrivacyWebActivity.lunch((Activity) context));
    }

    /**
     * Returns true when the box is unchecked, after shaking this view with a prompt to read and
     * accept both documents; false means the user agreed and the caller may continue.
     */
    public boolean unAgree() {
        if (!agreementCheck.isChecked()) {
            LibUIHelper.showShakeAnim(getContext(), LibLoginAgreement.this, "请阅读并同意《用户协议》和《隐私政策》");
            return true;
        }
        return false;
    }

    public void setGrayStyle() {
        text1.setTextColor(getResources().getColor(R.color.lib_text_light_gray));
        text2.setTextColor(getResources().getColor(R.color.lib_text_light_gray));
        agreementCheck.setButtonDrawable(R.drawable.lib_agreement_gary_checkbox);
    }

    /**
     * color is a color resource id resolved through getResources, not an ARGB value.
     */
    public void setPrivacyColor(int color) {
        protocol.setTextColor(getResources().getColor(color));
        privacy.setTextColor(getResources().getColor(color));
    }

    /**
     * The state is saved once here on detach rather than on each toggle of the checkbox.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LibSPUtil.getInstance().put("login_agreement", agreementCheck.isChecked());
    }
}
