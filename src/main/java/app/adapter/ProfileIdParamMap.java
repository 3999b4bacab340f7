package app.adapter;

import java.util.HashMap;

/**
 *
 * リクエストパラメータ用Map
 */

public final class ProfileIdParamMap extends HashMap
{
}
