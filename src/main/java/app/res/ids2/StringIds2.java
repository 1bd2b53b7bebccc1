package app.res.ids2;

import com.chat.uikit.R;

public abstract class StringIds2 {
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int placeholderText = R.string.placeholderText;
}
