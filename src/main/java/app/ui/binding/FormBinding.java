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

    @NonNull

    public final EditText etName;

    @NonNull

    public final LinearLayout nameRow;

    @NonNull

    public final EditText etEmail;

    @NonNull

    public final LinearLayout emailRow;

    @NonNull

    public final EditText etPhone;

    @NonNull

    public final TextView tvLabel1;

    @NonNull

    public final TextView tvLabel2;

    @NonNull

    public final CheckBox cbAgree;

    @NonNull

    public final Switch swNotify;

    @NonNull

    public final Button btnSave;

    @NonNull

    public final EditText etNote;

    @NonNull

    public final LinearLayout noteRow;

    @NonNull

    public final Button btnCancel;

    private FormBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
            @NonNull LinearLayout nameRow, @NonNull EditText etEmail, @NonNull LinearLayout emailRow,
            @NonNull EditText etPhone, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
            @NonNull CheckBox cbAgree, @NonNull Switch swNotify, @NonNull Button btnSave,
            @NonNull EditText etNote, @NonNull LinearLayout noteRow, @NonNull Button btnCancel) {

        this.rootView = rootView;

        this.etName = etName;

        this.nameRow = nameRow;

        this.etEmail = etEmail;

        this.emailRow = emailRow;

        this.etPhone = etPhone;

        this.tvLabel1 = tvLabel1;

        this.tvLabel2 = tvLabel2;

        this.cbAgree = cbAgree;

        this.swNotify = swNotify;

        this.btnSave = btnSave;

        this.etNote = etNote;

        this.noteRow = noteRow;

        this.btnCancel = btnCancel;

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

        View root = inflater.inflate(LayoutIds.form, parent, false);

        if (attachToParent) {

            parent.addView(root);

        }

        return bind(root);

    }

    @NonNull

    public static FormBinding bind(@NonNull View rootView) {

        int id;

        missingId: {

            id = ViewIds.et_name;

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



            return new FormBinding((LinearLayout) rootView, etName, nameRow, etEmail, emailRow,

                    etPhone, tvLabel1, tvLabel2, cbAgree, swNotify, btnSave, etNote, noteRow,

                    btnCancel);

        }

        throw new NullPointerException(StringDecoder._se_v1("").intern()

                .concat(rootView.getResources().getResourceName(id)));

    }
}
