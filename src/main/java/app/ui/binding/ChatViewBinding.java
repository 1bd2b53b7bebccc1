/*
 * Binds the chat layout. inflate inflates LayoutIds.chatView and passes the root to bind. bind
 * looks up twenty-eight child views by id, casts the root to LinearLayout and hands everything to
 * the private constructor. The constructor stores each view under a field whose name differs from
 * the id it was found by: for example, the view found as ViewIds.titleText becomes balanceTv and
 * ViewIds.primaryButton becomes prevBtn, so callers must go by the assignments there rather than
 * by the id names. A missing id ends bind with a NullPointerException naming it, so no field of a
 * built binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class ChatViewBinding implements ViewBinding {

  /**
   * Root of the chat layout, reachable only through getRoot.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Set from the ImageView found under ViewIds.avatarImage.
   */
  @NonNull public final ImageView channelIv;

  @NonNull public final LinearLayout bottomLayout;

  /**
   * Set from the view found under ViewIds.counterText.
   */
  @NonNull public final TextView overBalanceTv;

  @NonNull public final ImageView confirmChannelIv;

  @NonNull public final LinearLayout stepTwoLayout;

  /**
   * Declared as a TextView, not a Button. It holds the view found under ViewIds.detailText.
   */
  @NonNull public final TextView maxBtn;

  /**
   * Also a TextView, set from the view found under ViewIds.captionText.
   */
  @NonNull public final TextView manageAccountBtn;

  @NonNull public final TextView labelText;

  @NonNull public final TextView confirmAmountSummaryTv;

  @NonNull public final LinearLayout stepOneLayout;

  /**
   * emptyContainer and labelText are the only two fields whose names match the ids they are read
   * from.
   */
  @NonNull public final LinearLayout emptyContainer;

  /**
   * The only EditText in the binding, read from ViewIds.inputField.
   */
  @NonNull public final EditText amountEt;

  @NonNull public final TextView amountInfoTv;

  /**
   * prevBtn and nextBtn hold the views found under ViewIds.primaryButton and
   * ViewIds.secondaryButton respectively.
   */
  @NonNull public final Button prevBtn;

  @NonNull public final Button nextBtn;

  @NonNull public final LinearLayout stepThreeLayout;

  @NonNull public final TextView stepTwoLabel;

  @NonNull public final TextView stepThreeLabel;

  @NonNull
  public final TextView accountTv;

  @NonNull
  public final TextView stepOneCircle;

  @NonNull
  public final TextView balanceTv;

  /**
   * The only FrameLayout child, read from ViewIds.mediaFrame.
   */
  @NonNull
  public final FrameLayout accountLayout;

  @NonNull
  public final TextView stepTwoCircle;

  @NonNull
  public final TextView stepThreeCircle;

  @NonNull
  public final TextView stepOneLabel;

  @NonNull
  public final TextView confirmAccountTv;

  /**
   * Read from ViewIds.loadingBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull public final TextView confirmAmountTv;

  /**
   * Parameters follow the lookup order in bind and are named after the ids, while the fields are
   * named differently. The body below is the only place that maps one to the other.
   */
  private ChatViewBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView avatarImage,
      @NonNull LinearLayout headerContainer,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull EditText inputField,
      @NonNull TextView hintText,
      @NonNull LinearLayout actionBar,
      @NonNull TextView counterText,
      @NonNull ProgressBar loadingBar,
      @NonNull TextView statusText,
      @NonNull Button primaryButton,
      @NonNull Button secondaryButton,
      @NonNull LinearLayout bottomPanel,
      @NonNull LinearLayout emptyContainer,
      @NonNull ImageView emojiImage,
      @NonNull TextView timeText,
      @NonNull TextView nameText,
      @NonNull TextView previewText,
      @NonNull TextView badgeText,
      @NonNull LinearLayout replyContainer,
      @NonNull TextView dateText,
      @NonNull TextView senderText,
      @NonNull TextView messageText,
      @NonNull FrameLayout mediaFrame,
      @NonNull TextView footerText,
      @NonNull TextView detailText,
      @NonNull TextView captionText,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    // Each assignment fixes which looked-up view a field exposes. Swapping two lines that assign
    // the same type still compiles but quietly rebinds both fields.
    this.channelIv = avatarImage;
    this.stepOneLayout = headerContainer;
    this.balanceTv = titleText;
    this.accountTv = subtitleText;
    this.amountEt = inputField;
    this.amountInfoTv = hintText;
    this.stepTwoLayout = actionBar;
    this.overBalanceTv = counterText;
    this.progressBar = loadingBar;
    this.confirmAmountTv = statusText;
    this.prevBtn = primaryButton;
    this.nextBtn = secondaryButton;
    this.bottomLayout = bottomPanel;
    this.emptyContainer = emptyContainer;
    this.confirmChannelIv = emojiImage;
    this.stepOneCircle = timeText;
    this.stepTwoCircle = nameText;
    this.stepThreeCircle = previewText;
    this.stepOneLabel = badgeText;
    this.stepThreeLayout = replyContainer;
    this.stepTwoLabel = dateText;
    this.stepThreeLabel = senderText;
    this.confirmAccountTv = messageText;
    this.accountLayout = mediaFrame;
    this.confirmAmountSummaryTv = footerText;
    this.maxBtn = detailText;
    this.manageAccountBtn = captionText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from the parent,
    // while inflate still returns the layout root that bind needs.
    View root = inflater.inflate(LayoutIds.chatView, parent, false);
    // If attachToParent is true and the parent is null, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which id was missing.
    int id;
    // A null lookup breaks out of this labeled block. Completing the block means all twenty-eight
    // views exist. Only the first missing id, in lookup order, is reported.
    missingId: {
      id = ViewIds.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = ViewIds.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = ViewIds.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }
      // The hint, status, bottom panel and name views use chat-prefixed ids, separate from the
      // call-prefixed ones in CallViewBinding.
      id = ViewIds.chatHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      id = ViewIds.actionBar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      id = ViewIds.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }
      id = ViewIds.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      id = ViewIds.chatStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = ViewIds.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = ViewIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      id = ViewIds.chatBottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      id = ViewIds.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      id = ViewIds.emojiImage;
      ImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiImage == null) {
        break missingId;
      }
      id = ViewIds.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      id = ViewIds.chatNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = ViewIds.previewText;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }
      id = ViewIds.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }
      id = ViewIds.replyContainer;
      LinearLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }
      id = ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = ViewIds.senderText;
      TextView senderText = ViewBindings.findChildViewById(rootView, id);
      if (senderText == null) {
        break missingId;
      }
      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = ViewIds.mediaFrame;
      FrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mediaFrame == null) {
        break missingId;
      }
      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }
      id = ViewIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }
      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      // Arguments are passed in lookup order. The root is cast to LinearLayout only after all
      // lookups, so a root of another type fails with a ClassCastException.
      return new ChatViewBinding(
          (LinearLayout) rootView,
          avatarImage,
          headerContainer,
          titleText,
          subtitleText,
          inputField,
          hintText,
          actionBar,
          counterText,
          loadingBar,
          statusText,
          primaryButton,
          secondaryButton,
          bottomPanel,
          emptyContainer,
          emojiImage,
          timeText,
          nameText,
          previewText,
          badgeText,
          replyContainer,
          dateText,
          senderText,
          messageText,
          mediaFrame,
          footerText,
          detailText,
          captionText,
          labelText);
    }
    // Reached only through a break. getResourceName gives the full resource name of the id still
    // held in id.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message is the interned StringDecoder._se_v1 result followed by that name.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }
}
