package jp.bravevel.shopchannel.params;

/**
 * The keyword whose suggestions a request asks for (/sn/SuggestAPIExecute.jsn).
 */
public class SuggestKeywordParams {

    private String keyWord;

    public SuggestKeywordParams(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
