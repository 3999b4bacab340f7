/*
 * Holds the state shared by response parsers (context, request source, status, status code, error
 * and file name) and turns a response stream into a model object. toMap flattens the source object
 * into string fields by reflection. parse reads the stream, sends a maintenance notice to
 * parseMaintenanceError, strips a leading wrapper up to "(", and passes the JSON object to the
 * subclass's parseJson. readError, parseMaintenanceError and setErrorId all fill the same error
 * field, creating it when it is still null.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

import jp.bravevel.shopchannel.models.ResponseError;
import util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import static com.bumptech.glide.d_2.A;
import static com.bumptech.glide.d_2.R;

public abstract class BaseResponseParser {

	public final Context context;
	public final Object source;
	public int type = 1;

	public int status = 3;
	public String statusCode = "1";
	public ResponseError error;
	public String fileName;

	public abstract String getUrl();

	public BaseResponseParser(Context context, Object source) {
		this.context = context;
		this.source = source;
	}

	/**
	 * Returns null for a null source. Otherwise it walks the class and then each superclass,
	 * keeping only fields whose toString is non-empty, so null and "" values never become keys. A
	 * subclass field that shares its name with a superclass field is overwritten, because
	 * superclasses are visited later.
	 */
	public HashMap toMap() {
		if (this.source == null) {
			return null;
		}
		HashMap map = new HashMap();
		Class clazz = this.source.getClass();
		while (clazz != null) {// 把父类的字段也取出来
			Field[] fields = clazz.getDeclaredFields();
			for (Field f : fields) {
				Object o = null;
				try {
					boolean tf = f.isAccessible();
					if (!tf) {
						f.setAccessible(true);
					}
					// These three names are skipped, so they never appear as keys in the map.
					if (!TextUtils.equals(f.getName(), "serialVersionUID")
							&& !TextUtils.equals(f.getName(), "shadow$_klass_")
							&& !TextUtils.equals(f.getName(), "shadow$_monitor_")) {
						o = f.get(this.source);
						if (o != null) {
							String v = o.toString();
							if (!TextUtils.isEmpty(v)) {
								map.put(f.getName(), v);
							}
						}
					}
					f.setAccessible(tf);
				} catch (Throwable e) {
				}
			}
			Class superClazz = clazz.getSuperclass();
			clazz = superClazz;
		}
		return map;
	}

	public abstract Object parseJson(JSONObject json) throws JSONException;

	public final Object parse(InputStream in) throws IOException, JSONException {
		String jsonStr = AppUtils.readStream(in).trim();
		if (!TextUtils.isEmpty(jsonStr)) {
			// A body that starts with the maintenance banner sets status 3, fills error and
			// returns null without calling parseJson.
			if (jsonStr.startsWith("Status: 503 Server Maintenance")) {
				status = 3;
				parseMaintenanceError(jsonStr);
				return null;
			}
		}
		// For "cb({...})", only the text up to and including the first "(" is dropped; the
		// trailing ")" stays in the string.
		if (jsonStr.endsWith(")")) {
			jsonStr = jsonStr.substring(jsonStr.indexOf("(") + 1);
		}
		Object obj = parseJson(new JSONObject(jsonStr));
		in.close();
		return obj;
	}

	public boolean isSpecial() {
		return this instanceof BottomBannersRequest;
	}

	/**
	 * Always replaces error with a fresh ResponseError first, so a null stream or a read failure
	 * still leaves an empty error object.
	 */
	public final void readError(InputStream in) {
		this.error = new ResponseError();
		try {
			if (in != null) {
				String jsonStr = AppUtils.readStream(in);
				parseMaintenanceError(jsonStr);
				in.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Trims the text to the span from the first "{" to the last "}" and parses that. For example,
	 * "Status: 503 ... {\"message\":\"x\"}" becomes {"message":"x"}. The status code "503" is set
	 * only if parsing succeeds, and the message is copied only when the R check on "message"
	 * passes. A JSONException leaves error as it was.
	 */
	public final void parseMaintenanceError(String jsonStr) {
		try {
			int start = jsonStr.indexOf("{");
			int last = jsonStr.lastIndexOf("}");
			if (last > 0) {
				jsonStr = jsonStr.substring(0, last + 1);
			}
			if (start > 0) {
				jsonStr = jsonStr.substring(start);
			}
			jsonStr = jsonStr.trim();

			JSONObject json = new JSONObject(jsonStr);
			if (this.error == null) {
				this.error = new ResponseError();
			}
			if (R(json, "message")) {
				this.error.setMessage(A(json, "message"));
			}
			this.error.setStatusCode("503");
		} catch (JSONException e) {
		}
	}

	/**
	 * Stores the id as decimal text, so 404 becomes "404", together with the current fileName;
	 * setFileName has to run first for the name to be included.
	 */
	public final void setErrorId(int id) {
		if (this.error == null) {
			this.error = new ResponseError();
		}
		this.error.setId(id + "");
		this.error.setFileName(this.fileName);
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
