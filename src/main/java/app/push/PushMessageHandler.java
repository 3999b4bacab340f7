/*
 * Handler that switches on message codes 4, 5, 9 and 10 and ignores all others.
 */
package app.push;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import util.LogUtils;

public final class PushMessageHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		
		try {
			// Each case only checks its payload and the manager instance; failures are logged
			switch(msg.what) {
			case 4:
				((Integer) msg.obj).getClass();
				PushManager.instance.getClass();
				break;
			case 5:
				((Integer) msg.obj).getClass();
				PushManager.instance.getClass();
				break;
			case 9: {
				// Code 9 expects a Map with an "items" list and an Integer "total". A missing
				// total casts to null, so getClass throws and the error is logged.
				Map data = (Map) msg.obj;
				List items = (List) data.get("items");
				((Integer) data.get("total")).getClass();
				PushManager.instance.getClass();
				int level = ApiLevel.apiLevel;
				break;
			}
			case 10: {
				// Code 10 carries no payload and checks only that the manager instance exists.
				PushManager.instance.getClass();
				int level = ApiLevel.apiLevel;
				break;
			}
			}
		} catch(Exception e) {
			
			LogUtils.logError("Exception", e);
		} 
	}
}
