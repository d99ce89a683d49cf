// Stand-in for AllAngleExpandableButton's ButtonData (com.fangxu.allangleexpandablebutton), not served: an icon and a background colour.
package com.fangxu.allangleexpandablebutton;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ButtonData {
    int iconResId;
    float paddingDp;
    int backgroundColor;

    public static ButtonData buildIconButton(Context context, int iconResId, float paddingDp) {
        ButtonData data = new ButtonData();
        data.iconResId = iconResId;
        data.paddingDp = paddingDp;
        return data;
    }

    public void setBackgroundColorId(Context context, int colorResId) {
        backgroundColor = ContextCompat.getColor(context, colorResId);
    }
}
