package com.selsaria.tool.Interface;

public interface IRhythmItemListener {
    void onStartSwipe();

    void onSelected(int position);

    void onRhythmItemChanged(int position);
}
