/*
 * Plain data holder for a workplace category with its number, name and sort position.
 */
package com.chat.uikit.workplace.entity;

public class WorkplaceCategory {

    public String category_no;

    public String name;

    public int sort_num;
}
