/*
 * Reports the app's push token, together with the active vendor channel's name, token and alias,
 * in a broadcast that expects a response, and records each acknowledged report so it is not resent
 * too often. verifyOnStart checks for a non-null context, the other-push setting and an available
 * channel, then queues runVerification on the shared worker thread, which calls verifyToken.
 * verifyToken compares the current pair against a cached record keyed by access id, stored as a
 * joined string plus a timestamp. It skips the broadcast when the pair matches and the record is
 * under a day old. The response callback writes the record through saveAccessRecord, and
 * resetAccessRecord blanks it so the next run sends again.
 */
package com.tencent.android.tpush.channel;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import com.jg.EType;
import com.jg.JgClassChecked;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.common.PushClientResponHandler;
import com.tencent.android.tpush.common.ReturnCode;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.cache.CacheKeys;
import com.tencent.android.tpush.encrypt.Rijndael;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.base.util.CacheHelper;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.TTask;

@JgClassChecked(
		 author = 1, fComment = "确认已进行安全校验", 
		 lastDate = "20160810",
		 reviewer = 3, 
		 vComment = {EType.RECEIVERCHECK, EType.INTENTCHECK}
		 )
public class PushTokenVerifier {

	// Returns without scheduling anything when the context is null or either check fails; any
	// exception thrown while checking is silently dropped.
	public static void verifyOnStart(final Context context) {
		if (context == null) {
			TLogger.ee(StringDecoder._se_v1("")
					.intern(), StringDecoder._se_v1("")
					.intern());
			return;
		}
		try {
			if (!XGPushConfig.isUsedOtherPush(context)) {
				return;
			}

			if (!PushChannelManager.getInstance(context)
					.isAnyChannelAvailable()) {
				return;
			}
			CommonWorkingThread.getInstance().execute(new TTask() {

				@Override
				public void TRun() {
					PushTokenVerifier.runVerification(context);
				}
			});
		} catch (Throwable t) {
			// ignored
		}
	}

	// Stores an empty string, which verifyToken treats as no record, so the next verification
	// sends regardless of the new timestamp.
	public static void resetAccessRecord(Context context, long accessId) {
		String logInfo = StringDecoder._se_v1("")
				.intern() + accessId;
		Logger.d(StringDecoder._se_v1("")
				.intern(), logInfo);
		CacheHelper
				.set(context, CacheKeys.getSuffixedStringKey("" + accessId)
						.set(""),
						CacheKeys.getLongKey("" + accessId).set(System.currentTimeMillis()));
	}

	// Joins the token and channel token with a separator, and verifyToken rebuilds the same joined
	// string to compare, so both places must keep the same format.
	public static void saveAccessRecord(Context context, long accessId,
			String token, String channelToken) {
		CacheHelper
				.set(context, CacheKeys.getSuffixedStringKey("" + accessId)
						.set(token
								+ StringDecoder._se_v1("")
										.intern() + channelToken),
						CacheKeys.getLongKey("" + accessId).set(System.currentTimeMillis()));
	}

	@SuppressWarnings("deprecation")
	static void runVerification(Context context) {
		verifyToken(context);
	}

