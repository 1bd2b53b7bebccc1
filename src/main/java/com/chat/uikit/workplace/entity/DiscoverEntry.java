/*
 * Plain data holder for a discover entry; sort_num and enabled are both stored as ints.
 */
package com.chat.uikit.workplace.entity;

public class DiscoverEntry {

    public String key;

    public String title;

    public String kind;

    public String url;

    public int sort_num;

    public int enabled;
}
