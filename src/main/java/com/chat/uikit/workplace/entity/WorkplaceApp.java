/*
 * Plain data holder for a workplace app; is_added, is_paid_app, status and jump_type are int
 * fields rather than booleans.
 */
package com.chat.uikit.workplace.entity;

public class WorkplaceApp {

    public String app_id;

    public String app_category;

    public String name;

    public String icon;

    public String app_route;

    public String web_route;

    public String description;

    public int is_added;

    public int is_paid_app;

    public int status;

    public int sort_num;

    public int jump_type;
}
