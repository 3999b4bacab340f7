package app.galsaza;

import java.util.HashMap;

/**
* スタッフスタート動画一覧のタグ用パラメタを保持しておく {@link HashMap 連想配列}
*
*/
public final class MovieListParamMap extends HashMap {}
