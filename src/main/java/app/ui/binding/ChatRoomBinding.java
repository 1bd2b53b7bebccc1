/*
 * Holds typed references to seventeen child views of one inflated layout whose root is a
 * LinearLayout, so callers reach them as fields instead of looking them up by id. Both inflate
 * overloads inflate the layout resource StringIds.stringJ, optionally add the root to a parent,
 * and then hand the root to bind. bind looks up each child by a ViewIds constant in a fixed order
 * and passes them all to the private constructor. If any lookup fails it throws instead, so a
 * returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Every field is final and is assigned only in the private constructor, and only bind calls that
 * constructor, so the view references cannot change after construction.
 */
public final class ChatRoomBinding implements ViewBinding {
   /**
    * The bound root is kept private and exposed through getRoot; it is the same View object that
    * was passed to bind, cast to LinearLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView backButton;

   @NonNull
   public final LinearLayout bottomLayout;

   @NonNull
   public final LinearLayout contentLayout;

   /**
    * Typed as a plain View, so bind stores whatever view carries ViewIds.T5 without any cast.
    */
   @NonNull
   public final View divider;

   @NonNull
   public final ImageView iconImage;

   @NonNull
   public final EditText inputText;

   /**
    * Found under ViewIds.Q1; the other RecyclerView, secondList, comes from ViewIds.r5.
    */
   @NonNull
   public final RecyclerView messageList;

   @NonNull
   public final FrameLayout overlayLayout;

   /**
    * ViewIds.r5 is also the constant that SearchBinding2 looks up for its RecyclerView.
    */
   @NonNull
   public final RecyclerView secondList;

   @NonNull
   public final TextView textA;

   @NonNull
   public final TextView textB;

   @NonNull
   public final TextView textC;

   @NonNull
   public final TextView textD;

   @NonNull
   public final TextView textE;

   @NonNull
   public final TextView textF;

   @NonNull
   public final TextView textG;

   @NonNull
   public final TextView titleText;

   /**
    * Parameters follow bind's lookup order, not the field order. Ten parameters share the TextView
    * type, so reordering the arguments in bind's call would still compile but would attach views
    * to the wrong fields.
    */
   private ChatRoomBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView backButton,
           @NonNull final LinearLayout contentLayout, @NonNull final EditText inputText,
           @NonNull final RecyclerView messageList, @NonNull final TextView titleText,
           @NonNull final RecyclerView secondList, @NonNull final LinearLayout bottomLayout,
           @NonNull final View divider, @NonNull final TextView textA,
           @NonNull final TextView textB, @NonNull final TextView textC,
           @NonNull final TextView textD, @NonNull final TextView textE,
           @NonNull final TextView textF, @NonNull final FrameLayout overlayLayout,
           @NonNull final TextView textG, @NonNull final ImageView iconImage) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.contentLayout = contentLayout;
      this.inputText = inputText;
      this.messageList = messageList;
      this.titleText = titleText;
      this.secondList = secondList;
      this.bottomLayout = bottomLayout;
      this.divider = divider;
      this.textA = textA;
      this.textB = textB;
      this.textC = textC;
      this.textD = textD;
      this.textE = textE;
      this.textF = textF;
      this.overlayLayout = overlayLayout;
      this.textG = textG;
      this.iconImage = iconImage;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      // Returns the view handed to bind, which for the inflate overloads is the freshly inflated
      // layout root.
      return rootView;
   }

   /**
    * Each step writes id before searching, so when a break leaves the labelled block, id names
    * exactly the view that failed. For example, if the views for V and N1 are found but the
    * EditText under ViewIds.O1 is not, id is O1 and the remaining fourteen lookups never run.
    */
   @NonNull
   public static ChatRoomBinding bind(@NonNull final View rootView) {
      // Leaves the block with the id of the first view that is missing.
      int id;
      missingId: {
         id = ViewIds.V;
         // ViewBindings.findChildViewById searches the views inside the root and returns null when
         // none has the id. If a view with that id exists but has another type, the cast throws
         // ClassCastException rather than taking the missing-view path.
         ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (backButton == null) {
            break missingId;
         }

         id = ViewIds.N1;
         LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (contentLayout == null) {
            break missingId;
         }

         id = ViewIds.O1;
         EditText inputText = (EditText) ViewBindings.findChildViewById(rootView, id);
         if (inputText == null) {
            break missingId;
         }

         id = ViewIds.Q1;
         RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (messageList == null) {
            break missingId;
         }

         id = ViewIds.Z1;
         TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         id = ViewIds.r5;
         RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (secondList == null) {
            break missingId;
         }

         id = ViewIds.R5;
         LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (bottomLayout == null) {
            break missingId;
         }

         id = ViewIds.T5;
         View divider = ViewBindings.findChildViewById(rootView, id);
         if (divider == null) {
            break missingId;
         }

         id = ViewIds.V5;
         TextView textA = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (textA == null) {
            break missingId;
         }

         id = ViewIds.O6;
         TextView textB = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (textB == null) {
            break missingId;
         }

         id = ViewIds.k7;
         TextView textC = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (textC == null) {
            break missingId;
         }

         id = ViewIds.ta;
         TextView textD = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (textD == null) {
            break missingId;
         }

         id = ViewIds.sc;
         TextView textE = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (textE == null) {
            break missingId;
         }

         id = ViewIds.Dd;
         TextView textF = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (textF == null) {
            break missingId;
         }

         id = ViewIds.Ed;
         FrameLayout overlayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
         if (overlayLayout == null) {
            break missingId;
         }

         id = ViewIds.Gd;
         TextView textG = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (textG == null) {
            break missingId;
         }

         id = ViewIds.Id;
         ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (iconImage == null) {
            break missingId;
         }

         // Reached only when all seventeen lookups succeeded. The root cast throws
         // ClassCastException if the view passed to bind is not a LinearLayout.
         return new ChatRoomBinding((LinearLayout) rootView, backButton, contentLayout, inputText, messageList, titleText, secondList, bottomLayout, divider, textA, textB, textC, textD, textE, textF, overlayLayout, textG, iconImage);
      }
      // getResourceName turns the numeric id into its full resource name, so the failure message
      // names the missing view rather than a raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      // The message is the decoded prefix with the resource name appended, and the throw replaces
      // returning a partly filled binding.
      throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
   }

   @NonNull
   public static ChatRoomBinding inflate(@NonNull final LayoutInflater inflater) {
      // Inflates with no parent, so the root gets no layout params from a container and stays
      // detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ChatRoomBinding inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // The inflater always receives false. Passing parent still lets it build layout params for
      // the root, but attaching is left to the explicit addView below.
      View root = inflater.inflate(StringIds.stringJ, parent, false);
      // addView runs before bind, so if a view is missing, the exception is thrown after the root
      // has already been added to the parent.
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
