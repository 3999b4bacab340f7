/*
 * Holds the push settings and handles notification intents. Class initialization starts a
 * background HandlerThread and builds a PushMessageHandler. The PushHandler worker is made lazily
 * on that thread's looper. handleIntent sends a new tracking code to the worker, then opens any
 * URL extra in a view activity. context and appKey must be set on the shared instance before keys
 * or preferences are read.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.LogUtils;

public final class PushManager {
	
	public static final HandlerThread thread;
	public static PushHandler worker;
	
	public static final PushMessageHandler handler;
	
	public static PushManager instance;
	
	public String appKey;
	
	public Context context;
	
	static {
		
		String name = PushHandler.class.getSimpleName();
		
		thread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		worker = null;
		
		handler = new PushMessageHandler();
	}
	
	/**
	 * Ids below 101 return a String, with the default marker mapped to "".
	 */
	public static Object readPreference(Context context, int id) {
		
		String value = LogUtils.readValue(context, id);
		
		// Ids from 101 on hold lists joined by a separator
		if(id >= 0x65) {
			
			List l = new ArrayList();
			
			// The default marker yields an empty growable ArrayList, while a real value yields a
			// fixed-size list from Arrays.asList.
			if(!value.equals("appvisorpush_default_value")) {
				
				String[] strs = TextUtils.split(value, "\\{\\[s\\]\\}");
				l = Arrays.asList(strs);
			}
			return l;
		}

		if(value.equals("appvisorpush_default_value")) {
			
			value = "";
		}
		return value;
	}
	
	/**
	 * Lazily creates the shared instance; context and appKey stay null until a caller sets them.
	 */
	public static PushManager getInstance() {
		
		if(instance == null) {
			
			instance = new PushManager();
		}
		
		return instance;
	}
	
	public final String readAppKey() {
		
		Context context = this.context;
		
		if(context == null) {
			
			throw new IllegalArgumentException("The context of application is required!");
		}
		
		String key = LogUtils.resolveKey(context, appKey);
		return key;
	}
	
	public final Object getPreference(int id) {
		
		Object value = readPreference(context, id);
		
		return value;
	}
	
	public final void handleIntent(Activity activity) {
		
		Intent intent = activity.getIntent();
		
		if(intent.getBooleanExtra("quataren_push", false)) {
			
			String tracking = activity.getIntent().getStringExtra("c");
			
			if(tracking != null && tracking.length() > 0) {
				
				SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences("quataren_push", 0);
				// The stored id is 0 when absent, and a non-numeric code also parses to 0. So with
				// stored id 5, code "7" is sent, but code "x" with stored id 0 is not.
				int id = preferences.getInt("push_tracking_id", 0);
				
				int value = 0;
				
				try {
					
					value = Integer.parseInt(tracking);
				} catch(NumberFormatException e) {
					
					LogUtils.logError("NumberFormatException", e);
				}
				
				if(id != value) {
					
					if(worker == null) {
						
						// The worker takes the current context and appKey, and it is only built
						// once.
						worker = new PushHandler(context, appKey, thread.getLooper());
					}
					Handler pushHandler = worker;
					pushHandler.sendMessage(pushHandler.obtainMessage(3, tracking));
				}
			}
		}
		int level = ApiLevel.apiLevel;
		
		// The URL extra is handled whether or not the push flag was set.
		if(activity.getIntent().getStringExtra("u") != null) {
			
			String url = activity.getIntent().getStringExtra("u");
			
			if(url != null) {
				
				Uri uri = Uri.parse(url);
				
				Intent goTo = new Intent("android.intent.action.VIEW", uri);
				goTo.setFlags(0x4000000);
				
				activity.startActivity(goTo);
			}
		}
	}
}
