/*
 * Plain data holder for a workplace banner: number, title, route, description, order, jump type,
 * cover and creation time.
 */
package com.chat.uikit.workplace.entity;

public class WorkplaceBanner {

    public String banner_no;

    public String title;

    public String route;

    public String description;

    public int sort_num;

    public int jump_type;

    public String cover;

    public String created_at;
}
