package app.ui2;

import java.util.HashMap;

/**
 * @class ParamMap
 * @brief パラメータ用のハッシュマップ
 */
public final class ParamMap extends HashMap {
}
