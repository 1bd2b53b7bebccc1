/*
 * A plain View subtype with no drawing or touch handling of its own; the constructors serve code
 * and layout inflation.
 */
package com.chat.base.views.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The letter index beside a contact list.
 */
public class QuickSideBarView extends View {
    public QuickSideBarView(Context context) {
        super(context);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
