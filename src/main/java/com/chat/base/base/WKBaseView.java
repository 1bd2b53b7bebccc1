package com.chat.base.base;

/** A screen that a WKBasePresenter drives. */
public interface WKBaseView {
}
