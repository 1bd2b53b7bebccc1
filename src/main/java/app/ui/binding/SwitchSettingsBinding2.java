/*
 * Binds nine child views of the switchSettings layout to public fields beside the LinearLayout
 * root: a SwitchView, an image, a FrameLayout container, a RecyclerView, an AppCompatEditText and
 * several TextViews. inflate and inflateWithParent inflate LayoutIds.switchSettings and call bind,
 * which resolves the ids in order. bind returns a binding only when all are present; otherwise it
 * throws a NullPointerException built from the resource name of the first missing id. Field names
 * differ from the ids that fill them, so the lookup in bind shows which view a field holds.
 */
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
	/**
	 * Filled from ViewIds.settingsSubtitleView.
	 */
	public final TextView backView;
	public final SwitchView settingSwitch;
	/**
	 * Filled from ViewIds.settingsIconView. avatarView below comes from settingsContainerLayout
	 * and is a FrameLayout.
	 */
	public final ImageView avatarImageView;
	public final FrameLayout avatarView;
	/**
	 * Filled from ViewIds.settingsDescriptionView.
	 */
	public final TextView countTextView;
	public final RecyclerView recyclerView;
	/**
	 * Filled from ViewIds.settingsInputField.
	 */
	public final AppCompatEditText nameEditText;
	/**
	 * Declared as a TextView, not a Button, and filled from ViewIds.settingsFooterView, so only
	 * TextView methods are available without a cast.
	 */
	public final TextView createButton;
	private SwitchSettingsBinding2(
			LinearLayout root, TextView titleView, TextView backView, SwitchView settingSwitch,
			ImageView avatarImageView, FrameLayout avatarView, TextView countTextView, RecyclerView recyclerView,
			AppCompatEditText nameEditText, TextView createButton) {
		this.root = root;
		this.titleView = titleView;
		this.backView = backView;
		this.settingSwitch = settingSwitch;
		this.avatarImageView = avatarImageView;
		this.avatarView = avatarView;
		this.countTextView = countTextView;
		this.recyclerView = recyclerView;
		this.nameEditText = nameEditText;
		this.createButton = createButton;
	}
	@Override
	public LinearLayout getRoot() {
		return root;
	}
	/**
	 * Looks up nine ids under rootView in declaration order. The first null breaks to the throw,
	 * so a partially filled binding is never returned.
	 */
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
			TextView backView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (backView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsToggleSwitch;
			SwitchView settingSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
			if (settingSwitch == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsIconView;
			ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (avatarImageView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsContainerLayout;
			FrameLayout avatarView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (avatarView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsDescriptionView;
			TextView countTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (countTextView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsListView;
			RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsInputField;
			AppCompatEditText nameEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
			if (nameEditText == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.settingsFooterView;
			TextView createButton = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (createButton == null) {
				break notIdentifiedLabel;
			}
			// rootView is cast only here, after every lookup succeeded.
			return new SwitchSettingsBinding2((LinearLayout) rootView, titleView, backView, settingSwitch,
					avatarImageView, avatarView, countTextView, recyclerView, nameEditText, createButton
			);
		}
		// id names the lookup that failed, which is the first missing view in lookup order.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
	}
	public static SwitchSettingsBinding2 inflate(LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}
	public static SwitchSettingsBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// parent only supplies layout parameters to the inflater. Attaching is done by addView
		// when attachToParent is true, which needs a non-null parent, and bind runs after that.
		View root = inflater.inflate(LayoutIds.switchSettings, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
