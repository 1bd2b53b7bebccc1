/*
 * Binds an inflated layout with a LinearLayout root to an EditText, a RecyclerView and three
 * TextViews, so callers use fields instead of id lookups. inflate loads StringIds.stringK, may add
 * the root to the given parent, and then calls bind. bind checks the five ids in order and either
 * builds the binding or throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import apkmanager.stringen.v1.StringDecoder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBinding2 implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Holds the EditText found under ViewIds.W1, the first view bind looks for.
    */
   @NonNull
   public final EditText containerLayout;

   @NonNull
   public final TextView dataLayout;

   @NonNull
   public final TextView gifImage;

   /**
    * Found under ViewIds.r5, the same constant ChatRoomBinding uses for its secondList
    * RecyclerView.
    */
   @NonNull
   public final RecyclerView messageList;

   /**
    * rootView1 is a TextView child found under ViewIds.Nd, not the layout root; the root stays in
    * the private rootView field.
    */
   @NonNull
   public final TextView rootView1;

   /**
    * Arguments arrive in bind's lookup order. The three TextView parameters are interchangeable to
    * the compiler, so their order in bind's call decides which field each view lands in.
    */
   private SearchBinding2(@NonNull final LinearLayout rootView,
           @NonNull final EditText containerLayout, @NonNull final RecyclerView messageList,
           @NonNull final TextView dataLayout,
           @NonNull final TextView gifImage, @NonNull final TextView rootView1) {
      this.rootView = rootView;
      this.containerLayout = containerLayout;
      this.messageList = messageList;
      this.dataLayout = dataLayout;
      this.gifImage = gifImage;
      this.rootView1 = rootView1;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * If the EditText under ViewIds.W1 is absent, id is still W1 when the block is left, so none of
    * the other four lookups run.
    */
   @NonNull
   public static SearchBinding2 bind(@NonNull final View rootView) {
      // Leaves the block with the id of the first view that is missing.
      int id;
      missingId: {
         id = ViewIds.W1;
         EditText containerLayout = (EditText) ViewBindings.findChildViewById(rootView, id);
         if (containerLayout == null) {
            break missingId;
         }

         id = ViewIds.r5;
         RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (messageList == null) {
            break missingId;
         }

         id = ViewIds.qd;
         TextView dataLayout = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (dataLayout == null) {
            break missingId;
         }

         id = ViewIds.Fd;
         TextView gifImage = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (gifImage == null) {
            break missingId;
         }

         id = ViewIds.Nd;
         TextView rootView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (rootView1 == null) {
            break missingId;
         }

         // Built only when every lookup returned non-null; casting the root fails with
         // ClassCastException unless it is a LinearLayout.
         return new SearchBinding2((LinearLayout) rootView, containerLayout, messageList, dataLayout, gifImage, rootView1);
      }
      // The id left over from the failed step is converted to its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
   }

   @NonNull
   public static SearchBinding2 inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SearchBinding2 inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // The root is inflated against parent without attaching it; addView runs only when
      // attachToParent is true, and before bind.
      View root = inflater.inflate(StringIds.stringK, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
