/*
 * Maps the views of a data-binding chat layout onto typed fields. The public constructor has
 * mapBindings fill a 31-slot array from the static id-to-slot table. The private constructor then
 * casts each slot and passes the views to the ChatInputPanelBinding superclass. Slots 2 and 3 hold
 * included layouts, which are wrapped in MessageItemBinding and CounterProgressBinding when
 * present. No expressions are bound, so dirtyFlags only marks whether a rebind is pending:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.ViewIds;

import com.chat.base.ui.components.ContactEditText;
import com.chat.base.views.blurview.ShapeBlurView;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

public class ChatFragmentBinding extends ChatInputPanelBinding {
		/**
		 * Left null, so mapBindings gets no include list; the two included layouts are instead
		 * bound by hand from their slots in the private constructor.
		 */
		private static final ViewDataBinding.IncludedLayouts includedLayouts;
		
		/**
		 * Maps a view id to its slot in the array that mapBindings fills. Slots 0 and 1 are not
		 * listed; the constructor casts them as a LinearLayout and a RelativeLayout.
		 */
		private static final SparseIntArray viewIdMap;
		
		static {
				includedLayouts = null;
				viewIdMap = new SparseIntArray();
				viewIdMap.put(ViewIds.message_include, 2);
				viewIdMap.put(ViewIds.counter_include, 3);
				viewIdMap.put(ViewIds.panel_switch_layout, 4);
				viewIdMap.put(ViewIds.content_container, 5);
				viewIdMap.put(ViewIds.input_icon, 6);
				viewIdMap.put(ViewIds.blur_view, 7);
				viewIdMap.put(ViewIds.recycler_view, 8);
				viewIdMap.put(ViewIds.list_frame, 9);
				viewIdMap.put(ViewIds.list_footer, 10);
				viewIdMap.put(ViewIds.top_bar, 11);
				viewIdMap.put(ViewIds.notice_layout, 12);
				viewIdMap.put(ViewIds.notice_text, 13);
				viewIdMap.put(ViewIds.header_frame, 14);
				viewIdMap.put(ViewIds.action_bar, 15);
				viewIdMap.put(ViewIds.avatar_frame, 16);
				viewIdMap.put(ViewIds.panel_frame, 17);
				viewIdMap.put(ViewIds.tool_layout, 18);
				viewIdMap.put(ViewIds.input_row, 19);
				viewIdMap.put(ViewIds.edit_row, 20);
				viewIdMap.put(ViewIds.edit_icon, 21);
				viewIdMap.put(ViewIds.contact_edit, 22);
				viewIdMap.put(ViewIds.hint_text, 23);
				viewIdMap.put(ViewIds.extra_icon, 24);
				viewIdMap.put(ViewIds.trailing_icon, 25);
				viewIdMap.put(ViewIds.divider_view, 26);
				viewIdMap.put(ViewIds.corner_icon, 27);
				viewIdMap.put(ViewIds.extra_list, 28);
				viewIdMap.put(ViewIds.panel_container, 29);
				viewIdMap.put(ViewIds.panel_view, 30);
		}

		/**
		 * Pending-rebind marker guarded by this object's lock: -1 during construction, 1 after
		 * invalidateAll, 0 once executeBindings has run.
		 */
		private long dirtyFlags;

		public ChatFragmentBinding(DataBindingComponent bindingComponent, View root) {
				// 31 is the slot count, one more than the highest slot in viewIdMap (30), so every
				// mapped id has a place in the array.
				this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includedLayouts, viewIdMap));
		}
		
		private ChatFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
				// Arguments follow the superclass parameter order, not slot order, so the first is
				// slot 7 and the second is slot 15. A missing included view yields a null
				// sub-binding rather than a failed bind.
				super(bindingComponent, root, 0, (ShapeBlurView) bindings[7], (LinearLayout) bindings[15], (LinearLayout) bindings[11], (FrameLayout) bindings[16], bindings[3] != null ? CounterProgressBinding.bind((View) bindings[3]) : null, (LinearLayout) bindings[18], (RelativeContentContainer) bindings[5], (ContactEditText) bindings[22], (View) bindings[26], (AppCompatImageView) bindings[24], (FrameLayout) bindings[14], (TextView) bindings[23], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[25], (AppCompatImageView) bindings[21], (LinearLayout) bindings[20], (LinearLayout) bindings[19], (PanelContainer) bindings[29], (PanelView) bindings[30], (PanelSwitchLayout) bindings[4], (FrameLayout) bindings[17], (LinearLayout) bindings[12], (RecyclerView) bindings[8], (FrameLayout) bindings[9], (RelativeLayout) bindings[1], (LinearLayout) bindings[0], (LinearLayout) bindings[10], (AppCompatImageView) bindings[27], (TextView) bindings[13], (RecyclerView) bindings[28], bindings[2] != null ? MessageItemBinding.bind((View) bindings[2]) : null);
				
				dirtyFlags = -1L;
				// Clears the tags on these two views once the slot lookup is done.
				relativeLayout.setTag((java.lang.Object) null);
				linearLayout7.setTag((java.lang.Object) null);
				// Links this binding to the root view so it can be retrieved from that view later.
				setRootTag(root);
				invalidateAll();
		}
		
		@Override
		protected void executeBindings() {
				synchronized(this) {
						// There are no expressions to evaluate, so running the bindings only marks
						// them as done.
						dirtyFlags = 0L;
				}
		}
		
		@Override
		public boolean hasPendingBindings() {
				synchronized(this) {
						return (dirtyFlags != 0L);
				}
		}
		
		@Override
		public void invalidateAll() {
				synchronized(this) {
						dirtyFlags = 1L;
				}
				// Runs after the lock is released; hasPendingBindings reports true until
				// executeBindings clears the flag.
				requestRebind();
		}
		
		@Override
		protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
				// No observable fields are registered, so a field change never triggers a rebind.
				return false;
		}
		
		@Override
		public boolean setVariable(int variableId, Object variable) {
				// Returns true for any variable id and stores nothing.
				return true;
		}
}
