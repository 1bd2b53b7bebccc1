package com.chat.uikit.moments;

import common.ToastUtils;

import com.chat.base.net.entity.CommonResponse;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

class DeleteMomentCallback implements ResultCallback2 {
    final MomentActionListener actionListener;

    DeleteMomentCallback(MomentActionListener l) {
        actionListener = l;
    }

    public void onMomentDeleted(CommonResponse r) {
        ToastUtils.getInstance().showErrorToast(actionListener.activity.getString(StringIds2.delete_success));
        actionListener.activity.finish();
    }

    @Override
    public void onFail(int code, String msg) {
        actionListener.activity.showToast(msg);
    }

    @Override
    public void onSuccess(Object o) {
        onMomentDeleted((CommonResponse) o);
    }
}
