package com.chat.uikit.enity;

/** A device signed in to the account; self is 1 for the one in hand. */
public class Device {
    public String device_id;
    public String device_name;
    public String device_model;
    public String last_login;
    public int self;
}
