// Stand-in for com.google.android.material (not served as a jar here): the bottom tab bar, as a row.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A horizontal row that holds the tab views put into it. */
public class BottomNavigationView extends LinearLayout {
    public BottomNavigationView(Context context) {
        super(context);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
