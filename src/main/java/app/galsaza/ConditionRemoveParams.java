/*
 * Builds the analytics parameter map for removing a filter condition: prop37 names the list screen
 * chosen by kind, and prop38 joins a fixed prefix with the brand name of the removed condition.
 */
package app.galsaza;

import app.brandlist.BrandInfo;

import java.util.HashMap;
import java.util.List;

/**
 * タグ用にパラメタを保持しておく {@link HashMap 連想配列}
 * 目的：条件削除時のパラメタ
 *
 */
public final class ConditionRemoveParams extends HashMap {

	public final List conditions;

	public ConditionRemoveParams(int position, int kind, List conditions) {
		// kind: 1 = profileList, 2 = stylingList, otherwise = movieList
		super();
		this.conditions = conditions;
		switch (kind) {
			case 1: {
				put("prop37", "ss_profilelist_condition_remove");
				// position must be a valid index into conditions holding a BrandInfo, or the
				// constructor throws.
				put("prop38", "ss_condition_" + ((BrandInfo) conditions.get(position)).brandName);
				break;
			}
			case 2: {
				put("prop37", "ss_stylinglist_condition_remove");
				put("prop38", "ss_condition_" + ((BrandInfo) conditions.get(position)).brandName);
				break;
			}
			default: {
				put("prop37", "ss_movielist_condition_remove");
				put("prop38", "ss_condition_" + ((BrandInfo) conditions.get(position)).brandName);
			}
		}
	}
}
