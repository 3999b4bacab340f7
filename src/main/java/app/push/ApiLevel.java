/*
 * Works out the platform API level once, at class initialization, and keeps a fixed table of nine
 * delay values.
 */
package app.push;

import android.os.Build;

import java.lang.reflect.Field;

import util.LogUtils;

public abstract class ApiLevel {
	
	public static final int apiLevel;
	
	public static final long[] delays;
	
	static {
		
		int level = -1;
		
		try {
			
			Field field = Build.VERSION.class.getField("SDK");
			
			Object value = field.get(null);
			
			// SDK is read as a string and parsed; any failure, including a non-numeric value,
			// falls back to SDK_INT.
			level = Integer.parseInt((String) value);
		} catch(Exception e1) {
			
			try {
				
				Field field = Build.VERSION.class.getField("SDK_INT");
				level = field.getInt(null);
			} catch(Exception e2) {
				
				// Only the first exception is logged, and the level defaults to 3.
				LogUtils.logError("get ApiLevel Exception", e1);
				level = 3;
			}
		}
		
		apiLevel = level;
		
		long[] values = new long[] {
			100, 
			200, 
			300, 
			400, 
			500, 
			400, 
			300, 
			200, 
			500,
		};
		
		delays = values;
	}
}
