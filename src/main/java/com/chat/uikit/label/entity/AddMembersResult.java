/*
 * Holds the counts of members added and skipped by an add-members call.
 */
package com.chat.uikit.label.entity;

public class AddMembersResult {
    public int added;
    public int skipped;
}
