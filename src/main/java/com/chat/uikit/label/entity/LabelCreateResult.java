/*
 * Carries only the id of a newly created label.
 */
package com.chat.uikit.label.entity;

public class LabelCreateResult {
    public String label_id;
}
