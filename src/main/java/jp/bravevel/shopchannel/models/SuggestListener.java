/*
 * A callback that receives the position of an entry to delete. Each implementer decides what
 * removal at that position means.
 */
package jp.bravevel.shopchannel.models;

public interface SuggestListener {
    void onDelete(int position);
}
