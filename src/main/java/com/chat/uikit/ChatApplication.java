/*
 * Global start-up of the process. It initialises the app context first, then display density,
 * language, crash handling and the connection watchdog. After those come the app lock, push
 * registration for the signed-in uid, and the call, upload and chat-panel registrations.
 */
package com.chat.uikit;

import android.app.Application;

import app.lock.AppLockManager;
import app.permission.PushClient;
import app.util.CrashHandler;
import app.util.DisplayUtils;
import app.watchdog.ConnectionWatchdog;

import chat.send.MessageSender;

import com.chat.base.config.AccountManager;
import com.chat.uikit.chat.ChatPanelParts;
import com.chat.uikit.rtc.RtcHandlers;

import core.AppContext;

import locale.LanguageManager;

/**
 * The app's Application: sets up the app context and the parts every screen relies on.
 */
public class ChatApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        DisplayUtils.init(getResources().getDisplayMetrics().density);
        LanguageManager.getInstance().attachContext(this);
        // The context is attached before the locale is applied.
        LanguageManager.getInstance().applyLocale();
        CrashHandler.getInstance().register(this);
        ConnectionWatchdog.getInstance().start();
        AppLockManager.watch(this);
        // Takes whatever uid the account manager holds at start-up, which may be empty if no one
        // is signed in.
        PushClient.getInstance().init(AccountManager.getInstance().getUid(), this);
        RtcHandlers.registerHandlers();
        MessageSender.getInstance().registerUploadAttachListener();
        ChatPanelParts.register();
    }
}
