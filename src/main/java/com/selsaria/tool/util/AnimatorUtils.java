package com.selsaria.tool.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimatorUtils {
    public static void showBackgroundColorAnimation(View view, int fromColor, int toColor, int duration) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> view.setBackgroundColor((int) animation.getAnimatedValue()));
        animator.start();
    }

    public static Animator animViewFadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        return fade(view, 0f, 1f);
    }

    public static Animator animViewFadeOut(View view) {
        return fade(view, 1f, 0f);
    }

    private static Animator fade(View view, float from, float to) {
        Animator animator = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(300);
        animator.start();
        return animator;
    }
}
