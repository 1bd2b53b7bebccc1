/*
 * Collects typed references to ten child views of an inflated layout with a LinearLayout root:
 * four RecyclerViews, a ViewPager2, a SmartRefreshLayout, a Button, a LinearLayout and two
 * TextViews. inflate loads StringIds.stringLowerHSecond, optionally adds the root to a parent, and
 * calls bind. bind fetches the views by ViewIds constant in a fixed order and builds the binding
 * only when all are found; otherwise it throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import apkmanager.stringen.v1.StringDecoder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TabsBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView backButton;

   /**
    * Holds a Button; bind casts the view under ViewIds.J2 to Button.
    */
   @NonNull
   public final Button bottomLayout;

   @NonNull
   public final LinearLayout contentLayout;

   /**
    * This is one of four RecyclerView fields, together with itemList, messageList and rootView1,
    * found under ViewIds.U0, f7, J and K2 respectively.
    */
   @NonNull
   public final RecyclerView inputText;

   @NonNull
   public final RecyclerView itemList;

   @NonNull
   public final RecyclerView messageList;

   @NonNull
   public final SmartRefreshLayout refreshLayout;

   /**
    * A RecyclerView child under ViewIds.K2, not the layout root; the root is the private rootView
    * field.
    */
   @NonNull
   public final RecyclerView rootView1;

   /**
    * Holds the ViewPager2 found under ViewIds.q0.
    */
   @NonNull
   public final ViewPager2 textA;

   @NonNull
   public final TextView titleText;

   /**
    * Parameters follow bind's lookup order. Four are RecyclerView and two are TextView, so
    * swapping same-typed arguments in bind's call would compile but bind the wrong views to
    * fields.
    */
   private TabsBinding(@NonNull final LinearLayout rootView,
           @NonNull final TextView backButton, @NonNull final RecyclerView messageList,
           @NonNull final ViewPager2 textA,
           @NonNull final RecyclerView inputText, @NonNull final LinearLayout contentLayout,
           @NonNull final Button bottomLayout, @NonNull final RecyclerView rootView1,
           @NonNull final TextView titleText, @NonNull final RecyclerView itemList,
           @NonNull final SmartRefreshLayout refreshLayout) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.messageList = messageList;
      this.textA = textA;
      this.inputText = inputText;
      this.contentLayout = contentLayout;
      this.bottomLayout = bottomLayout;
      this.rootView1 = rootView1;
      this.titleText = titleText;
      this.itemList = itemList;
      this.refreshLayout = refreshLayout;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * Ids are checked in the order I, J, q0, U0, I2, J2, K2, e7, f7, Z8. If ViewIds.K2 is missing,
    * six lookups succeed first and id is K2 when the block is left, so the message names K2.
    */
   @NonNull
   public static TabsBinding bind(@NonNull final View rootView) {
      // Leaves the block with the id of the first view that is missing.
      int id;
      missingId: {
         id = ViewIds.I;
         TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (backButton == null) {
            break missingId;
         }

         id = ViewIds.J;
         RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (messageList == null) {
            break missingId;
         }

         id = ViewIds.q0;
         ViewPager2 textA = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
         if (textA == null) {
            break missingId;
         }

         id = ViewIds.U0;
         RecyclerView inputText = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (inputText == null) {
            break missingId;
         }

         id = ViewIds.I2;
         LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (contentLayout == null) {
            break missingId;
         }

         id = ViewIds.J2;
         Button bottomLayout = (Button) ViewBindings.findChildViewById(rootView, id);
         if (bottomLayout == null) {
            break missingId;
         }

         id = ViewIds.K2;
         RecyclerView rootView1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (rootView1 == null) {
            break missingId;
         }

         id = ViewIds.e7;
         TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         id = ViewIds.f7;
         RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (itemList == null) {
            break missingId;
         }

         // ViewIds.Z8 is also bound as a SmartRefreshLayout by ProfileBinding and SettingsBinding.
         id = ViewIds.Z8;
         SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
         if (refreshLayout == null) {
            break missingId;
         }

         // Reached only when all ten lookups returned non-null; the root cast throws
         // ClassCastException unless it is a LinearLayout.
         return new TabsBinding((LinearLayout) rootView, backButton, messageList, textA, inputText, contentLayout, bottomLayout, rootView1, titleText, itemList, refreshLayout);
      }
      // Turns the failing id into its resource name for the exception.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
   }

   @NonNull
   public static TabsBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static TabsBinding inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Inflates against parent without attaching; the explicit addView runs only when
      // attachToParent is true, and it runs before bind can throw.
      View root = inflater.inflate(StringIds.stringLowerHSecond, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
