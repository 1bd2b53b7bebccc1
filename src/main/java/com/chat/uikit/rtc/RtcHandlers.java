/*
 * Initializes the two call managers with the application context, then registers four event bus
 * handlers whose keys come from StringDecoder. Two handlers check a feature flag, show an error
 * toast when it is off, and otherwise start a call. One handler returns the flag check itself, and
 * one returns a fixed number.
 */
package com.chat.uikit.rtc;

import apkmanager.stringen.v1.StringDecoder;


import core.AppContext;

import bus.EventBus;

import app.res.ids2.StringIds2;

import app.util.ToastUtils;

/** RTC 启动时的事件总线注册。 */
public abstract class RtcHandlers {

    /**
     * Both managers get the context before any handler is registered, so no handler can run before
     * init.
     */
    public static void registerHandlers() {
        RtcSignalManager.getInstance().init(AppContext.getInstance().getContext());
        GroupCallManager.getInstance().init(AppContext.getInstance().getContext());

        // Returns the Boolean result of the feature check as the handler's value.
        EventBus.getInstance().register(StringDecoder._se_v1("").intern(),
                payload -> AppContext.getInstance().isEnabled(StringDecoder._se_v1("").intern()));
        // When the flag is off, shows an error toast and starts no call. Either way the handler
        // returns null.
        EventBus.getInstance().register(StringDecoder._se_v1("").intern(), payload -> {
            if (!AppContext.getInstance().isEnabled(StringDecoder._se_v1("").intern())) {
                ToastUtils.getInstance().showErrorToast(
                        AppContext.getInstance().getContext().getString(StringIds2.rtc_unavailable));
                return null;
            }
            RtcSignalManager.getInstance().startCall(payload);
            return null;
        });

        // Returns the constant 9 for every payload and never reads it.
        EventBus.getInstance().register(StringDecoder._se_v1("").intern(), payload -> 9);

        // Passes through whatever GroupCallManager.startCall returns, or null when the flag is
        // off.
        EventBus.getInstance().register(StringDecoder._se_v1("").intern(), payload -> {
            if (!AppContext.getInstance().isEnabled(StringDecoder._se_v1("").intern())) {
                ToastUtils.getInstance().showErrorToast(
                        AppContext.getInstance().getContext().getString(StringIds2.rtc_unavailable));
                return null;
            }
            return GroupCallManager.getInstance().startCall(payload);
        });
    }
}
