package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public final class DetailPageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    public final Button submitButton;

    public final TextView subtitleText;

    public final RecyclerView recyclerView;

    public final ScrollView scrollView;

    public final LinearLayout contentLayout;

    public final TextView labelText;

    public final LinearLayout infoLayout;

    public final TextView valueOne;

    public final TextView valueTwo;

    public final TextView valueThree;

    public final TextView valueFour;

    public final TextView valueFive;

    public final TextView valueSix;

    public final LinearLayout footerLayout;

    public final TextView footerText;

    public final Button footerButton;

    public final TextView noteText;

    public final TextView hintText;

    public final TextView extraText;

    private DetailPageBinding(LinearLayout rootView, TextView titleText, Button submitButton,
                              TextView subtitleText, RecyclerView recyclerView, ScrollView scrollView,
                              LinearLayout contentLayout, TextView labelText, LinearLayout infoLayout,
                              TextView valueOne, TextView valueTwo, TextView valueThree,
                              TextView valueFour, TextView valueFive, TextView valueSix,
                              LinearLayout footerLayout, TextView footerText, Button footerButton,
                              TextView noteText, TextView hintText, TextView extraText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.infoLayout = infoLayout;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.footerButton = footerButton;
        this.noteText = noteText;
        this.hintText = hintText;
        this.extraText = extraText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DetailPageBinding bind(View view) {
        int id;

        id = ViewIds.pageTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.submitButton;
        Button submitButton = (Button) ViewBindings.findChildViewById(view, id);
        if (submitButton == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.pageSubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.pageRecyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.scrollView;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.pageContentLayout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.labelText;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.infoLayout;
        LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (infoLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.valueOne;
        TextView valueOne = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueOne == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.valueTwo;
        TextView valueTwo = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueTwo == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.valueThree;
        TextView valueThree = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueThree == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.valueFour;
        TextView valueFour = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueFour == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.valueFive;
        TextView valueFive = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueFive == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.valueSix;
        TextView valueSix = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueSix == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.footerLayout;
        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (footerLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.footerText;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.footerButton;
        Button footerButton = (Button) ViewBindings.findChildViewById(view, id);
        if (footerButton == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.noteText;
        TextView noteText = (TextView) ViewBindings.findChildViewById(view, id);
        if (noteText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.hintText;
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.extraText;
        TextView extraText = (TextView) ViewBindings.findChildViewById(view, id);
        if (extraText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        return new DetailPageBinding((LinearLayout) view, titleText, submitButton,
                subtitleText, recyclerView, scrollView, contentLayout, labelText, infoLayout,
                valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix,
                footerLayout, footerText, footerButton, noteText, hintText, extraText);
    }

    public static DetailPageBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static DetailPageBinding inflateAttached(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(StringIds.detailPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
