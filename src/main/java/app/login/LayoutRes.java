/*
 * Gives code in this package three layout resource ids of uikit's R under camel-case constant
 * names, such as friend_item as friendItem.
 */
package app.login;

import com.chat.uikit.R;

public abstract class LayoutRes {
    public static final int friendItem = R.layout.friend_item;
    public static final int lottieItem = R.layout.lottie_item;
    public static final int mainMenu = R.layout.main_menu;
}
