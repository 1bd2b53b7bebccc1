package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Button;
import android.widget.EditText;

import app.dialog.DialogConfig;

import com.chat.base.entity.PopupMenuItem;

import java.util.List;

/**
 * Shows the app's dialogs. A dialog has at most two buttons: the left one answers 0, the right one 1.
 */
public class DialogManager {

    /** Told the text that was entered. */
    public interface OnInput {
        void onInput(String content);
    }

    /** Told which button was tapped: 0 the left, 1 the right. */
    public interface OnButtonClick {
        void onClick(int index);
    }

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private abstract static class SingletonHolder {
        static final DialogManager INSTANCE = new DialogManager();
    }

    /**
     * A dialog with a title (none when empty), a message, and a left and a right button (each left out when its
     * text is empty); rightTextColor, when not 0, colours the right button's text.
     */
    public void showDialog(Context context, String title, String content, boolean cancelable, String leftText,
                           String rightText, int rightTextColor, DialogConfig config, OnButtonClick listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, (dialog, which) -> listener.onClick(0));
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, (dialog, which) -> listener.onClick(1));
        }
        Button rightButton = builder.show().getButton(DialogInterface.BUTTON_POSITIVE);
        if (rightTextColor != 0 && rightButton != null) {
            rightButton.setTextColor(rightTextColor);
        }
    }

    /** A dialog with a text field (its hint, first text and longest length) and a button that hands the text on. */
    public void showInputDialog(Context context, String title, String hint, String text, String confirmText,
                                int maxLength, OnInput listener) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(text);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton(confirmText, (dialog, which) -> listener.onInput(input.getText().toString()))
                .show();
    }

    /** A menu at the anchor, one row a item; tapping a row runs its action. */
    public void showPopupMenu(View anchor, List<PopupMenuItem> items) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < items.size(); i++) {
            menu.getMenu().add(0, i, i, items.get(i).text);
        }
        menu.setOnMenuItemClickListener(item -> {
            items.get(item.getItemId()).action.run();
            return true;
        });
        menu.show();
    }
}
