/*
 * Wraps just the list of member uids that belong to a label.
 */
package com.chat.uikit.label.entity;

import java.util.List;

public class LabelMembers {
    public List<String> member_uids;
}
