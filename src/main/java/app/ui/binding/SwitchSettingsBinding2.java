package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.H264ec052;

import com.chat.base.ui.components.SwitchView;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchSettingsBinding2 implements ViewBinding {
	private final LinearLayout root;
	public final TextView titleView;
	public final TextView subtitleView;
	public final SwitchView toggleSwitch;
	public final ImageView iconView;
	public final FrameLayout containerLayout;
	public final TextView descriptionView;
	public final RecyclerView listView;
	public final AppCompatEditText inputField;
	public final TextView footerView;
	private SwitchSettingsBinding2(
			LinearLayout root, TextView titleView, TextView subtitleView, SwitchView toggleSwitch,
			ImageView iconView, FrameLayout containerLayout, TextView descriptionView, RecyclerView listView,
			AppCompatEditText inputField, TextView footerView) {
		this.root = root;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.toggleSwitch = toggleSwitch;
		this.iconView = iconView;
		this.containerLayout = containerLayout;
		this.descriptionView = descriptionView;
		this.listView = listView;
		this.inputField = inputField;
		this.footerView = footerView;
	}
	@Override
	public LinearLayout getRoot() {
		return root;
	}
	public static SwitchSettingsBinding2 bind(View rootView) {
		int id;
		// Leaving this block means the view with the current id is missing.
		notIdentifiedLabel: {
			id = ViewIds.settingsTitleView;
			TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsSubtitleView;
			TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (subtitleView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsToggleSwitch;
			SwitchView toggleSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
			if (toggleSwitch == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsIconView;
			ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (iconView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsContainerLayout;
			FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (containerLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsDescriptionView;
			TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (descriptionView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsListView;
			RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (listView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsInputField;
			AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
			if (inputField == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsFooterView;
			TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (footerView == null) {
				break notIdentifiedLabel;
			}
			return new SwitchSettingsBinding2((LinearLayout) rootView, titleView, subtitleView, toggleSwitch,
					iconView, containerLayout, descriptionView, listView, inputField, footerView
			);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
	}
	public static SwitchSettingsBinding2 inflate(LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}
	public static SwitchSettingsBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.switchSettings, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
