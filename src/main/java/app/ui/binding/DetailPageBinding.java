/*
 * Binds the detail-page layout: a LinearLayout root holding twenty typed children, made up of
 * thirteen text views, two buttons, one recycler view, one scroll view and three nested linear
 * layouts. inflate and inflateAttached inflate the layout and send the root through bind. bind
 * looks up every child by id and passes them to the private constructor in one fixed argument
 * order. Callers reach the widgets directly through public final fields, and bind either returns
 * with all twenty set or throws, never returning a binding with some views missing.
 */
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
    /**
     * Typed LinearLayout because bind casts the bound view to it after all children are found.
     */
    private final LinearLayout rootView;

    /**
     * Declared as a TextView, and bind casts it to TextView, so the view under ViewIds.avatarTv
     * must be a TextView or a subclass of it.
     */
    public final TextView avatarTv;

    /**
     * claimBtn and refreshBtn are the only Button fields, and bind casts both to Button.
     */
    public final Button claimBtn;

    public final TextView greetingTv;

    /**
     * Filled from ViewIds.recyclerView, the same id name that the item-block, search-list and
     * title-list bindings look up in their own layouts.
     */
    public final RecyclerView recyclerView;

    /**
     * Cast to ScrollView in bind, so the view under ViewIds.packetCard must be a ScrollView or a
     * subclass of it.
     */
    public final ScrollView packetCard;

    /**
     * contentLayout, myClaimLayout and errorLayout are the three LinearLayout children, each cast
     * to LinearLayout in bind.
     */
    public final LinearLayout contentLayout;

    public final TextView senderNameTv;

    public final LinearLayout myClaimLayout;

    public final TextView statusTv;

    public final TextView claimCountTv;

    public final TextView totalAmountTv;

    public final TextView claimedTotalTv;

    public final TextView statusTipTv;

    public final TextView myAmountTv;

    /**
     * errorLayout, errorTv and refreshBtn are required in the same way as every other child; bind
     * throws if any of them is missing from the layout.
     */
    public final LinearLayout errorLayout;

    public final TextView errorTv;

    public final Button refreshBtn;

    public final TextView bestLuckTv;

    public final TextView hintText;

    /**
     * Declared and cast as a TextView, like the other twelve text fields.
     */
    public final TextView celebrateView;

    /**
     * Parameter order matches both the field order and the argument order in the call at the end
     * of bind. Thirteen parameters share the TextView type, so swapping two of them still compiles
     * and silently binds the wrong widget. Keep all three lists in step when adding or removing a
     * view.
     */
    private DetailPageBinding(LinearLayout rootView, TextView avatarTv, Button claimBtn,
                              TextView greetingTv, RecyclerView recyclerView, ScrollView packetCard,
                              LinearLayout contentLayout, TextView senderNameTv, LinearLayout myClaimLayout,
                              TextView statusTv, TextView claimCountTv, TextView totalAmountTv,
                              TextView claimedTotalTv, TextView statusTipTv, TextView myAmountTv,
                              LinearLayout errorLayout, TextView errorTv, Button refreshBtn,
                              TextView bestLuckTv, TextView hintText, TextView celebrateView) {
        this.rootView = rootView;
        this.avatarTv = avatarTv;
        this.claimBtn = claimBtn;
        this.greetingTv = greetingTv;
        this.recyclerView = recyclerView;
        this.packetCard = packetCard;
        this.contentLayout = contentLayout;
        this.senderNameTv = senderNameTv;
        this.myClaimLayout = myClaimLayout;
        this.statusTv = statusTv;
        this.claimCountTv = claimCountTv;
        this.totalAmountTv = totalAmountTv;
        this.claimedTotalTv = claimedTotalTv;
        this.statusTipTv = statusTipTv;
        this.myAmountTv = myAmountTv;
        this.errorLayout = errorLayout;
        this.errorTv = errorTv;
        this.refreshBtn = refreshBtn;
        this.bestLuckTv = bestLuckTv;
        this.hintText = hintText;
        this.celebrateView = celebrateView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Runs twenty lookups from top to bottom. On the first null result it reads that id's resource
     * name from view's resources and throws a NullPointerException with the name appended to the
     * decoded prefix. For example, a layout missing both claimBtn and hintText reports only
     * claimBtn, because claimBtn is checked first. getResourceName itself throws
     * Resources.NotFoundException if those resources do not know the id.
     */
    public static DetailPageBinding bind(View view) {
        int id;

        id = ViewIds.avatarTv;
        // findChildViewById looks only below view and never matches view itself, so the root
        // cannot stand in for one of these children even if it carries the id.
        TextView avatarTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (avatarTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.claimBtn;
        Button claimBtn = (Button) ViewBindings.findChildViewById(view, id);
        if (claimBtn == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.greetingTv;
        TextView greetingTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (greetingTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.packetCard;
        ScrollView packetCard = (ScrollView) ViewBindings.findChildViewById(view, id);
        if (packetCard == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.contentLayout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.senderNameTv;
        TextView senderNameTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (senderNameTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.myClaimLayout;
        LinearLayout myClaimLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (myClaimLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.statusTv;
        TextView statusTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (statusTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.claimCountTv;
        TextView claimCountTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (claimCountTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.totalAmountTv;
        TextView totalAmountTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (totalAmountTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.claimedTotalTv;
        TextView claimedTotalTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (claimedTotalTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.statusTipTv;
        TextView statusTipTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (statusTipTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.myAmountTv;
        TextView myAmountTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (myAmountTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.errorLayout;
        LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (errorLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.errorTv;
        TextView errorTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (errorTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.refreshBtn;
        Button refreshBtn = (Button) ViewBindings.findChildViewById(view, id);
        if (refreshBtn == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.bestLuckTv;
        TextView bestLuckTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (bestLuckTv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.hintText;
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.celebrateView;
        TextView celebrateView = (TextView) ViewBindings.findChildViewById(view, id);
        if (celebrateView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        // The root is cast only after all twenty children have been found. A root that is not a
        // LinearLayout but has every child present therefore fails here with ClassCastException,
        // not with the NullPointerException from the lookups.
        return new DetailPageBinding((LinearLayout) view, avatarTv, claimBtn,
                greetingTv, recyclerView, packetCard, contentLayout, senderNameTv, myClaimLayout,
                statusTv, claimCountTv, totalAmountTv, claimedTotalTv, statusTipTv, myAmountTv,
                errorLayout, errorTv, refreshBtn, bestLuckTv, hintText, celebrateView);
    }

    public static DetailPageBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates the resource StringIds.detailPage with attach forced to false, so parent is used
     * only to build layout parameters. Attaching is done by the explicit addView, which needs a
     * non-null parent whenever attachToParent is true.
     */
    public static DetailPageBinding inflateAttached(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(StringIds.detailPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a child is missing the root has already been added
        // to parent before the exception is thrown.
        return bind(root);
    }
}
