/*
 * Holds typed references to the fifteen child views of the detailPanel layout, along with its
 * LinearLayout root. inflate and inflateWithParent build the tree from LayoutIds.detailPanel and
 * pass it to bind. bind looks each child up by its ViewIds constant in a fixed order. It either
 * returns a fully populated binding or throws a NullPointerException naming the first id it could
 * not find. The constructor is private and only bind calls it, after every null check, so each
 * public field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.H264ec052;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding implements ViewBinding {
	/**
	 * The view handed to bind itself, not one found beneath it; getRoot returns it.
	 */
	private final LinearLayout root;
	public final LinearLayout headerLayout;
	public final LinearLayout contentLayout;
	public final TextView titleView;
	public final LinearLayout detailLayout;
	public final ImageView iconView;
	public final TextView subtitleView;
	public final LinearLayout actionLayout;
	public final TextView statusView;
	public final Button primaryButton;
	public final Button secondaryButton;
	public final Button tertiaryButton;
	public final TextView countView;
	public final LinearLayout extraLayout;
	public final TextView footerView;
	public final Button closeButton;
	/**
	 * Only stores references. bind is the sole caller and has already checked every argument, so
	 * the argument order there must match this parameter list exactly.
	 */
	private DetailPanelBinding(
			LinearLayout root, LinearLayout headerLayout, LinearLayout contentLayout, TextView titleView,
			LinearLayout detailLayout, ImageView iconView, TextView subtitleView, LinearLayout actionLayout,
			TextView statusView, Button primaryButton, Button secondaryButton, Button tertiaryButton,
			TextView countView, LinearLayout extraLayout, TextView footerView, Button closeButton) {
		this.root = root;
		this.headerLayout = headerLayout;
		this.contentLayout = contentLayout;
		this.titleView = titleView;
		this.detailLayout = detailLayout;
		this.iconView = iconView;
		this.subtitleView = subtitleView;
		this.actionLayout = actionLayout;
		this.statusView = statusView;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.tertiaryButton = tertiaryButton;
		this.countView = countView;
		this.extraLayout = extraLayout;
		this.footerView = footerView;
		this.closeButton = closeButton;
	}
	@Override
	public LinearLayout getRoot() {
		return root;
	}
	/**
	 * Tries the ids in field order, each lookup searching the views beneath rootView. The first
	 * null ends the walk, so later ids are never looked up and only one missing view is reported
	 * per call. A view that exists under an id but has another class makes its cast throw
	 * ClassCastException rather than the NullPointerException below.
	 */
	public static DetailPanelBinding bind(View rootView) {
		int id;
		// Leaving this block means the view with the current id is missing.
		notIdentifiedLabel: {
			id = ViewIds.detailHeaderLayout;
			LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (headerLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailContentLayout;
			LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailTitleView;
			TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailLayout;
			LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (detailLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailIconView;
			ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (iconView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailSubtitleView;
			TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (subtitleView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailActionLayout;
			LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (actionLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailStatusView;
			TextView statusView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (statusView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailPrimaryButton;
			Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
			if (primaryButton == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailSecondaryButton;
			Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailTertiaryButton;
			Button tertiaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
			if (tertiaryButton == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailCountView;
			TextView countView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (countView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailExtraLayout;
			LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (extraLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailFooterView;
			TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (footerView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.detailCloseButton;
			Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
			if (closeButton == null) {
				break notIdentifiedLabel;
			}
			// Reached only when all fifteen lookups found their views. rootView is cast here, so a
			// root that is not a LinearLayout throws ClassCastException only after every child was
			// found.
			return new DetailPanelBinding((LinearLayout) rootView, headerLayout, contentLayout, titleView, detailLayout,
					iconView, subtitleView, actionLayout, statusView, primaryButton, secondaryButton,
					tertiaryButton, countView, extraLayout, footerView, closeButton
			);
		}
		// id still holds the constant of the failed lookup, so the reported name is that of the
		// first missing view in lookup order.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
	}
	/**
	 * Inflates with no parent, so the layout parameters written on the root in XML are not
	 * resolved against any container, and the view stays unattached.
	 */
	public static DetailPanelBinding inflate(LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}
	public static DetailPanelBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Giving parent while passing false lets the inflater create layout parameters suited to
		// parent without adding the view; adding is done separately below.
		View root = inflater.inflate(LayoutIds.detailPanel, parent, false);
		// parent must be non-null whenever attachToParent is true, because addView is called on it
		// directly.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
