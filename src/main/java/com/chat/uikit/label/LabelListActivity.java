/*
 * One screen holds two lists: the labels, loaded on every resume, and the members of the label
 * last opened. Its ID, labelId, is what the rename, delete, add and remove actions send. Every
 * change goes to LabelModel and, on success, reloads the affected list through reload, while any
 * failure only shows the server's message. openLabel fetches the detail and the members in two
 * independent requests, so the name and members can arrive in either order, or one can fail alone.
 */
package com.chat.uikit.label;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.label.LabelAdapter;
import app.label.LabelMemberAdapter;
import app.label2.LabelModel;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.R;
import com.chat.uikit.label.entity.AddMembersResult;
import com.chat.uikit.label.entity.Label;
import com.chat.uikit.label.entity.LabelDetail;
import com.chat.uikit.label.entity.LabelMember;
import com.chat.uikit.label.entity.LabelMembers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonconverter.ResultCallback2;

/**
 * The labels the workplace opens: the list of labels, and the chosen label's name and members, each to create,
 * rename, delete, add to or remove from.
 */
public class LabelListActivity extends WKBaseActivity<ViewBinding> {
    private final LabelAdapter labelAdapter = new LabelAdapter();
    private final LabelMemberAdapter memberAdapter = new LabelMemberAdapter();
    /**
     * ID of the label last opened; null until one is tapped and again after a delete, and the
     * buttons send it as it is.
     */
    private String labelId;

    @Override
    protected ViewBinding getViewBinding() {
        // The layout is inflated by hand and wrapped as a ViewBinding whose root is this view, so
        // views are looked up with findViewById rather than binding fields.
        View root = getLayoutInflater().inflate(R.layout.label_list, null);
        return () -> root;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.labels);
    }

    @Override
    protected void initView() {
        initAdapter(findViewById(R.id.labelList), labelAdapter);
        initAdapter(findViewById(R.id.labelMemberList), memberAdapter);
        // Tapping a label opens it, which also records its ID for the buttons.
        labelAdapter.setOnItemClickListener((adapter, view, position) -> openLabel(((Label) adapter.getItem(position)).label_id));
        // Removing a member reopens the label, refreshing both its name and its members.
        memberAdapter.setOnMemberClickListener((member, position) ->
                LabelModel.getInstance().removeMember(labelId, member.uid, reload(() -> openLabel(labelId))));
    }

    @Override
    protected void initListener() {
        // Create sends the trimmed name input and reloads only the label list; the new label is
        // not opened.
        findViewById(R.id.createLabelButton).setOnClickListener(v ->
                LabelModel.getInstance().createLabel(input(R.id.labelNameInput), reload(this::loadLabels)));
        // Rename reloads the list for the new name and reopens the label for its detail.
        findViewById(R.id.renameLabelButton).setOnClickListener(v ->
                LabelModel.getInstance().updateLabel(labelId, input(R.id.labelNameInput), reload(() -> {
                    loadLabels();
                    openLabel(labelId);
                })));
        findViewById(R.id.deleteLabelButton).setOnClickListener(v ->
                LabelModel.getInstance().deleteLabel(labelId, reload(() -> {
                    // Clearing labelId and the members leaves no label open after a delete, and
                    // the detail text goes back to the members title.
                    labelId = null;
                    memberAdapter.setList(null);
                    ((TextView) findViewById(R.id.labelDetailText)).setText(R.string.label_members);
                    loadLabels();
                })));
        // The member UID field is sent as a one-element list, and the toast shows the result as
        // added / skipped, e.g. 1 / 0.
        findViewById(R.id.addMemberButton).setOnClickListener(v ->
                LabelModel.getInstance().addMembers(labelId, Collections.singletonList(input(R.id.memberUidInput)),
                        new ResultCallback2<AddMembersResult>() {
                            @Override
                            public void onSuccess(AddMembersResult result) {
                                showToast(result.added + " / " + result.skipped);
                                openLabel(labelId);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                showToast(msg);
                            }
                        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up labels changed while the screen was away.
        loadLabels();
    }

    private String input(int id) {
        // Inputs are trimmed of surrounding whitespace; an empty field is sent as it is.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void loadLabels() {
        LabelModel.getInstance().listLabels(1, 50, new ResultCallback2<List<Label>>() {
            @Override
            public void onSuccess(List<Label> result) {
                labelAdapter.setList(result);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /** Shows the label's name and its members. */
    private void openLabel(String id) {
        // labelId is set before either request, so the buttons act on this label even if its
        // detail fails to load.
        labelId = id;
        LabelModel.getInstance().getLabelDetail(id, new ResultCallback2<LabelDetail>() {
            @Override
            public void onSuccess(LabelDetail detail) {
                ((TextView) findViewById(R.id.labelDetailText)).setText(detail.name);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
        LabelModel.getInstance().getLabelMembers(id, new ResultCallback2<LabelMembers>() {
            @Override
            public void onSuccess(LabelMembers result) {
                // Members are built from UIDs alone, with the second LabelMember argument null; a
                // null UID list shows as no members.
                List<LabelMember> members = new ArrayList<>();
                if (result.member_uids != null) {
                    for (String uid : result.member_uids) members.add(new LabelMember(uid, null));
                }
                memberAdapter.setList(members);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /** A callback that runs the reload on success and shows the server's message on failure. */
    private <T> ResultCallback2<T> reload(Runnable onSuccess) {
        // The type parameter lets one helper serve requests of any result type, and the result
        // itself is ignored.
        return new ResultCallback2<T>() {
            @Override
            public void onSuccess(T result) {
                onSuccess.run();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        };
    }
}
