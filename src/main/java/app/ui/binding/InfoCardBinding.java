/*
 * Holds typed references to the twenty-two child views of the infoCard layout, beside its
 * LinearLayout root: a title, a subtitle, an icon, and numbered row layouts with label and value
 * text views. The inflate methods build the tree from LayoutIds.infoCard and pass it to bind. bind
 * resolves each child by id in declaration order and returns a binding only when all twenty-two
 * were found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id. Public fields are final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.H264ec052;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoCardBinding implements ViewBinding {
	/**
	 * Not a looked-up child but the very view passed to bind, which is also the object
	 * inflateWithParent adds to its parent.
	 */
	private final LinearLayout root;
	public final TextView titleView;
	public final TextView subtitleView;
	public final LinearLayout firstRowLayout;
	/**
	 * For the first row the value view is declared, passed and looked up before the label view,
	 * the reverse of the second and third rows. The constructor call keeps the same order.
	 */
	public final TextView firstValueView;
	public final TextView firstLabelView;
	public final LinearLayout secondRowLayout;
	public final TextView secondLabelView;
	public final TextView secondValueView;
	public final TextView thirdLabelView;
	public final TextView thirdValueView;
	/**
	 * The fourth and fifth rows are bound only by their layouts; this class holds no text views
	 * for them.
	 */
	public final LinearLayout fourthRowLayout;
	public final LinearLayout fifthRowLayout;
	public final TextView sixthLabelView;
	public final TextView sixthValueView;
	public final ImageView iconView;
	public final TextView seventhLabelView;
	public final TextView seventhValueView;
	public final LinearLayout eighthRowLayout;
	public final TextView ninthLabelView;
	public final TextView ninthValueView;
	public final LinearLayout tenthRowLayout;
	public final TextView tenthValueView;
	/**
	 * Most parameters share the type TextView, so swapping two arguments in the call from bind
	 * still compiles but binds the wrong views. The parameter order must match that call position
	 * by position.
	 */
	private InfoCardBinding(
			LinearLayout root, TextView titleView, TextView subtitleView, LinearLayout firstRowLayout,
			TextView firstValueView, TextView firstLabelView, LinearLayout secondRowLayout,
			TextView secondLabelView, TextView secondValueView, TextView thirdLabelView,
			TextView thirdValueView, LinearLayout fourthRowLayout, LinearLayout fifthRowLayout,
			TextView sixthLabelView, TextView sixthValueView, ImageView iconView,
			TextView seventhLabelView, TextView seventhValueView, LinearLayout eighthRowLayout,
			TextView ninthLabelView, TextView ninthValueView, LinearLayout tenthRowLayout,
			TextView tenthValueView) {
		this.root = root;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.firstRowLayout = firstRowLayout;
		this.firstValueView = firstValueView;
		this.firstLabelView = firstLabelView;
		this.secondRowLayout = secondRowLayout;
		this.secondLabelView = secondLabelView;
		this.secondValueView = secondValueView;
		this.thirdLabelView = thirdLabelView;
		this.thirdValueView = thirdValueView;
		this.fourthRowLayout = fourthRowLayout;
		this.fifthRowLayout = fifthRowLayout;
		this.sixthLabelView = sixthLabelView;
		this.sixthValueView = sixthValueView;
		this.iconView = iconView;
		this.seventhLabelView = seventhLabelView;
		this.seventhValueView = seventhValueView;
		this.eighthRowLayout = eighthRowLayout;
		this.ninthLabelView = ninthLabelView;
		this.ninthValueView = ninthValueView;
		this.tenthRowLayout = tenthRowLayout;
		this.tenthValueView = tenthValueView;
	}
	@Override
	public LinearLayout getRoot() {
		return root;
	}
	/**
	 * Searches below rootView for each id in the order the fields are declared and stops at the
	 * first one missing. A layout lacking several views therefore reports only the earliest of
	 * them.
	 */
	public static InfoCardBinding bind(View rootView) {
		int id;
		// Leaving this block means the view with the current id is missing.
		notIdentifiedLabel: {
			id = ViewIds.infoTitleView;
			// A null result passes the cast, since casting null never fails in Java, and is caught
			// by the test. A view of a different class under this id throws ClassCastException
			// here instead.
			TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoSubtitleView;
			TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (subtitleView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoFirstRowLayout;
			LinearLayout firstRowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (firstRowLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoFirstValueView;
			TextView firstValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (firstValueView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoFirstLabelView;
			TextView firstLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (firstLabelView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoSecondRowLayout;
			LinearLayout secondRowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (secondRowLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoSecondLabelView;
			TextView secondLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (secondLabelView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoSecondValueView;
			TextView secondValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (secondValueView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoThirdLabelView;
			TextView thirdLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (thirdLabelView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoThirdValueView;
			TextView thirdValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (thirdValueView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoFourthRowLayout;
			LinearLayout fourthRowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (fourthRowLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoFifthRowLayout;
			LinearLayout fifthRowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (fifthRowLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoSixthLabelView;
			TextView sixthLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (sixthLabelView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoSixthValueView;
			TextView sixthValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (sixthValueView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoIconView;
			ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (iconView == null) {
				break notIdentifiedLabel;
			}
			// The seventh label is resolved through ViewIds.valueTextView, a constant
			// ProgressItemBinding also uses. This works because each lookup only searches the tree
			// under the rootView passed in.
			id = ViewIds.valueTextView;
			TextView seventhLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (seventhLabelView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoSeventhValueView;
			TextView seventhValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (seventhValueView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoEighthRowLayout;
			LinearLayout eighthRowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (eighthRowLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoNinthLabelView;
			TextView ninthLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (ninthLabelView == null) {
				break notIdentifiedLabel;
			}
			// Likewise, the ninth value view is found through ViewIds.hintTextView, shared with
			// the hint view of ProgressItemBinding.
			id = ViewIds.hintTextView;
			TextView ninthValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (ninthValueView == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoTenthRowLayout;
			LinearLayout tenthRowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (tenthRowLayout == null) {
				break notIdentifiedLabel;
			}
			id = ViewIds.infoTenthValueView;
			TextView tenthValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tenthValueView == null) {
				break notIdentifiedLabel;
			}
			// rootView is cast to LinearLayout only here, after all twenty-two children were
			// found, so a root of another class fails with ClassCastException rather than the
			// missing-view error.
			return new InfoCardBinding((LinearLayout) rootView, titleView, subtitleView, firstRowLayout,
					firstValueView, firstLabelView, secondRowLayout, secondLabelView, secondValueView,
					thirdLabelView, thirdValueView, fourthRowLayout, fifthRowLayout, sixthLabelView, sixthValueView,
					iconView, seventhLabelView, seventhValueView, eighthRowLayout, ninthLabelView,
					ninthValueView, tenthRowLayout, tenthValueView
			);
		}
		// getResourceName turns the numeric id of the failed lookup into its full resource name
		// for the message.
		String missingId = rootView.getResources().getResourceName(id);
		// The message is the interned string returned by H264ec052._se_v1 with that resource name
		// appended, and it is thrown as a NullPointerException.
		throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
	}
	/**
	 * Equivalent to inflateWithParent with no parent and no attaching.
	 */
	public static InfoCardBinding inflate(LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}
	public static InfoCardBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The inflater itself never attaches the view. parent, when given, only supplies layout
		// parameters, and attaching is left to the explicit addView below.
		View root = inflater.inflate(LayoutIds.infoCard, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
