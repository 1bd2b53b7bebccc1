/*
 * Sends broadcasts tagged with a System.nanoTime request id and routes replies caught by a
 * singleton BroadcastReceiver back to the callback stored for that id, calling onTimeout instead
 * if no reply is handled within 180000 ms (three minutes). The shared state is three concurrent
 * maps: pendingCallbacks and timeoutTasks, both keyed by request id, and listeners, keyed by any
 * object. sendBroadcastWithCallback registers the receiver, stores the callback and schedules a
 * timeout task on CommonWorkingThread. onReceive copies the intent, then on that worker either
 * passes it to every listener or resolves the pending callback by id and cancels its timeout.
 */
package com.tencent.android.tpush.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.TTask;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushClientResponHandler extends BroadcastReceiver {
	/**
	 * The nested holder creates the instance on first access to getInstance.
	 */
	public static class SingletonHolder {
		public static PushClientResponHandler instance = new PushClientResponHandler();
	}
	public static PushClientResponHandler getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * On both the reply path and the timeout path, the entry is removed before its callback is
	 * invoked, so the later path finds null and only logs.
	 */
	private Map<Long, Callback2> pendingCallbacks = new ConcurrentHashMap<Long, Callback2>();	
	/**
	 * Listeners are one-shot: dispatchToListeners removes every entry it visits. A key that is a
	 * TTask is also removed from the worker queue.
	 */
	private Map<Object, Callback2> listeners = new ConcurrentHashMap<Object, Callback2>();
	/**
	 * Each entry lets a reply arriving before the deadline cancel the scheduled timeout.
	 */
	private Map<Long, TTask> timeoutTasks = new ConcurrentHashMap<Long, TTask>();	//hold timeout tasks in case of response come before time out

	public interface Callback2 {
		void onResponse(Context context, Intent intent);
		void onTimeout(Context context, Intent intent);
	}

	/**
	 * Stays null until registration succeeds, so a failed attempt is retried on the next call.
	 */
	private volatile Boolean receiverRegistered;
	
	public void registerReceiver(Context context){
		
		if(receiverRegistered == null){
			try{
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(StringDecoder._se_v1("").intern());
				intentFilter.addAction(StringDecoder._se_v1("").intern());
				intentFilter.addAction(StringDecoder._se_v1("").intern());
				
				intentFilter.addAction(StringDecoder._se_v1("").intern());
				intentFilter.addAction(StringDecoder._se_v1("").intern());
				intentFilter.addAction(StringDecoder._se_v1("").intern());
				
				intentFilter.addAction(StringDecoder._se_v1("").intern());
				intentFilter.addAction(StringDecoder._se_v1("").intern());
				intentFilter.addAction(StringDecoder._se_v1("").intern());
				intentFilter.addAction(StringDecoder._se_v1("").intern());
				
				// Context.RECEIVER_NOT_EXPORTED is passed so the receiver is registered as not
				// exported to other apps.
				BroadcastAgent.registerReceiver(context, PushClientResponHandler.getInstance(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
				receiverRegistered = new Boolean(true);
				
			}catch(Throwable e){
				Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
			}
		}
	}
	
	public void dispatchToListeners(Context context, Intent intent) {
		try {
			Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + listeners.size());
			// Iterator removal is supported by ConcurrentHashMap. The remove in the finally block
			// drops a listener even when its onResponse throws.
			for (Iterator<Map.Entry<Object, Callback2>> i = listeners.entrySet().iterator(); i.hasNext();) {
				Map.Entry<Object, Callback2> entry = i.next();
				try {
					Object key = entry.getKey();
					if (key instanceof TTask) {
						CommonWorkingThread.getInstance().remove((TTask) key);
					}
				} catch (Throwable e) {
				}
				try {
					Callback2 callback = entry.getValue();
					Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + callback);
					if (callback != null) {
						callback.onResponse(context, intent);
					}
				} catch (Throwable e) {
					Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
				} finally {
					i.remove();
				}
			}
			Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + listeners.size());
		} catch (Throwable e) {
			Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
		}
	}	
	
	public void sendBroadcastWithCallback(final Context context, final Intent intent, Callback2 callback) {
		registerReceiver(context);
		
		// The id is the current System.nanoTime value. The reply must carry the same id as a long
		// extra for onReceive to find the callback.
		final long requestId = System.nanoTime();
		if (intent != null) {
			intent.putExtra(StringDecoder._se_v1("").intern(), requestId);
		}
		BroadcastAgent.sendBroadcast(context, intent);
		String msg = StringDecoder._se_v1("").intern() + requestId + StringDecoder._se_v1("").intern()
				+ intent.toString();
		Logger.d(StringDecoder._se_v1("").intern(),msg);
		if (callback != null) {
			// The callback is stored before the timeout is scheduled, so the timeout task can
			// always look it up.
			pendingCallbacks.put(requestId, callback);

			final TTask timeout = new TTask() {
				@Override
				public void TRun() {
					// A null result means a reply was already handled and removed the entry, so
					// the timeout only logs.
					Callback2 callback = pendingCallbacks.get(requestId);
					if (callback != null) {
						Logger.d(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern() + requestId
								+StringDecoder._se_v1("").intern() + intent.toString());
						pendingCallbacks.remove(requestId);
						timeoutTasks.remove(requestId);
						callback.onTimeout(context, intent);
					} else {
						Logger.d(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern() + requestId
								+StringDecoder._se_v1("").intern() + intent.toString());
					}
				}
			};
			timeoutTasks.put(requestId, timeout);
			// The timeout runs 180000 ms after scheduling unless onReceive removes it from the
			// worker first.
			CommonWorkingThread.getInstance().execute(timeout, 180000L);
			
		} else {
			Logger.w(StringDecoder._se_v1("").intern(), "");
		}
	}
	
	public void removeListener(Object key) {
		String msg = StringDecoder._se_v1("").intern() + key;
		Logger.d(StringDecoder._se_v1("").intern(),msg);
		try {
			// Removing an absent key leaves the map unchanged.
			listeners.remove(key);
		} catch (Throwable e) {
			msg = StringDecoder._se_v1("").intern() + key;
			Logger.d(StringDecoder._se_v1("").intern(),msg);
		}
	}

	public void addListener(Object key, Callback2 callback) {
		// Null keys and values are rejected here because ConcurrentHashMap does not accept nulls.
		if (key == null || callback == null) {
			Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
			return;
		}
		listeners.put(key, callback);
	}
	

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The intent and its extras bundle are copied before the work moves to another thread, so
		// the task reads its own snapshot. A failure while copying the extras is ignored and the
		// copy made by new Intent(intent) is used.
		final Intent copy = new Intent(intent);
		try {
			if (intent.getExtras() != null) {
				copy.replaceExtras(new Bundle(intent.getExtras()));
			}
		} catch (Throwable e) {
		}
		// The application context is captured so the deferred task does not hold the receiver's
		// context.
		final Context appContext = context.getApplicationContext();
		CommonWorkingThread.getInstance().execute(new TTask() {
			@Override
			public void TRun() {
				String msg = StringDecoder._se_v1("").intern() + copy.toString();
				Logger.d(StringDecoder._se_v1("").intern(),msg);
				
				final String action = copy.getAction();
				if (StringDecoder._se_v1("").intern().equals(action)) {
					dispatchToListeners(appContext, copy);
				} else {
					// A value of -1 means the intent has no request id, so nothing can be matched
					// and the broadcast is dropped.
					final long requestId = copy.getLongExtra(StringDecoder._se_v1("").intern(), -1);
					if (requestId == -1) {
						Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + copy.toString());
						return;
					}
					
					Callback2 callback = pendingCallbacks.get(requestId);
					if (callback != null) {
						// The entry is removed before onResponse, so a timeout firing later sees
						// null and does not call onTimeout.
						pendingCallbacks.remove(requestId);
						callback.onResponse(appContext, copy);
					} else {
						Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + copy.toString());
						return;
					}
					
					// A reply resolved before its deadline cancels the scheduled timeout task and
					// removes it from the map.
					TTask timeout = timeoutTasks.get(requestId);
					if (timeout != null) {
						Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + requestId);
						CommonWorkingThread.getInstance().remove(timeout);
						timeoutTasks.remove(requestId);
					} else {
						Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + requestId);
					}
				}
			}
		});

	}	

}
