/*
 * Holds typed references to the views of the call screen layout, so callers reach them without
 * doing their own id lookups. Either inflate overload inflates LayoutIds.callView and hands the
 * root to bind. bind looks up twenty-two child views by id, casts the root to FrameLayout and
 * passes everything to the private constructor. bind throws a NullPointerException naming the
 * first id it cannot find, so a constructed binding never holds a null view. All fields are final
 * and set once, and getRoot returns the same root that was passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.AvatarView;

import livekit.org.webrtc.SurfaceViewRenderer;

public final class CallViewBinding implements ViewBinding {

  /**
   * Root of the inflated layout. It is kept private and reached only through getRoot, which
   * narrows the return type to FrameLayout.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final Button muteButton;

  /**
   * The only ImageButton in the binding; the other buttons are plain Buttons.
   */
  @NonNull
  public final ImageButton moreButton;

  @NonNull public final View leftDivider;

  @NonNull public final View rightDivider;

  @NonNull
  public final Button cameraButton;

  @NonNull
  public final Button speakerButton;

  @NonNull
  public final Button hangupButton;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final Button flipButton;

  @NonNull
  public final Button shareButton;

  /**
   * Renderer for the remote video, found under ViewIds.remoteVideo. Like every public field here,
   * it is assigned once in the constructor from bind and is never null on a built binding.
   */
  @NonNull
  public final SurfaceViewRenderer remoteVideo;

  @NonNull
  public final SurfaceViewRenderer localVideo;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout statusPanel;

  @NonNull

  public final TextView statusText;

  @NonNull
  public final TextView durationText;

  @NonNull public final TextView hintText;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each argument
   * is already known to be non-null. The parameter order differs from the field declaration order,
   * so a new view must be added at matching positions in both this list and the call in bind.
   */
  private CallViewBinding(
      @NonNull FrameLayout rootView,
      @NonNull AvatarView avatarView,
      @NonNull LinearLayout controlsContainer,
      @NonNull Button muteButton,
      @NonNull Button cameraButton,
      @NonNull Button speakerButton,
      @NonNull Button hangupButton,
      @NonNull Button acceptButton,
      @NonNull Button declineButton,
      @NonNull Button flipButton,
      @NonNull Button shareButton,
      @NonNull ImageButton moreButton,
      @NonNull LinearLayout topPanel,
      @NonNull LinearLayout bottomPanel,
      @NonNull TextView nameText,
      @NonNull LinearLayout statusPanel,
      @NonNull TextView statusText,
      @NonNull SurfaceViewRenderer remoteVideo,
      @NonNull TextView durationText,
      @NonNull SurfaceViewRenderer localVideo,
      @NonNull View leftDivider,
      @NonNull View rightDivider,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.controlsContainer = controlsContainer;
    this.muteButton = muteButton;
    this.cameraButton = cameraButton;
    this.speakerButton = speakerButton;
    this.hangupButton = hangupButton;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.flipButton = flipButton;
    this.shareButton = shareButton;
    this.moreButton = moreButton;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.nameText = nameText;
    this.statusPanel = statusPanel;
    this.statusText = statusText;
    this.remoteVideo = remoteVideo;
    this.durationText = durationText;
    this.localVideo = localVideo;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so inflate returns the layout's own root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(LayoutIds.callView, parent, false);
    // When attachToParent is true the parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is set before each lookup, so when a break leaves
    // the block it names the view that was not found.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the error path below;
    // reaching the end of the block means all twenty-two views were found. Lookups run in a fixed
    // order, so if several views are missing only the first is reported, e.g. avatarView when it
    // and muteButton are both absent.
    missingId: {
      id = ViewIds.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = ViewIds.controlsContainer;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }
      id = ViewIds.muteButton;
      Button muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }
      id = ViewIds.cameraButton;
      Button cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }
      id = ViewIds.speakerButton;
      Button speakerButton = ViewBindings.findChildViewById(rootView, id);
      if (speakerButton == null) {
        break missingId;
      }
      id = ViewIds.hangupButton;
      Button hangupButton = ViewBindings.findChildViewById(rootView, id);
      if (hangupButton == null) {
        break missingId;
      }
      id = ViewIds.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }
      id = ViewIds.declineButton;
      Button declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }
      id = ViewIds.flipButton;
      Button flipButton = ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }
      id = ViewIds.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      id = ViewIds.moreButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }
      id = ViewIds.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }
      // This id and the name, status and hint text ids are the call-prefixed entries of ViewIds.
      // ChatViewBinding reads separate chat-prefixed ids for its own bottom panel, name, status
      // and hint views.
      id = ViewIds.callBottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      id = ViewIds.callNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = ViewIds.statusPanel;
      LinearLayout statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }
      id = ViewIds.callStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = ViewIds.remoteVideo;
      SurfaceViewRenderer remoteVideo = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideo == null) {
        break missingId;
      }
      id = ViewIds.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }
      id = ViewIds.localVideo;
      SurfaceViewRenderer localVideo = ViewBindings.findChildViewById(rootView, id);
      if (localVideo == null) {
        break missingId;
      }
      id = ViewIds.leftDivider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }
      id = ViewIds.rightDivider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }
      id = ViewIds.callHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      // The root is cast only after all lookups pass. A layout whose root is not a FrameLayout
      // fails here with a ClassCastException rather than with the missing-id error.
      return new CallViewBinding(
          (FrameLayout) rootView,
          avatarView,
          controlsContainer,
          muteButton,
          cameraButton,
          speakerButton,
          hangupButton,
          acceptButton,
          declineButton,
          flipButton,
          shareButton,
          moreButton,
          topPanel,
          bottomPanel,
          nameText,
          statusPanel,
          statusText,
          remoteVideo,
          durationText,
          localVideo,
          leftDivider,
          rightDivider,
          hintText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message identifies the missing view instead of showing a bare integer.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message is the interned result of StringDecoder._se_v1 followed by that resource name.
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }
}
