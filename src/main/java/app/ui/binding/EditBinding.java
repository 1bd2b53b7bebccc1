/*
 * Wraps an inflated layout with a LinearLayout root and its single AppCompatEditText child, found
 * under ViewIds.h7. inflate loads StringIds.stringLowerKAlt and calls bind, which throws a
 * NullPointerException carrying the id's resource name if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import apkmanager.stringen.v1.StringDecoder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Holds an AppCompatEditText under the name backButton; the cast in bind requires the view
    * under ViewIds.h7 to be that class or a subclass.
    */
   @NonNull
   public final AppCompatEditText backButton;

   private EditBinding(@NonNull final LinearLayout rootView,
           @NonNull final AppCompatEditText backButton) {
      this.rootView = rootView;
      this.backButton = backButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static EditBinding bind(@NonNull final View rootView) {
      // Leaves the block with the id of the view if it is missing.
      int id;
      missingId: {
         id = ViewIds.h7;
         AppCompatEditText backButton = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
         if (backButton == null) {
            break missingId;
         }

         // Reached only when the lookup succeeded; the root itself must be a LinearLayout or the
         // cast throws ClassCastException.
         return new EditBinding((LinearLayout) rootView, backButton);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
   }

   @NonNull
   public static EditBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static EditBinding inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // The root is inflated against parent for layout params but attached separately, and only
      // when attachToParent is true.
      View root = inflater.inflate(StringIds.stringLowerKAlt, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
