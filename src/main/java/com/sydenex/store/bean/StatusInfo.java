package com.sydenex.store.bean;

public class StatusInfo {
}
