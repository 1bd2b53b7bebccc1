/*
 * Binds the nine child views of the progressItem layout to public fields beside the LinearLayout
 * root; among them are a Button, a ProgressBar and several TextViews. inflate and
 * inflateWithParent inflate LayoutIds.progressItem and call bind, which looks the children up in
 * order. bind returns the binding only if every one exists; otherwise it throws a
 * NullPointerException built from the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import apkmanager.stringen.v1.H264ec052;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressItemBinding implements ViewBinding {
	private final LinearLayout root;
	public final Button actionButton;
	public final TextView titleView;
	public final TextView messageView;
	public final ProgressBar progressBar;
	public final TextView labelView;
	public final TextView valueView;
	public final LinearLayout rowLayout;
	public final TextView hintView;
	public final TextView footerView;
	/**
	 * Called only from bind once all nine views are known to be non-null, so the argument order
	 * there must follow this parameter list.
	 */
	private ProgressItemBinding(
			LinearLayout root, Button actionButton, TextView titleView, TextView messageView,
			ProgressBar progressBar, TextView labelView, TextView valueView, LinearLayout rowLayout,
			TextView hintView, TextView footerView) {
		this.root = root;
		this.actionButton = actionButton;
		this.titleView = titleView;
		this.messageView = messageView;
		this.progressBar = progressBar;
		this.labelView = labelView;
		this.valueView = valueView;
		this.rowLayout = rowLayout;
		this.hintView = hintView;
		this.footerView = footerView;
	}
	@Override
	public LinearLayout getRoot() {
		return root;
	}
	/**
	 * Each lookup searches the views under rootView. The first null breaks out of the labelled
	 * block, skipping both the remaining lookups and the constructor call.
	 */
	public static ProgressItemBinding bind(View rootView) {
		int id;
		// Leaving this block means the view with the current id is missing.
		notIdentifiedLabel: {
			id = ViewIds.progressActionButton;
			Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.progressTitleView;
			TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.progressMessageView;
			TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (messageView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.progressBar;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.progressLabelView;
			TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (labelView == null) {
				break notIdentifiedLabel;
			}
			// valueView uses ViewIds.valueTextView, a constant InfoCardBinding also resolves. This
			// works because only the tree under this rootView is searched.
			id = ViewIds.valueTextView;
			TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (valueView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.progressRowLayout;
			LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (rowLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.hintTextView;
			TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (hintView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.progressFooterView;
			TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (footerView == null) {
				break notIdentifiedLabel;
			}
			// The root cast happens last, so a root that is not a LinearLayout is detected only
			// after all nine children were found.
			return new ProgressItemBinding((LinearLayout) rootView, actionButton, titleView, messageView,
					progressBar, labelView, valueView, rowLayout, hintView, footerView
			);
		}
		// id is the constant of the lookup that failed, so the message names exactly that view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
	}
	public static ProgressItemBinding inflate(LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}
	public static ProgressItemBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflated against parent but not attached, so layout parameters come from parent while
		// attaching stays under the control of attachToParent.
		View root = inflater.inflate(LayoutIds.progressItem, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after addView, so a missing child throws with the view already attached to
		// parent.
		return bind(root);
	}
}
