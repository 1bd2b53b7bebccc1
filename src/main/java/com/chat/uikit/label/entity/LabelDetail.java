/*
 * Full label record, listing member uids instead of a member count.
 */
package com.chat.uikit.label.entity;

import java.util.List;

public class LabelDetail {
    public String label_id;
    public String name;
    public List<String> member_uids;
    public String created_at;
}
