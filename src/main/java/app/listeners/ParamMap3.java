package app.listeners;

import java.util.HashMap;

/**
 * パラメータマップ
 *
 */
public final class ParamMap3 extends HashMap<Object, Object> {
}
