/*
 * Holds typed references to thirteen descendant views of the form layout: edit fields, row
 * containers, labels, a CheckBox, a Switch and two buttons. inflate builds the tree and passes it
 * to bind. bind looks up each id in a fixed order, stops at the first one missing and throws with
 * its resource name. Otherwise it calls the private constructor, which copies each found view into
 * a public field whose name differs from the id it came from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class FormBinding implements ViewBinding {

    @NonNull

    private final LinearLayout rootView;

    /**
     * Set from the EditText under ViewIds.et_name.
     */
    @NonNull

    public final EditText holderNameEt;

    /**
     * Set from the LinearLayout under ViewIds.name_row.
     */
    @NonNull

    public final LinearLayout bankFullNameDivider;

    /**
     * Set from the EditText under ViewIds.et_email.
     */
    @NonNull

    public final EditText bankNameEt;

    /**
     * Set from the LinearLayout under ViewIds.email_row.
     */
    @NonNull

    public final LinearLayout accountMaskDivider;

    /**
     * Set from the EditText under ViewIds.et_phone.
     */
    @NonNull

    public final EditText bankFullNameEt;

    /**
     * Set from the TextView under ViewIds.tv_label1.
     */
    @NonNull

    public final TextView bankFullNameLabel;

    /**
     * Set from the TextView under ViewIds.tv_label2.
     */
    @NonNull

    public final TextView accountMaskLabel;

    /**
     * Set from the CheckBox under ViewIds.cb_agree.
     */
    @NonNull

    public final CheckBox defaultCheckBox;

    /**
     * An android.widget.Switch found under ViewIds.sw_notify.
     */
    @NonNull

    public final Switch defaultSwitch;

    @NonNull

    public final Button saveBtn;

    /**
     * Set from the EditText under ViewIds.et_note.
     */
    @NonNull

    public final EditText accountMaskEt;

    @NonNull

    public final LinearLayout noteRow;

    /**
     * Set from the Button under ViewIds.btn_cancel.
     */
    @NonNull

    public final Button deleteBtn;

    /**
     * Takes its arguments in bind's lookup order. There are four EditTexts, three LinearLayouts
     * and two TextViews, so a reordered call still compiles but puts views in the wrong fields.
     */
    private FormBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
            @NonNull LinearLayout nameRow, @NonNull EditText etEmail, @NonNull LinearLayout emailRow,
            @NonNull EditText etPhone, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
            @NonNull CheckBox cbAgree, @NonNull Switch swNotify, @NonNull Button btnSave,
            @NonNull EditText etNote, @NonNull LinearLayout noteRow, @NonNull Button btnCancel) {

        this.rootView = rootView;

        this.holderNameEt = etName;

        this.bankFullNameDivider = nameRow;

        this.bankNameEt = etEmail;

        this.accountMaskDivider = emailRow;

        this.bankFullNameEt = etPhone;

        this.bankFullNameLabel = tvLabel1;

        this.accountMaskLabel = tvLabel2;

        this.defaultCheckBox = cbAgree;

        this.defaultSwitch = swNotify;

        this.saveBtn = btnSave;

        this.accountMaskEt = etNote;

        this.noteRow = noteRow;

        this.deleteBtn = btnCancel;

    }

    @Override

    @NonNull

    public LinearLayout getRoot() {

        return rootView;

    }

    @NonNull

    public static FormBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, null, false);

    }

    @NonNull

    public static FormBinding inflate(@NonNull LayoutInflater inflater,

            @Nullable ViewGroup parent, boolean attachToParent) {

        // Inflating without attaching keeps the returned view equal to the layout root, which bind
        // must receive. attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(LayoutIds.form, parent, false);

        if (attachToParent) {

            parent.addView(root);

        }

        return bind(root);

    }

    @NonNull

    public static FormBinding bind(@NonNull View rootView) {

        int id;

        // Each step sets id, then searches. A null result breaks straight to the throw, so later
        // ids are never searched once one is missing.
        missingId: {

            id = ViewIds.et_name;

            // The match is cast to the variable's type. A view of another class under et_name
            // throws ClassCastException here.
            EditText etName = ViewBindings.findChildViewById(rootView, id);

            if (etName == null) {

                break missingId;

            }



            id = ViewIds.name_row;

            LinearLayout nameRow = ViewBindings.findChildViewById(rootView, id);

            if (nameRow == null) {

                break missingId;

            }



            id = ViewIds.et_email;

            EditText etEmail = ViewBindings.findChildViewById(rootView, id);

            if (etEmail == null) {

                break missingId;

            }



            id = ViewIds.email_row;

            LinearLayout emailRow = ViewBindings.findChildViewById(rootView, id);

            if (emailRow == null) {

                break missingId;

            }



            id = ViewIds.et_phone;

            EditText etPhone = ViewBindings.findChildViewById(rootView, id);

            if (etPhone == null) {

                break missingId;

            }



            id = ViewIds.tv_label1;

            TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);

            if (tvLabel1 == null) {

                break missingId;

            }



            id = ViewIds.tv_label2;

            TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);

            if (tvLabel2 == null) {

                break missingId;

            }



            id = ViewIds.cb_agree;

            CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);

            if (cbAgree == null) {

                break missingId;

            }



            id = ViewIds.sw_notify;

            Switch swNotify = ViewBindings.findChildViewById(rootView, id);

            if (swNotify == null) {

                break missingId;

            }



            id = ViewIds.btn_save;

            Button btnSave = ViewBindings.findChildViewById(rootView, id);

            if (btnSave == null) {

                break missingId;

            }



            id = ViewIds.et_note;

            EditText etNote = ViewBindings.findChildViewById(rootView, id);

            if (etNote == null) {

                break missingId;

            }



            id = ViewIds.note_row;

            LinearLayout noteRow = ViewBindings.findChildViewById(rootView, id);

            if (noteRow == null) {

                break missingId;

            }



            id = ViewIds.btn_cancel;

            Button btnCancel = ViewBindings.findChildViewById(rootView, id);

            if (btnCancel == null) {

                break missingId;

            }



            // The root itself must be a LinearLayout for this cast to succeed.
            return new FormBinding((LinearLayout) rootView, etName, nameRow, etEmail, emailRow,

                    etPhone, tvLabel1, tvLabel2, cbAgree, swNotify, btnSave, etNote, noteRow,

                    btnCancel);

        }

        // The message joins a decoded prefix with the resource name of the id that failed. For
        // example, if et_name and name_row exist but et_email does not, the name of et_email is
        // used.
        throw new NullPointerException(StringDecoder._se_v1("").intern()

                .concat(rootView.getResources().getResourceName(id)));

    }
}
