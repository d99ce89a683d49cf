package com.velvafen.box.bean.eventbus;

public class PasswordPoseEvent {
}
