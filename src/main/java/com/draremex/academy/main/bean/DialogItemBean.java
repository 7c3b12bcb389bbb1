package com.draremex.academy.main.bean;

/**
 * The answer for one of HomeActivity's start dialogs: its slot in HomeDialogPriorityManager
 * (higher shows first), its type (12 ad, 11 newer gift, 10 JJXT), whether the request gave an
 * answer, and that answer.
 */
public class DialogItemBean<T> {
    private int priority;
    private int type;
    private boolean loaded;
    private T data;

    public DialogItemBean(int priority, int type, boolean loaded, T data) {
        this.priority = priority;
        this.type = type;
        this.loaded = loaded;
        this.data = data;
    }

    public int getPriority() {
        return priority;
    }

    public int getType() {
        return type;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DialogItemBean{priority=" + priority + ", type=" + type + ", loaded=" + loaded + ", data=" + data + '}';
    }
}
