package app.res.ids2;

import com.chat.uikit.R;

public abstract class LayoutIds
{
    public static final int layoutId = 2130903043;

    public static final int callView = R.layout.call_view;
    public static final int chatSettings = R.layout.chat_settings;
    public static final int conversation_item = R.layout.conversation_item;
    public static final int editTextView = R.layout.edit_text_view;
    public static final int icon = R.layout.icon;
    public static final int iconRow = R.layout.icon_row;
    public static final int image_item = R.layout.image_item;
    public static final int itemHeader = R.layout.item_header;
    public static final int list_page2 = R.layout.list_page2;
    public static final int list_refresh = R.layout.list_refresh;
    public static final int loadingList = R.layout.loading_list;
    public static final int mainTabs = R.layout.main_tabs;
    public static final int profile2 = R.layout.profile2;
    public static final int profileSettings = R.layout.profile_settings;
    public static final int recycler = R.layout.recycler;
    public static final int refreshList = R.layout.refresh_list;
    public static final int refresh_list2 = R.layout.refresh_list2;
    public static final int search = R.layout.search;
    public static final int switchRow = R.layout.switch_row;
    public static final int switchSettings = R.layout.switch_settings;
    public static final int toggleRow = R.layout.toggle_row;
    public static final int twoText = R.layout.two_text;

    public static final int input_bar = R.layout.input_bar;
    public static final int listPage = R.layout.list_page;
    public static final int wk_modal_input = R.layout.wk_modal_input;
    public static final int wrapper = R.layout.wrapper;
    public static final int activity_app_lock = R.layout.activity_app_lock;
}
