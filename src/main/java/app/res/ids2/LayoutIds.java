/*
 * Gathers layout resource ids from the uikit module's generated R class into one set of static int
 * constants, so other code can refer to layouts through these names. Every field except layoutId
 * copies an R.layout value. The class has no methods and, being abstract, is not instantiated
 * directly.
 */
package app.res.ids2;

import com.chat.uikit.R;

public abstract class LayoutIds
{
    /**
     * Unlike every other field, this is a fixed literal rather than a reference into R, so it does
     * not follow the ids the resource build assigns to layouts.
     */
    public static final int layoutId = 2130903043;

    /**
     * Field names do not always follow their resource names: callView points at call_view in
     * camelCase, while conversation_item and list_page2 keep the resource spelling, so search by
     * the R.layout name when tracing a usage.
     */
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

    /**
     * The groups exist only as comments; all fields share one namespace, so a new alias must not
     * reuse an existing field name even if it targets a different layout.
     */
    public static final int input_bar = R.layout.input_bar;
    public static final int listPage = R.layout.list_page;
    public static final int wk_modal_input = R.layout.wk_modal_input;
    public static final int wrapper = R.layout.wrapper;
    public static final int activity_app_lock = R.layout.activity_app_lock;
    // wallet and real-name
    public static final int buttonBar = R.layout.button_bar;
    public static final int button_list = R.layout.button_list;
    public static final int detailPanel = R.layout.detail_panel;
    public static final int form = R.layout.form;
    public static final int inputPanel = R.layout.input_panel;
    public static final int progressItem = R.layout.progress_item;
    public static final int recyclerList = R.layout.recycler_list;
    public static final int view_dialog_pay_password = R.layout.view_dialog_pay_password;
    public static final int view_tx_pwd_input = R.layout.view_tx_pwd_input;
    public static final int withdrawDetail = R.layout.withdraw_detail;
    /**
     * The four layouts whose resource names start with item_moment sit under the same group
     * comment as the wallet fields.
     */
    public static final int itemMoment = R.layout.item_moment;
    public static final int itemMomentComment = R.layout.item_moment_comment;
    public static final int itemMomentImage = R.layout.item_moment_image;
    public static final int itemMomentNotification = R.layout.item_moment_notification;
    public static final int itemView = R.layout.item_view;

    // team invites and the daily check-in
    public static final int chat_input = R.layout.chat_input;
    public static final int detail = R.layout.detail;
    public static final int item_calendar_day = R.layout.item_calendar_day;
    public static final int item_checkin_progress = R.layout.item_checkin_progress;
    public static final int item_daily_summary = R.layout.item_daily_summary;
    public static final int userItem = R.layout.user_item;
    public static final int infoCard = R.layout.info_card;

    // chat
    public static final int itemHiddenMsg = R.layout.item_hidden_msg;
    /**
     * Each value is only an int handle; inflating the layout is left to the code that reads these
     * constants.
     */
    public static final int itemRedPacketTip = R.layout.item_red_packet_tip;
    public static final int transferConfirmTip = R.layout.transfer_confirm_tip;
    public static final int editForm = R.layout.edit_form;
    public static final int chatView = R.layout.chat_view;
    public static final int chat_item_file = R.layout.chat_item_file;
    public static final int itemIconText = R.layout.item_icon_text;
    public static final int transferMsg = R.layout.transfer_msg;
    public static final int walletSuccess = R.layout.wallet_success;
    public static final int dialog_redpacket_claim = R.layout.dialog_redpacket_claim;
    public static final int subMenuItem = R.layout.sub_menu_item;
    public static final int chatPlayer = R.layout.chat_player;
    // workplace
    public static final int item_workplace_app = R.layout.item_workplace_app;
    public static final int item_workplace_banner = R.layout.item_workplace_banner;
    public static final int item_workplace_category = R.layout.item_workplace_category;
    /**
     * item_discover_entry is grouped under workplace here even though its resource name does not
     * say so.
     */
    public static final int item_discover_entry = R.layout.item_discover_entry;

    // chat: call record, friend-apply and red packet items
    public static final int chatCallRecordContent = R.layout.chat_call_record_content;
    public static final int itemFriendApplyTip = R.layout.item_friend_apply_tip;
    public static final int itemRedPacketMessage = R.layout.item_red_packet_message;
    public static final int profileEdit = R.layout.profile_edit;
}
