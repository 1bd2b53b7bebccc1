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
import y1.a_2;
import y1.b_2;

public final class DetailBinding2 implements a_2 {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView backButton;

   @NonNull
   public final TextView containerLayout;

   @NonNull
   public final RecyclerView dataLayout;

   @NonNull
   public final RootOnlyBinding gifImage;

   private DetailBinding2(@NonNull final LinearLayout rootView, @NonNull final TextView backButton,
           @NonNull final TextView containerLayout,
           @NonNull final RecyclerView dataLayout, @NonNull final RootOnlyBinding gifImage) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.containerLayout = containerLayout;
      this.dataLayout = dataLayout;
      this.gifImage = gifImage;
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
         TextView backButton = (TextView) b_2.a(rootView, id);
         if (backButton == null) {
            break missingId;
         }

         id = ViewIds.D3;
         TextView containerLayout = (TextView) b_2.a(rootView, id);
         if (containerLayout == null) {
            break missingId;
         }

         id = ViewIds.T8;
         RecyclerView dataLayout = (RecyclerView) b_2.a(rootView, id);
         if (dataLayout == null) {
            break missingId;
         }

         id = ViewIds.Na;
         View gifImage = b_2.a(rootView, id);
         if (gifImage == null) {
            break missingId;
         }
         RootOnlyBinding gifImageBinding = RootOnlyBinding.bind(gifImage);

         return new DetailBinding2((LinearLayout) rootView, backButton, containerLayout, dataLayout, gifImageBinding);
      }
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
      View root = inflater.inflate(StringIds.stringLowerJAlt, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
