/*
 * Wraps a list of CharacterBrand entries, each holding its own Brand list, so the data forms a
 * two-level grouping; the list stays null until set and is stored and returned by reference.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/**
 * ［ＭＹキャラブランド］情報
 */
public class CharacterLineBrand extends RootItem {
    private static final long serialVersionUID = 1L;
    /**
     * キャラクター［ブランド情報リスト
     */
    private ArrayList<CharacterBrand> mCharacterBrands;

    /**
     * キャラクター［ブランド情報リストを取得します
     *
     * @return キャラクター［ブランド情報リスト
     */
    public ArrayList<CharacterBrand> getCharacterBrands() {
        return mCharacterBrands;
    }

    /**
     * キャラクター［ブランド情報リストを設定します
     *
     * @param characterBrands キャラクター［ブランド情報リスト
     */
    public void setCharacterBrands(ArrayList<CharacterBrand> characterBrands) {
        this.mCharacterBrands = characterBrands;
    }

}
