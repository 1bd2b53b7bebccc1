package com.chat.login.entity;

/** A country's dialling code, sorted by the pinyin of its name. */
public class CountryCodeEntity {
    public String pying;
}
