package app.login.sms;

import java.util.HashMap;

/**
 * 共通の引数マップ
 */
public final class ParamMap extends HashMap<String, Object> {
}
