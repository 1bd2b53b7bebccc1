/*
 * Binds the thirteen child views of the wallet success layout, among them an avatar, a success
 * check view and a button, to final fields. inflate builds LayoutIds.walletSuccess and passes the
 * root to bind; bind may also be given a root inflated elsewhere. bind finds each view by its
 * walletSuccess id and breaks out to an exception naming the first missing one. Otherwise it
 * passes all of them to the private constructor, which stores them under field names that differ
 * from the names used during lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.wallet.SuccessCheckView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WalletSuccessBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds the TextView found under walletSuccessTitleText.
   */
  public final TextView withdrawBtn;

  /**
   * Holds the view found under walletSuccessActionButton, the only lookup here cast to Button.
   */
  public final Button claimBtn;

  /**
   * Holds the SuccessCheckView found under walletSuccessCheck.
   */
  public final SuccessCheckView confettiView;

  public final TextView tipTv;

  public final AvatarView avatarView;

  public final TextView nameTv;

  public final TextView fromTv;

  public final TextView amountTv;

  public final TextView statusTv;

  /**
   * Holds the LinearLayout found under walletSuccessFooterRow.
   */
  public final LinearLayout claimHint;

  public final TextView toTv;

  /**
   * Holds the TextView found under walletSuccessTimeText.
   */
  public final TextView orderNoTv;

  public final TextView noteTv;

  /**
   * Parameters are assigned by position to fields with other names: titleText goes to withdrawBtn,
   * actionButton to claimBtn, successCheck to confettiView, messageText to tipTv, and detailText
   * to fromTv. Likewise footerRow goes to claimHint, labelText to toTv and timeText to orderNoTv.
   * When editing bind or this constructor, keep the argument order matched, because several
   * parameters share the TextView type and a swap would still compile.
   */
  private WalletSuccessBinding(LinearLayout rootView, TextView titleText, Button actionButton,
      SuccessCheckView successCheck, TextView messageText, AvatarView avatar, TextView nameText,
      TextView detailText, TextView amountText, TextView statusText, LinearLayout footerRow,
      TextView labelText, TextView timeText, TextView noteText) {
    this.rootView = rootView;
    this.withdrawBtn = titleText;
    this.claimBtn = actionButton;
    this.confettiView = successCheck;
    this.tipTv = messageText;
    this.avatarView = avatar;
    this.nameTv = nameText;
    this.fromTv = detailText;
    this.amountTv = amountText;
    this.statusTv = statusText;
    this.claimHint = footerRow;
    this.toTv = labelText;
    this.orderNoTv = timeText;
    this.noteTv = noteText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups follow the same order as the constructor parameters. A root missing both the avatar
   * and the note text breaks at walletSuccessAvatar, the fifth lookup, and only that name is
   * reported.
   */
  public static WalletSuccessBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.walletSuccessTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessActionButton;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessCheck;
      SuccessCheckView successCheck = (SuccessCheckView) ViewBindings.findChildViewById(rootView, id);
      if (successCheck == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessMessageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessAvatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessNameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessDetailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessAmountText;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessStatusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessFooterRow;
      LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessLabelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessTimeText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.walletSuccessNoteText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, only after all thirteen lookups have returned
      // non-null views.
      return new WalletSuccessBinding((LinearLayout) rootView, titleText, actionButton, successCheck,
          messageText, avatar, nameText, detailText, amountText, statusText, footerRow, labelText,
          timeText, noteText);
    }
    // id keeps the value from the failed lookup because it is declared before the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }

  public static WalletSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the returned root is the success layout
   * itself. When attachToParent is true the parent must be non-null, because addView is then
   * called on it.
   */
  public static WalletSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.walletSuccess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
