/*
 * Exposes typed references to twelve child views of an inflated layout rooted in a LinearLayout,
 * including two SwitchViews, an AvatarView, a SmartRefreshLayout and six LinearLayouts. inflate
 * loads StringIds.stringLowerJ, may attach the root to a parent, and passes it to bind. bind looks
 * the views up one by one by ViewIds constant and calls the private constructor only after every
 * lookup returns non-null, so no field is null. Otherwise it throws with the resource name of the
 * first missing id.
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

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import apkmanager.stringen.v1.StringDecoder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.AvatarView;
import com.chat.base.ui.components.SwitchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SettingsBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Holds the AvatarView under ViewIds.Y, the same constant ProfileBinding stores as
    * bottomLayout.
    */
   @NonNull
   public final AvatarView avatar;

   @NonNull
   public final LinearLayout bottomLayout;

   @NonNull
   public final AppCompatImageView imageView;

   /**
    * Typed LinearLayout; bind casts the view under ViewIds.r9 to LinearLayout, so any other view
    * class under that id fails the cast.
    */
   @NonNull
   public final LinearLayout messageList;

   @NonNull
   public final TextView nameText;

   @NonNull
   public final SmartRefreshLayout refreshLayout;

   /**
    * rowA through rowD are LinearLayouts found under ViewIds.i1, E1, T3 and Z6 in that order.
    */
   @NonNull
   public final LinearLayout rowA;

   @NonNull
   public final LinearLayout rowB;

   @NonNull
   public final LinearLayout rowC;

   @NonNull
   public final LinearLayout rowD;

   /**
    * switchA and switchB are both SwitchView, found under ViewIds.d7 and ViewIds.Bb respectively.
    */
   @NonNull
   public final SwitchView switchA;

   @NonNull
   public final SwitchView switchB;

   /**
    * Follows bind's lookup order. Six parameters are LinearLayout and two are SwitchView, so
    * reordering arguments in bind's call would compile yet mix up rows, switches and containers.
    */
   private SettingsBinding(@NonNull final LinearLayout rootView,
           @NonNull final AppCompatImageView imageView, @NonNull final AvatarView avatar,
           @NonNull final LinearLayout rowA,
           @NonNull final LinearLayout rowB, @NonNull final LinearLayout rowC,
           @NonNull final LinearLayout rowD, @NonNull final LinearLayout bottomLayout,
           @NonNull final SwitchView switchA,
           @NonNull final TextView nameText, @NonNull final SmartRefreshLayout refreshLayout,
           @NonNull final LinearLayout messageList, @NonNull final SwitchView switchB) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.avatar = avatar;
      this.rowA = rowA;
      this.rowB = rowB;
      this.rowC = rowC;
      this.rowD = rowD;
      this.bottomLayout = bottomLayout;
      this.switchA = switchA;
      this.nameText = nameText;
      this.refreshLayout = refreshLayout;
      this.messageList = messageList;
      this.switchB = switchB;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * Lookups run in the order p, Y, i1, E1, T3, Z6, a7, d7, k7, Z8, r9, Bb. If only ViewIds.Z6 is
    * missing, the first five succeed, id is Z6 at the break, and the exception names Z6 while a7
    * through Bb are never checked.
    */
   @NonNull
   public static SettingsBinding bind(@NonNull final View rootView) {
      // Leaves the block with the id of the first view that is missing.
      int id;
      missingId: {
         id = ViewIds.p;
         AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
         if (imageView == null) {
            break missingId;
         }

         id = ViewIds.Y;
         AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
         if (avatar == null) {
            break missingId;
         }

         id = ViewIds.i1;
         LinearLayout rowA = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowA == null) {
            break missingId;
         }

         id = ViewIds.E1;
         LinearLayout rowB = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowB == null) {
            break missingId;
         }

         id = ViewIds.T3;
         LinearLayout rowC = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowC == null) {
            break missingId;
         }

         id = ViewIds.Z6;
         LinearLayout rowD = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowD == null) {
            break missingId;
         }

         id = ViewIds.a7;
         LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (bottomLayout == null) {
            break missingId;
         }

         id = ViewIds.d7;
         SwitchView switchA = (SwitchView) ViewBindings.findChildViewById(rootView, id);
         if (switchA == null) {
            break missingId;
         }

         // ViewIds.k7 is the same constant that ChatRoomBinding and ProfileBinding look up as a
         // TextView.
         id = ViewIds.k7;
         TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (nameText == null) {
            break missingId;
         }

         id = ViewIds.Z8;
         SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
         if (refreshLayout == null) {
            break missingId;
         }

         id = ViewIds.r9;
         LinearLayout messageList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (messageList == null) {
            break missingId;
         }

         id = ViewIds.Bb;
         SwitchView switchB = (SwitchView) ViewBindings.findChildViewById(rootView, id);
         if (switchB == null) {
            break missingId;
         }

         // Reached only when all twelve views were found; the root cast requires a LinearLayout.
         return new SettingsBinding((LinearLayout) rootView, imageView, avatar, rowA, rowB, rowC, rowD, bottomLayout, switchA, nameText, refreshLayout, messageList, switchB);
      }
      // Converts the id that caused the break into its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
   }

   @NonNull
   public static SettingsBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SettingsBinding inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // The root is inflated with parent for layout params, attached only when attachToParent is
      // true, then bound.
      View root = inflater.inflate(StringIds.stringLowerJ, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
