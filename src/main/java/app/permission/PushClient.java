/*
 * A process-wide singleton that sets up push delivery and wires app events to badge, dialog and
 * keep-alive actions. init stores the account and a weak context, registers event-bus handlers,
 * and then calls startServices. startServices chooses a PushService registration when push
 * metadata is present or Play Services is unavailable; otherwise it makes a one-time Firebase
 * token request whose result goes to PushTokenModel. A token refresh and an optional keep-alive
 * service follow. A grouped handler returns an ActionItem that reruns startServices, and the
 * registered and tokenRequested flags limit repeated attempts.
 */
package app.permission;

import android.content.Context;
import android.util.Log;

import app.chat.ui.ActionItem;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.AppSession;
import com.chat.push.service.KeepAliveForegroundService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import core.AppContext;

import app.dialog.DialogConfig;

import bus.EventBus;

import java.lang.ref.WeakReference;

import app.push.PushService;

import pushtoken.PushTokenModel;

import app.systemui.RomUtils;

import app.util.DialogManager;

public class PushClient {
    /**
     * Set by init and read by BadgeHelper and by the token update; it is null before init.
     */
    public String account;
    /**
     * Reset to false when PushService init throws, so a later startServices call can retry the
     * registration.
     */
    private boolean registered = false;
    /**
     * Held weakly so the singleton does not keep the context alive. Every use checks get() for
     * null and quietly skips its work once the context has been cleared.
     */
    private WeakReference contextRef;
    /**
     * Never reset, so the Firebase token is requested at most once per process, even when
     * startServices runs again or the fetch fails.
     */
    private boolean tokenRequested = false;

    private static abstract class PushClientHolder {
        /**
         * The JVM's class-initialization rules create INSTANCE once, on the first getInstance
         * call.
         */
        static final PushClient INSTANCE = new PushClient();
    }

    private PushClient() {
    }

    private void registerHandlers() {
        EventBus.getInstance().register(StringDecoder.decode("").intern(), obj -> {
            // The event object must be a Context. The dialog's result 1 opens the app page with a
            // decoded argument, and any other result does nothing.
            Context context = (Context) obj;
            DialogManager.getInstance().showDialog(context, context.getString(StringRes.titleResId), context.getString(StringRes.messageResId), true, "", context.getString(StringRes.buttonResId), 0, DialogConfig.DEFAULT, result -> {
                if (result == 1) {
                    RomUtils.openAppPage(context, StringDecoder.decode("").intern());
                }
            });
            return null;
        });
        // Clears the badge and stops the keep-alive service.
        EventBus.getInstance().register(StringDecoder.decode("").intern(), obj -> clearBadgeAndService(obj));
        EventBus.getInstance().register(StringDecoder.decode("").intern(), obj -> {
            // The event object must be an Integer, or the cast throws. The token model is updated
            // before the launcher badge.
            int badge = ((Integer) obj).intValue();
            PushTokenModel.getInstance().updateBadge(badge);
            BadgeHelper.updateBadgeCount(AppContext.getInstance().getContext(), badge);
            return null;
        });
        EventBus.getInstance().register(StringDecoder.decode("").intern(), obj -> {
            try {
                // Returns the prompt view, or null if building it throws.
                return PowerWhitelistHelper.createPromptView((Context) obj);
            } catch (Exception e) {
                Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
                return null;
            }
        });
    }

    private void fetchToken() {
        // The call is asynchronous, and its outcome arrives later in onTokenResult.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onTokenResult(task));
    }

    public static PushClient getInstance() {
        return PushClientHolder.INSTANCE;
    }

    private void requestTokenOnce() {
        if (!this.tokenRequested) {
            // The flag is set before the fetch starts, so a failed fetch is not repeated.
            this.tokenRequested = true;
            fetchToken();
        }
    }

    private void startServices() {
        WeakReference weakReference = this.contextRef;
        if (weakReference != null && weakReference.get() != null) {
            // Firebase is initialized before the token path below uses FirebaseMessaging.
            FirebaseApp.initializeApp((Context) this.contextRef.get());
            boolean hasPushMetadata = PushService.hasPushMetadata((Context) this.contextRef.get());
            // With push metadata, registration goes through PushService. Without it, Play Services
            // decides: if available, a token is requested; if not, PushService is used.
            if (hasPushMetadata) {
                startRegistration();
            } else if (isPlayServicesAvailable()) {
                requestTokenOnce();
            } else {
                startRegistration();
            }
            PushTokenModel instance = PushTokenModel.getInstance();
            // reloadFirst is true only on the Firebase token path. isPlayServicesAvailable is
            // evaluated a second time here.
            boolean reloadFirst = !hasPushMetadata && isPlayServicesAvailable();
            instance.refreshTokens(reloadFirst);
            try {
                // Keep-alive failures are only logged, so they do not stop startServices.
                if (AppSession.isKeepAliveEnabled()) {
                    KeepAliveForegroundService.startKeepAlive((Context) this.contextRef.get());
                }
            } catch (Exception e) {
                Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
            }
        }
    }

    private void startRegistration() {
        if (!this.registered) {
            WeakReference weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                // The flag is set before init, so a reentrant call skips registration. It is
                // cleared again if init throws.
                this.registered = true;
                try {
                    new PushService((Context) this.contextRef.get()).init((Context) this.contextRef.get());
                } catch (Exception e) {
                    Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
                    this.registered = false;
                }
            }
        }
    }

    private void onTokenResult(Task task) {
        // A failed task is logged and no token is stored. Because tokenRequested stays true, the
        // fetch is not retried.
        if (!task.isSuccessful()) {
            Log.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), task.getException());
            return;
        }
        // Stores the token with the current account and a decoded constant.
        PushTokenModel.getInstance().updateToken((String) task.getResult(), this.account, StringDecoder.decode("").intern());
    }

    public void init(String account, Context context) {
        this.account = account;
        this.contextRef = new WeakReference(context);
        // account and contextRef must be set before startServices, which reads both.
        registerHandlers();
        startServices();
        // The grouped handler wraps startServices in an ActionItem, so reruns still respect the
        // registered and tokenRequested flags.
        EventBus.getInstance().registerInGroup(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), obj -> createStartTask(obj));
    }

    public boolean isPlayServicesAvailable() {
        try {
            if (this.contextRef == null || this.contextRef.get() == null) {
                return false;
            }
            // Only SUCCESS counts. Any other result code, a cleared context or an exception gives
            // false.
            if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((Context) this.contextRef.get()) == ConnectionResult.SUCCESS) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    private Object clearBadgeAndService(Object obj) {
        // Uses the AppContext context rather than contextRef, so the badge is cleared even after
        // the weak reference has been cleared.
        BadgeHelper.updateBadgeCount(AppContext.getInstance().getContext(), 0);
        try {
            WeakReference weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                KeepAliveForegroundService.stopKeepAlive((Context) this.contextRef.get());
            }
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
        return null;
    }

    private Object createStartTask(Object obj) {
        return new ActionItem(() -> startServices());
    }
}
