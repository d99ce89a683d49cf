package com.selsaria.tool.Interface;

public interface LibDialogClickListener {
    void onClick();
}
