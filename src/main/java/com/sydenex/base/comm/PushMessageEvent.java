package com.sydenex.base.comm;

import android.util.SparseArray;

import java.util.ArrayList;

public class PushMessageEvent {
    public int messageType;
    public int messageValue;

    public static SparseArray<ArrayList<Integer>> messageIdsByType = new SparseArray<>();

    public PushMessageEvent(int messageType, int messageValue) {
        this.messageType = messageType;
        this.messageValue = messageValue;
    }
}
