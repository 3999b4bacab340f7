/*
 * Holds one price row as public fields, with Lombok's @Data supplying accessors while equals,
 * hashCode and toString are written out here. equals and hashCode cover the same ten fields, so
 * two rows that compare equal also hash alike and act as one key in hash-based collections.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

import lombok.Data;

/**
 * 商品価格情報
 */
@Data
public class ProdPrice implements Serializable {
	/**
	 * 表示価格区分
	 */
	public int dispPriceDiv;
	/**
	 * 厳選値段
	 */
	public String limitedPriceLabel;
	public String limitedTimePriceMessageLastDay;
	public String limitedTimeWeekOfferTitle;
	public String price1;
	/**
	 * 価格名1
	 */
	public String priceName;
	public String priceName2;
	/**
	 * セール開始日
	 */
	public String saleStartDate;
	public String saleTypeDiv;
	public String topOfList;

	/**
	 * Called by equals on the other object; a subclass that overrides this to accept only its own
	 * type makes equality fail in both directions against a plain ProdPrice.
	 */
	public boolean canEqual(Object other) {
		return other instanceof ProdPrice;
	}

	/**
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object another) {
		if (this == another) {
			return true;
		}
		if (!(another instanceof ProdPrice)) {
			return false;
		}
		ProdPrice price = (ProdPrice) another;
		// Asking the other side's canEqual keeps equals symmetric when one side is a subclass.
		if (!price.canEqual(this)) {
			return false;
		}
		if (dispPriceDiv != price.dispPriceDiv) {
			return false;
		}
		// Each string field is compared null-safely: two nulls match, a null against a value does
		// not, otherwise String.equals decides, and the first mismatch returns false.
		if (topOfList == null ? price.topOfList != null : !topOfList.equals(price.topOfList)) {
			return false;
		}
		if (limitedTimePriceMessageLastDay == null ? price.limitedTimePriceMessageLastDay != null : !limitedTimePriceMessageLastDay
				.equals(price.limitedTimePriceMessageLastDay)) {
			return false;
		}
		if (limitedPriceLabel == null ? price.limitedPriceLabel != null : !limitedPriceLabel.equals(price.limitedPriceLabel)) {
			return false;
		}
		if (limitedTimeWeekOfferTitle == null ? price.limitedTimeWeekOfferTitle != null : !limitedTimeWeekOfferTitle
				.equals(price.limitedTimeWeekOfferTitle)) {
			return false;
		}
		if (saleStartDate == null ? price.saleStartDate != null : !saleStartDate.equals(price.saleStartDate)) {
			return false;
		}
		if (saleTypeDiv == null ? price.saleTypeDiv != null : !saleTypeDiv.equals(price.saleTypeDiv)) {
			return false;
		}
		if (priceName == null ? price.priceName != null : !priceName.equals(price.priceName)) {
			return false;
		}
		if (price1 == null ? price.price1 != null : !price1.equals(price.price1)) {
			return false;
		}
		if (priceName2 == null ? price.priceName2 != null : !priceName2.equals(price.priceName2)) {
			return false;
		}
		return true;
	}

	/**
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Seeds with 59 plus dispPriceDiv, then folds in each field as result times 59 plus its
		// hash, using 43 for null; for dispPriceDiv 1 and a null topOfList the first two steps
		// give 60 then 3583. Int overflow simply wraps, which still yields a usable hash.
		int result = 59 + dispPriceDiv;
		result = result * 59 + (topOfList == null ? 43 : topOfList.hashCode());
		result = result * 59 + (limitedTimePriceMessageLastDay == null ? 43 : limitedTimePriceMessageLastDay.hashCode());
		result = result * 59 + (limitedPriceLabel == null ? 43 : limitedPriceLabel.hashCode());
		result = result * 59 + (limitedTimeWeekOfferTitle == null ? 43 : limitedTimeWeekOfferTitle.hashCode());
		result = result * 59 + (saleStartDate == null ? 43 : saleStartDate.hashCode());
		result = result * 59 + (saleTypeDiv == null ? 43 : saleTypeDiv.hashCode());
		result = result * 59 + (priceName == null ? 43 : priceName.hashCode());
		result = result * 59 + (price1 == null ? 43 : price1.hashCode());
		result = result * 59 + (priceName2 == null ? 43 : priceName2.hashCode());
		return result;
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		// Lists all ten fields in the same order used by equals and hashCode; null fields print as
		// the word null.
		return "ProdPrice(dispPriceDiv=" + dispPriceDiv + ", topOfList=" + topOfList + ", limitedTimePriceMessageLastDay="
				+ limitedTimePriceMessageLastDay + ", limitedPriceLabel=" + limitedPriceLabel + ", limitedTimeWeekOfferTitle="
				+ limitedTimeWeekOfferTitle + ", saleStartDate=" + saleStartDate + ", saleTypeDiv=" + saleTypeDiv + ", priceName="
				+ priceName + ", price1=" + price1 + ", priceName2=" + priceName2 + ")";
	}

}
