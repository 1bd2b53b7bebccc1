package com.chat.base.base;

/** The logic behind a WKBaseView. */
public interface WKBasePresenter {
    void showLoading();
}
