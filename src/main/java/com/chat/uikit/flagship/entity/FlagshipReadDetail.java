/*
 * Splits FlagshipPerson entries into read and unread lists.
 */
package com.chat.uikit.flagship.entity;

import java.util.List;

public class FlagshipReadDetail {
    public List<FlagshipPerson> read;
    public List<FlagshipPerson> unread;
}
