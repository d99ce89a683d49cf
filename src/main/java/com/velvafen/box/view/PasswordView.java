/*
 * A four-digit PIN pad: twelve buttons (digits 0 to 9, delete and clear) feed a string held in
 * tempPassword, and four ImageViews show how many digits are entered by swapping between a set and
 * an unset drawable. Each key press vibrates for 20 ms. When the entry reaches four digits, the
 * registered CallBack receives it; the caller decides what to do and can call clean to reset, or
 * setEnable(false) to ignore every key.
 */
package com.velvafen.box.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvafen.box.R;
import com.selsaria.tool.util.StringUtil;

public class PasswordView extends LinearLayout implements View.OnClickListener {

    private Vibrator vibrator;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    /**
     * Digits entered so far, 0 to 4 characters; every constructor empties it before init runs.
     */
    private String tempPassword;
    private Drawable passwordSet;
    private Drawable passwordUnSet;
    private boolean enable = true;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public PasswordView(Context context) {
        super(context);
        tempPassword = StringUtil.EMPTY;
        init(context);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tempPassword = StringUtil.EMPTY;
        init(context);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tempPassword = StringUtil.EMPTY;
        init(context);
    }


    private void init(Context context) {
        // Both drawables are loaded once and reused for all four indicators; all indicators start
        // as unset to match the empty entry.
        passwordSet = getResources().getDrawable(R.drawable.icon_password_set_seted);
        passwordUnSet = getResources().getDrawable(R.drawable.icon_password_set_unset);
        //初始化震动
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.view_password, this, true);
        iv1 = findViewById(R.id.iv_password1);
        iv2 = findViewById(R.id.iv_password2);
        iv3 = findViewById(R.id.iv_password3);
        iv4 = findViewById(R.id.iv_password4);
        iv1.setImageDrawable(passwordUnSet);
        iv2.setImageDrawable(passwordUnSet);
        iv3.setImageDrawable(passwordUnSet);
        iv4.setImageDrawable(passwordUnSet);
        findViewById(R.id.act_password_btn0).setOnClickListener(this);
        findViewById(R.id.act_password_btn1).setOnClickListener(this);
        findViewById(R.id.act_password_btn2).setOnClickListener(this);
        findViewById(R.id.act_password_btn3).setOnClickListener(this);
        findViewById(R.id.act_password_btn4).setOnClickListener(this);
        findViewById(R.id.act_password_btn5).setOnClickListener(this);
        findViewById(R.id.act_password_btn6).setOnClickListener(this);
        findViewById(R.id.act_password_btn7).setOnClickListener(this);
        findViewById(R.id.act_password_btn8).setOnClickListener(this);
        findViewById(R.id.act_password_btn9).setOnClickListener(this);
        findViewById(R.id.act_password_delete).setOnClickListener(this);
        findViewById(R.id.act_password_clean).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // When disabled, every key, including delete and clear, is ignored and nothing vibrates.
        if (!enable) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_password_btn0:
                inputNumber(0);
                break;
            case R.id.act_password_btn1:
                inputNumber(1);
                break;
            case R.id.act_password_btn2:
                inputNumber(2);
                break;
            case R.id.act_password_btn3:
                inputNumber(3);
                break;
            case R.id.act_password_btn4:
                inputNumber(4);
                break;
            case R.id.act_password_btn5:
                inputNumber(5);
                break;
            case R.id.act_password_btn6:
                inputNumber(6);
                break;
            case R.id.act_password_btn7:
                inputNumber(7);
                break;
            case R.id.act_password_btn8:
                inputNumber(8);
                break;
            case R.id.act_password_btn9:
                inputNumber(9);
                break;
            case R.id.act_password_clean:
                vibrator.vibrate(20);
                clean();
                break;
            case R.id.act_password_delete:
                vibrator.vibrate(20);
                // Delete on an empty entry vibrates but leaves the string and indicators
                // unchanged; otherwise it drops the last digit, e.g. 372 becomes 37 and the third
                // indicator turns back to unset.
                if (tempPassword.length() > 0) {
                    tempPassword = tempPassword.substring(0, tempPassword.length() - 1);
                    setTextView();
                }
                break;
        }
    }

    private void inputNumber(int num) {
        // The length check caps the entry at four digits: a fifth press is dropped, yet because
        // the next check still sees length 4, onFinish fires again with the same digits. For
        // example, pressing 1, 2, 3, 4 calls onFinish with 1234, and pressing 5 afterwards calls
        // it again with 1234.
        if (tempPassword.length() < 4) {
            tempPassword = tempPassword + num;
        }
        // The callback runs before the vibration and the indicator update, so inside onFinish the
        // fourth indicator still shows unset until this method returns; calling clean from
        // onFinish leaves all four unset, since setTextView then reads the empty string.
        if (tempPassword.length() == 4) {
            if (callBack != null) {
                callBack.onFinish(tempPassword);
            }
        }
        //震动
        vibrator.vibrate(20);
        setTextView();
    }

    private void setTextView() {
        // Fills the indicators left to right: length n shows the first n as set and the rest as
        // unset; lengths outside 0 to 4 cannot occur because inputNumber caps the entry.
        switch (tempPassword.length()) {
            case 0:
                iv1.setImageDrawable(passwordUnSet);
                iv2.setImageDrawable(passwordUnSet);
                iv3.setImageDrawable(passwordUnSet);
                iv4.setImageDrawable(passwordUnSet);
                break;
            case 1:
                iv1.setImageDrawable(passwordSet);
                iv2.setImageDrawable(passwordUnSet);
                iv3.setImageDrawable(passwordUnSet);
                iv4.setImageDrawable(passwordUnSet);
                break;
            case 2:
                iv1.setImageDrawable(passwordSet);
                iv2.setImageDrawable(passwordSet);
                iv3.setImageDrawable(passwordUnSet);
                iv4.setImageDrawable(passwordUnSet);
                break;
            case 3:
                iv1.setImageDrawable(passwordSet);
                iv2.setImageDrawable(passwordSet);
                iv3.setImageDrawable(passwordSet);
                iv4.setImageDrawable(passwordUnSet);
                break;
            case 4:
                iv1.setImageDrawable(passwordSet);
                iv2.setImageDrawable(passwordSet);
                iv3.setImageDrawable(passwordSet);
                iv4.setImageDrawable(passwordSet);
                break;
        }
    }


    /**
     * Empties the entry and resets all indicators; it does not vibrate and is not blocked by
     * setEnable(false).
     */
    public void clean() {
        tempPassword = StringUtil.EMPTY;
        setTextView();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    public interface CallBack {
        void onFinish(String tempPassword);
    }
}
