/*
 * Copies view ids from the uikit R class into static constants of this package, so code here can
 * write IdRes.title and the like.
 */
package app.login;

import com.chat.uikit.R;

public abstract class IdRes {
    /**
     * Each value is the R.id value of the same name, so a view found by IdRes.avatar is the one
     * the layout declares with the id avatar.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int avatar = R.id.avatar;
    public static final int content = R.id.content;
    public static final int firstIcon = R.id.firstIcon;
    public static final int firstRow = R.id.firstRow;
    public static final int fourthIcon = R.id.fourthIcon;
    public static final int fourthRow = R.id.fourthRow;
    public static final int icon = R.id.icon;
    public static final int lottie = R.id.lottie;
    public static final int menuTitle = R.id.menuTitle;
    public static final int name = R.id.name;
    public static final int secondIcon = R.id.secondIcon;
    public static final int secondRow = R.id.secondRow;
    public static final int secondText = R.id.secondText;
    public static final int subtitle = R.id.subtitle;
    public static final int thirdIcon = R.id.thirdIcon;
    public static final int thirdText = R.id.thirdText;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
}
