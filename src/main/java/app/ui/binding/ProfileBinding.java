/*
 * Gives typed access to nine views of an inflated layout with a LinearLayout root, among them an
 * AvatarView, an AppCompatImageView, a RecyclerView and a SmartRefreshLayout. Callers normally use
 * inflate, which loads StringIds.stringLowerGSecond, optionally adds the root to a parent, and
 * delegates to bind. bind resolves each view by its ViewIds constant in a fixed order and builds
 * the binding only when every lookup succeeds. The first miss ends the search and throws with that
 * id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import apkmanager.stringen.v1.StringDecoder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.AvatarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ProfileBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView animatedEmojiDrawables;

   @NonNull
   public final TextView backButton;

   /**
    * Holds the AvatarView found under ViewIds.Y, the same constant SettingsBinding stores as
    * avatar.
    */
   @NonNull
   public final AvatarView bottomLayout;

   @NonNull
   public final LinearLayout containerLayout;

   /**
    * Bound to ViewIds.A8; the cast in bind requires an AppCompatImageView there.
    */
   @NonNull
   public final AppCompatImageView dataLayout;

   @NonNull
   public final RecyclerView gifImage;

   /**
    * Holds the SmartRefreshLayout under ViewIds.Z8, a constant also bound by SettingsBinding and
    * TabsBinding.
    */
   @NonNull
   public final SmartRefreshLayout iconImage;

   @NonNull
   public final TextView inputText;

   @NonNull
   public final TextView title;

   /**
    * Takes views in bind's lookup order, not field order. Four parameters share the TextView type,
    * so a swapped argument in bind would compile but land in the wrong field.
    */
   private ProfileBinding(@NonNull final LinearLayout rootView,
           @NonNull final AvatarView bottomLayout, @NonNull final TextView backButton,
           @NonNull final TextView animatedEmojiDrawables,
           @NonNull final LinearLayout containerLayout, @NonNull final AppCompatImageView dataLayout,
           @NonNull final RecyclerView gifImage, @NonNull final SmartRefreshLayout iconImage,
           @NonNull final TextView title, @NonNull final TextView inputText) {
      this.rootView = rootView;
      this.bottomLayout = bottomLayout;
      this.backButton = backButton;
      this.animatedEmojiDrawables = animatedEmojiDrawables;
      this.containerLayout = containerLayout;
      this.dataLayout = dataLayout;
      this.gifImage = gifImage;
      this.iconImage = iconImage;
      this.title = title;
      this.inputText = inputText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * For example, if the AvatarView and the two TextViews are found but ViewIds.l8 yields null, id
    * stays l8 and the remaining five lookups are skipped. The thrown message then carries l8's
    * resource name.
    */
   @NonNull
   public static ProfileBinding bind(@NonNull final View rootView) {
      // Leaves the block with the id of the first view that is missing.
      int id;
      missingId: {
         id = ViewIds.Y;
         AvatarView bottomLayout = (AvatarView) ViewBindings.findChildViewById(rootView, id);
         if (bottomLayout == null) {
            break missingId;
         }

         id = ViewIds.g7;
         TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (backButton == null) {
            break missingId;
         }

         // ViewIds.k7 is also looked up as a TextView by ChatRoomBinding and SettingsBinding.
         id = ViewIds.k7;
         TextView animatedEmojiDrawables = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (animatedEmojiDrawables == null) {
            break missingId;
         }

         id = ViewIds.l8;
         LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (containerLayout == null) {
            break missingId;
         }

         id = ViewIds.A8;
         AppCompatImageView dataLayout = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
         if (dataLayout == null) {
            break missingId;
         }

         id = ViewIds.T8;
         RecyclerView gifImage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (gifImage == null) {
            break missingId;
         }

         id = ViewIds.Z8;
         // The cast needs the view under Z8 to be a SmartRefreshLayout. Any other type there
         // throws ClassCastException instead of the missing-view NullPointerException.
         SmartRefreshLayout iconImage = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
         if (iconImage == null) {
            break missingId;
         }

         id = ViewIds.ld;
         TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (title == null) {
            break missingId;
         }

         id = ViewIds.Bd;
         TextView inputText = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (inputText == null) {
            break missingId;
         }

         // Reached only after all nine views were found; the root must be a LinearLayout for the
         // cast to succeed.
         return new ProfileBinding((LinearLayout) rootView, bottomLayout, backButton, animatedEmojiDrawables, containerLayout, dataLayout, gifImage, iconImage, title, inputText);
      }
      // Resolves the id held at the break into a readable resource name for the exception.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
   }

   @NonNull
   public static ProfileBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ProfileBinding inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // The root is inflated with parent for layout params, added to parent only when
      // attachToParent is true, and bound afterwards.
      View root = inflater.inflate(StringIds.stringLowerGSecond, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
