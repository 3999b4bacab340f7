package jp.bravevel.shopchannel.params;

/**
 * カート登録APIへのリクエストに使用するPOSTパラメータ
 */
public class RegisterCartParams {
    /**
     * 開発区分
     */
    private int devDiv = 5;

    /**
     * 注文区分
     */
    private String orderDiv;

    /**
     * カート戻り番号
     */
    private String cartBackNum;

    /**
     * ボタン名
     */
    private String btnnm;
}
