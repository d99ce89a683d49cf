package com.velvafen.box.bean.eventbus;

public class PasswordEvent {
}
