/*
 * Binds the child views of the switchRow layout to public fields alongside the LinearLayout root,
 * including a SwitchView toggle, two AppCompatImageView icons and several LinearLayout containers.
 * inflate and inflateWithParent inflate LayoutIds.switchRow and call bind. bind resolves ten ids
 * in order and throws a NullPointerException with the resource name of the first missing id if any
 * is absent. The fields are not filled one to one from the ids, because the root view occupies two
 * of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.H264ec052;

import com.chat.base.ui.components.SwitchView;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
	private final LinearLayout root;
	public final LinearLayout firstLayout;
	/**
	 * Same object as root, so changes made through secondLayout act on the whole row.
	 */
	public final LinearLayout secondLayout;
	/**
	 * Receives the view looked up under ViewIds.switchSecondLayout, because the constructor call
	 * shifts that view one position; no id is looked up for a third layout.
	 */
	public final LinearLayout thirdLayout;
	public final TextView titleView;
	public final SwitchView toggleSwitch;
	public final AppCompatImageView leftIconView;
	public final AppCompatImageView rightIconView;
	public final LinearLayout iconLayout;
	public final TextView labelView;
	public final TextView valueView;
	public final LinearLayout footerLayout;
	/**
	 * bind passes rootView in the third slot and the looked-up second layout in the fourth. From
	 * titleView on, arguments and parameters line up again by name.
	 */
	private SwitchRowBinding(
			LinearLayout root, LinearLayout firstLayout, LinearLayout secondLayout,
			LinearLayout thirdLayout, TextView titleView, SwitchView toggleSwitch,
			AppCompatImageView leftIconView, AppCompatImageView rightIconView, LinearLayout iconLayout,
			TextView labelView, TextView valueView, LinearLayout footerLayout) {
		this.root = root;
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.thirdLayout = thirdLayout;
		this.titleView = titleView;
		this.toggleSwitch = toggleSwitch;
		this.leftIconView = leftIconView;
		this.rightIconView = rightIconView;
		this.iconLayout = iconLayout;
		this.labelView = labelView;
		this.valueView = valueView;
		this.footerLayout = footerLayout;
	}
	@Override
	public LinearLayout getRoot() {
		return root;
	}
	/**
	 * Resolves ten ids beneath rootView in order and stops at the first one missing. The block is
	 * left either by returning the binding or by a break to the throw.
	 */
	public static SwitchRowBinding bind(View rootView) {
		int id;
		// Leaving this block means the view with the current id is missing.
		notIdentifiedLabel: {
			id = ViewIds.switchFirstLayout;
			LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (firstLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.switchSecondLayout;
			LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (secondLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.switchTitleView;
			TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.switchToggle;
			// SwitchView is cast like the platform widgets, so a view of another class under this
			// id throws ClassCastException rather than the missing-view exception.
			SwitchView toggleSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
			if (toggleSwitch == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.switchLeftIconView;
			AppCompatImageView leftIconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (leftIconView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.switchRightIconView;
			AppCompatImageView rightIconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (rightIconView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.switchIconLayout;
			LinearLayout iconLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (iconLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.switchLabelView;
			TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (labelView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.switchValueView;
			TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (valueView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.switchFooterLayout;
			LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (footerLayout == null) {
				break notIdentifiedLabel;
			}
			// The root view is bound both as root and as the second layout field.
			return new SwitchRowBinding((LinearLayout) rootView, firstLayout, (LinearLayout) rootView, secondLayout,
					titleView, toggleSwitch, leftIconView, rightIconView, iconLayout, labelView, valueView,
					footerLayout
			);
		}
		// id keeps the constant of the failed lookup, so getResourceName reports the first missing
		// view in lookup order.
		String missingId = rootView.getResources().getResourceName(id);
		// The message is the interned H264ec052._se_v1 result followed by that name.
		throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
	}
	public static SwitchRowBinding inflate(LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}
	public static SwitchRowBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The inflater gets parent only for layout parameters. The row is attached by the addView
		// below only when attachToParent is true, which then requires a non-null parent.
		View root = inflater.inflate(LayoutIds.switchRow, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
