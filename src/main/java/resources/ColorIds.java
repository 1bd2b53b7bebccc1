package resources;

import com.chat.uikit.R;

public abstract class ColorIds {

    public static final int primaryColor = 0x7F06003B;
    public static final int accentColor = 0x7F06003C;
    public static final int contentColor = R.color.contentColor;
    public static final int nameColor = R.color.nameColor;
    public static final int name_color = R.color.name_color;
}
