package resources;

import com.chat.uikit.R;

public abstract class ColorIds {

    public static final int primaryColor = 0x7F06003B;
    public static final int accentColor = 0x7F06003C;
    public static final int defaultTextColor = R.color.defaultTextColor;
}
