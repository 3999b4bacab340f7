package jp.bravevel.shopchannel.utils;

import v4.a_2;

/**
 * Glideモジュール
 * */
public class MyAppGlideModule extends a_2 {
    // ブランクのままで大丈夫です
}
