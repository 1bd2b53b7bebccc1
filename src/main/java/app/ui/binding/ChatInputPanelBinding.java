/*
 * Holds direct references to the views of a chat input layout on a data binding base class, so
 * callers reach the text field, panel switching views, lists and nested bindings without repeated
 * lookups. The class is abstract with a protected constructor, so only a subclass creates it. That
 * subclass finds the views and passes them in, and the base constructor receives the binding
 * component, root view and local field count. Every field is final and set once in the
 * constructor, so the references never change for the life of the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.ui.components.ContactEditText;
import com.chat.base.views.blurview.ShapeBlurView;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

public abstract class ChatInputPanelBinding extends ViewDataBinding {
  public final ShapeBlurView blurView;

  public final LinearLayout linearLayout1;

  public final LinearLayout linearLayout2;

  public final FrameLayout frameLayout1;

  /**
   * Nested binding for an included layout rather than a single view; its own fields reach the
   * views inside that include.
   */
  public final CounterProgressBinding counterProgress;

  public final LinearLayout linearLayout3;

  public final RelativeContentContainer contentContainer;

  public final ContactEditText editText;

  /**
   * Typed as a plain View, so callers get only View methods here unless they cast.
   */
  public final View view;

  public final AppCompatImageView imageView1;

  public final FrameLayout frameLayout2;

  public final TextView textView1;

  public final AppCompatImageView imageView2;

  public final AppCompatImageView imageView3;

  public final AppCompatImageView imageView4;

  public final LinearLayout linearLayout4;

  public final LinearLayout linearLayout5;

  public final PanelContainer panelContainer;

  public final PanelView panelView;

  public final PanelSwitchLayout panelSwitchLayout;

  public final FrameLayout frameLayout3;

  public final LinearLayout linearLayout6;

  public final RecyclerView recyclerView1;

  public final FrameLayout frameLayout4;

  public final RelativeLayout relativeLayout;

  public final LinearLayout linearLayout7;

  public final LinearLayout linearLayout8;

  public final AppCompatImageView imageView5;

  public final TextView textView2;

  public final RecyclerView recyclerView2;

  /**
   * Nested binding for an included message row; MessageItemBinding binds that row from its
   * LinearLayout root and exposes the same view twice, as its root and as rootLayout.
   */
  public final MessageItemBinding messageItem;

  /**
   * Arguments are stored by position, so a caller must pass the views in exactly this order;
   * swapping two of the same type, such as imageView2 and imageView3, would compile and point
   * those fields at each other's views.
   */
  protected ChatInputPanelBinding(Object bindingComponent, View root, int localFieldCount, ShapeBlurView blurView, LinearLayout linearLayout1, LinearLayout linearLayout2, FrameLayout frameLayout1, CounterProgressBinding counterProgress, LinearLayout linearLayout3, RelativeContentContainer contentContainer, ContactEditText editText, View view, AppCompatImageView imageView1, FrameLayout frameLayout2, TextView textView1, AppCompatImageView imageView2, AppCompatImageView imageView3, AppCompatImageView imageView4, LinearLayout linearLayout4, LinearLayout linearLayout5, PanelContainer panelContainer, PanelView panelView, PanelSwitchLayout panelSwitchLayout, FrameLayout frameLayout3, LinearLayout linearLayout6, RecyclerView recyclerView1, FrameLayout frameLayout4, RelativeLayout relativeLayout, LinearLayout linearLayout7, LinearLayout linearLayout8, AppCompatImageView imageView5, TextView textView2, RecyclerView recyclerView2, MessageItemBinding messageItem) {
    // The superclass call comes first, as Java requires, and hands the binding component, root and
    // local field count to ViewDataBinding before any field is set.
    super(bindingComponent, root, localFieldCount);
    this.blurView = blurView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.frameLayout1 = frameLayout1;
    this.counterProgress = counterProgress;
    this.linearLayout3 = linearLayout3;
    this.contentContainer = contentContainer;
    this.editText = editText;
    this.view = view;
    this.imageView1 = imageView1;
    this.frameLayout2 = frameLayout2;
    this.textView1 = textView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.panelContainer = panelContainer;
    this.panelView = panelView;
    this.panelSwitchLayout = panelSwitchLayout;
    this.frameLayout3 = frameLayout3;
    this.linearLayout6 = linearLayout6;
    this.recyclerView1 = recyclerView1;
    this.frameLayout4 = frameLayout4;
    this.relativeLayout = relativeLayout;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.imageView5 = imageView5;
    this.textView2 = textView2;
    this.recyclerView2 = recyclerView2;
    this.messageItem = messageItem;
  }
}