	@SuppressWarnings("deprecation")
	private static void verifyToken(final Context context) {

		// Check token
		final String token = XGPushConfig.getToken(context);
		String tag = StringDecoder._se_v1("").intern();

		if (token == null) {
			TLogger.i(tag, "");
			return;
		}
		// selectChannel runs first, so the name, token and alias read next belong to the channel
		// chosen now.
		PushChannelManager.getInstance(context).selectChannel();
		String activeChannelName = PushChannelManager.getInstance(context)
				.getActiveChannelName();
		String activeChannelToken = PushChannelManager.getInstance(context)
				.getChannelToken();
		String channelAlias = PushChannelManager.getInstance(context)
		.getChannelAlias();
		String logInfo = StringDecoder._se_v1("")
				.intern() + activeChannelToken  + StringDecoder._se_v1("")
						.intern() + activeChannelName + StringDecoder._se_v1("")
								.intern() + channelAlias;
		TLogger.ii(tag, logInfo);
		// Without both a channel name and a channel token there is nothing to report, so nothing
		// is sent or cached.
		if (StringUtils.isNullOrEmpty(activeChannelName)
				|| StringUtils.isNullOrEmpty(activeChannelToken)) {
			TLogger.ww(tag, "");
			return;
		}

		try {
			final long accessId = XGPushConfig.getAccessId(context);
			String accessKey = XGPushConfig.getAccessKey(context);

			String key = CacheHelper.get(context,
					CacheKeys.getSuffixedStringKey("" + accessId));
			if (!StringUtils.isNullOrEmpty(key)) {
				// Because of Math.abs, a timestamp up to a day in the future also counts as
				// recent. For example, if the record was saved at time T, a run at T plus 23 hours
				// with an unchanged pair returns early. A run at T plus 25 hours, or one with a
				// new channel token, sends again. 24*60*60*1000 is 86,400,000 ms, which fits in an
				// int.
				long time = CacheHelper.get(context, CacheKeys
						.getLongKey("" + accessId));
				// Skip when the same token pair was already reported within the last day
				if (key.equals(token + StringDecoder._se_v1("")
						.intern()
						+ activeChannelToken)
						&& Math.abs(System.currentTimeMillis() - time) < 24 * 60 * 60 * 1000) {
					logInfo = StringDecoder._se_v1("")
							.intern()
							+ accessId
							+ StringDecoder._se_v1("")
									.intern()
							+ token
							+ StringDecoder._se_v1("")
									.intern()
							+ activeChannelName
							+ StringDecoder._se_v1("")
									.intern() + activeChannelToken;
					TLogger.ii(tag, logInfo);
					return;
				}
				// Reached when a record exists but the pair changed or the record is over a day
				// old; execution falls through and the report is resent.
				TLogger.ii(tag, StringDecoder._se_v1("")
						.intern());
			}

			// The record is saved only when a response arrives, so a timeout leaves the cache
			// unchanged and the next run retries.
			PushClientResponHandler.Callback2 verifyCallback = new PushClientResponHandler.Callback2() {
				@Override
				public void onResponse(Context context2, Intent intent) {
					Context applicationContext = context2
							.getApplicationContext();

					String logInfo = StringDecoder._se_v1("")
							.intern() + context2.getPackageName();
					TLogger.ii(StringDecoder._se_v1("")
							.intern(), logInfo);

					// Uses the application context and the values captured when this run started,
					// not values read again at response time.
					PushTokenVerifier.saveAccessRecord(applicationContext,
							accessId, token, activeChannelToken);
				}

				@Override
				public void onTimeout(Context context, Intent intent) {
					String logInfo = StringDecoder._se_v1("")
							.intern()
							+ ReturnCode.CODE_BROADCAST_TIMEOUT_WAITING_FOR_RESPONSE
									.getStr();
					TLogger.ii(StringDecoder._se_v1("")
							.intern(), logInfo);
				}
			};

			// The action is the app's package name plus a fixed suffix, and each extra value is
			// encrypted with Rijndael.encrypt before it is attached.
			Intent verificationIntent = new Intent(context.getPackageName()
					+ StringDecoder._se_v1("")
							.intern());
			verificationIntent.putExtra(StringDecoder._se_v1("")
					.intern(), Rijndael.encrypt("" + accessId));
			verificationIntent.putExtra(StringDecoder._se_v1("")
					.intern(), Rijndael.encrypt("" + accessKey));
			verificationIntent.putExtra(StringDecoder._se_v1("")
					.intern(), Rijndael.encrypt(token));
			verificationIntent.putExtra(StringDecoder._se_v1("")
					.intern(), Rijndael.encrypt(activeChannelName));
			verificationIntent.putExtra(StringDecoder._se_v1("")
					.intern(), Rijndael.encrypt(activeChannelToken));
			verificationIntent.putExtra(
					StringDecoder._se_v1("")
							.intern(), Rijndael.encrypt(channelAlias));

			// PushClientResponHandler handles delivery and calls back on response or timeout; any
			// exception thrown up to here is logged by the catch below instead of propagating.
			PushClientResponHandler.getInstance().sendBroadcastWithCallback(
					context, verificationIntent, verifyCallback);

		} catch (Throwable t) {
			TLogger.e(tag, StringDecoder._se_v1("")
					.intern(), t);
		}

	}
}
