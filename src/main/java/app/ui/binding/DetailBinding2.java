/*
 * Binds one inflated layout with a LinearLayout root to two TextViews, a RecyclerView and a nested
 * RootOnlyBinding, giving callers typed fields in place of id lookups. inflate loads
 * StringIds.stringLowerJAlt, may add the root to a parent, and passes it to bind. bind finds each
 * view by a ViewIds constant in a fixed order, wraps the last one, and throws naming the first id
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DetailBinding2 implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final RecyclerView itemList;

   /**
    * Holds a binding object rather than a view: bind finds the View under ViewIds.Na and wraps it
    * with RootOnlyBinding.bind before storing it here.
    */
   @NonNull
   public final RootOnlyBinding row;

   /**
    * Parameter names differ from the fields they fill. The first TextView becomes titleText, the
    * second becomes subtitleText, the RecyclerView becomes itemList and the wrapped binding
    * becomes row; swapping the two TextView arguments would compile but exchange them.
    */
   private DetailBinding2(@NonNull final LinearLayout rootView, @NonNull final TextView backButton,
           @NonNull final TextView containerLayout,
           @NonNull final RecyclerView dataLayout, @NonNull final RootOnlyBinding gifImage) {
      this.rootView = rootView;
      this.titleText = backButton;
      this.subtitleText = containerLayout;
      this.itemList = dataLayout;
      this.row = gifImage;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DetailBinding2 bind(@NonNull final View rootView) {
      // Leaves the block with the id of the first view that is missing.
      int id;
      missingId: {
         id = ViewIds.p3;
         TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (backButton == null) {
            break missingId;
         }

         id = ViewIds.D3;
         TextView containerLayout = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (containerLayout == null) {
            break missingId;
         }

         // ViewIds.T8 is the same constant that ProfileBinding looks up as its RecyclerView.
         id = ViewIds.T8;
         RecyclerView dataLayout = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (dataLayout == null) {
            break missingId;
         }

         id = ViewIds.Na;
         // Looked up as a plain View with no cast, because it is only passed on to
         // RootOnlyBinding.bind.
         View gifImage = ViewBindings.findChildViewById(rootView, id);
         if (gifImage == null) {
            break missingId;
         }
         // Runs only after the null check, so this path never hands null to RootOnlyBinding.bind;
         // anything that call throws passes straight out of this method.
         RootOnlyBinding gifImageBinding = RootOnlyBinding.bind(gifImage);

         return new DetailBinding2((LinearLayout) rootView, backButton, containerLayout, dataLayout, gifImageBinding);
      }
      // Converts the failing id into its resource name so the exception identifies which of the
      // four views was absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
   }

   @NonNull
   public static DetailBinding2 inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DetailBinding2 inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // The root is inflated against parent so it gets layout params, but it is added to parent
      // only when attachToParent is true; bind runs either way.
      View root = inflater.inflate(StringIds.stringLowerJAlt, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
