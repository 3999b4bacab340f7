package app.galsaza;

import java.util.HashMap;

/**
* タグ用にパラメタを保持しておく{@link HashMap 連想配列}
*
*/
public final class ParamMap extends HashMap {}
