package com.sydenex.store.bean;

public class AgencyScheduleInfo {
}
