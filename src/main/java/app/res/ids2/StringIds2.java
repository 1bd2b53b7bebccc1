package app.res.ids2;

import com.chat.uikit.R;

public abstract class StringIds2 {
    public static final int addFavoriteFailed = R.string.addFavoriteFailed;
    public static final int addFavoriteSuccess = R.string.addFavoriteSuccess;
    public static final int choose_images = R.string.choose_images;
    public static final int create_sticker = R.string.create_sticker;
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int delete = R.string.delete;
    public static final int download_failed = R.string.download_failed;
    public static final int downloading_file = R.string.downloading_file;
    public static final int favorite_cannot_open = R.string.favorite_cannot_open;
    public static final int favorite_removed = R.string.favorite_removed;
    public static final int load_read_list_failed = R.string.load_read_list_failed;
    public static final int memberCountFormat = R.string.memberCountFormat;
    public static final int my_favorites = R.string.my_favorites;
    public static final int my_stickers = R.string.my_stickers;
    public static final int no_app_to_open_file = R.string.no_app_to_open_file;
    public static final int no_favorites = R.string.no_favorites;
    public static final int no_my_stickers = R.string.no_my_stickers;
    public static final int no_read_members = R.string.no_read_members;
    public static final int open_file_failed = R.string.open_file_failed;
    public static final int placeholderText = R.string.placeholderText;
    public static final int read_detail = R.string.read_detail;
    public static final int remove = R.string.remove;
    public static final int sticker_add = R.string.sticker_add;
    public static final int sticker_added = R.string.sticker_added;
    public static final int sticker_create_success = R.string.sticker_create_success;
    public static final int sticker_images_empty = R.string.sticker_images_empty;
    public static final int sticker_max_count = R.string.sticker_max_count;
    public static final int sticker_name_empty = R.string.sticker_name_empty;
    public static final int sticker_package_empty = R.string.sticker_package_empty;
    public static final int sticker_shop = R.string.sticker_shop;
    public static final int sticker_shop_empty = R.string.sticker_shop_empty;
    public static final int sticker_system_package = R.string.sticker_system_package;
    public static final int sticker_upload_failed = R.string.sticker_upload_failed;
    public static final int system_sticker = R.string.system_sticker;
}
