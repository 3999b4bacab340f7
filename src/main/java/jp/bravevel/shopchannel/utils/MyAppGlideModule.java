package jp.bravevel.shopchannel.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glideモジュール
 * */
public class MyAppGlideModule extends AppGlideModule {
    // ブランクのままで大丈夫です
}
