/*
 * Wires login navigation into EventBus. Once registerRoutes is called with a Context, five
 * handlers turn bus events into Activity launches. One grouped MapHandler reads a type and data
 * map and opens the web-login confirm screen with an auth code. Four plain handlers open the
 * reset-password, PC login, web login and area-code screens. Only the first two use the Context
 * passed to registerRoutes; the other three start activities from the object sent with the event.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.login.ui.ChooseAreaCodeActivity;
import com.chat.login.ui.PCLoginViewActivity;
import com.chat.login.ui.WKResetLoginPwdActivity;
import com.chat.login.ui.WKWebLoginActivity;
import com.chat.login.ui.WKWebLoginConfirmActivity;

import bus.EventBus;

import handler.MapHandler;

import java.util.Objects;

import org.json.JSONObject;

public class LoginNavigator {

    private LoginNavigator() {
    }

    public static LoginNavigator getInstance() {
        return LoginNavigatorHolder.instance;
    }

    public void registerRoutes(Context context) {
        // The handler returns false when the type entry does not match and true for a matching
        // type, even if no screen opens. Objects.requireNonNull throws when the map has no type
        // entry.
        EventBus.getInstance().registerInGroup("",StringDecoder._se_v1("").intern(), object -> new MapHandler(params -> {
            Object type = params.get(StringDecoder._se_v1("").intern());
            if (!Objects.requireNonNull(type).toString().equals(StringDecoder._se_v1("").intern()))
                return false;
            // data must be an org.json JSONObject or the cast throws. A missing auth key or an
            // empty code launches nothing.
            Object data = params.get(StringDecoder._se_v1("").intern());
            if (data != null) {
                String authKey = StringDecoder._se_v1("").intern();
                if (((JSONObject) data).has(authKey)) {
                    String auth_code = ((JSONObject) data).optString(authKey);
                    if (!TextUtils.isEmpty(auth_code)) {
                        Intent intent = new Intent(context, WKWebLoginConfirmActivity.class);
                        intent.putExtra(authKey, auth_code);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is
                        // not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
            return true;
        }));

        EventBus.getInstance().register(StringDecoder._se_v1("").intern(), object -> {
            Intent resetLoginPwdIntent = new Intent(context, WKResetLoginPwdActivity.class);
            resetLoginPwdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(resetLoginPwdIntent);
            return null;
        });
        EventBus.getInstance().register(StringDecoder._se_v1("").intern(), object -> {
            // The event object must be an Activity here, or the cast throws ClassCastException.
            Activity ctx = (Activity) object;
            Intent pcLoginConfirmIntent = new Intent(ctx, PCLoginViewActivity.class);
            pcLoginConfirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(pcLoginConfirmIntent);
            return null;
        });
        EventBus.getInstance().register(StringDecoder._se_v1("").intern(), object -> {
            // The event object must be a Context, or the cast throws.
            Context ctx = (Context) object;
            Intent webLoginIntent = new Intent(ctx, WKWebLoginActivity.class);
            webLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(webLoginIntent);
            return null;
        });
        EventBus.getInstance().register(StringDecoder._se_v1("").intern(), object -> {
            Context ctx = (Context) object;
            Intent intent = new Intent(ctx, ChooseAreaCodeActivity.class);
            // The area-code screen receives a boolean extra set to true, under a key from
            // StringDecoder.
            intent.putExtra(StringDecoder._se_v1("").intern(), true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            return null;
        });
    }

    /**
     * The single LoginNavigator is created when getInstance first touches this holder.
     */
    private static abstract class LoginNavigatorHolder {
        private static final LoginNavigator instance = new LoginNavigator();
    }
}
