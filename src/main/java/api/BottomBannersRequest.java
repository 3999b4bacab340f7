/*
 * Reorders the large and small banner lists of a JSON response by weighted random choice and wraps
 * them in a BottomBanners result. parseJson passes the "large_banners" and "small_banners" values
 * through sortByWeightedRandom. That method empties each input list into a new ordered list. Each
 * list is set on the result only when the sort returned one. getUrl fills the host into the format
 * string given to the constructor.
 */
package api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;

import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.utils.AppLog;

import jp.bravevel.shopchannel.models.BottomBanners;
import jp.bravevel.shopchannel.models.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class BottomBannersRequest extends BaseResponseParser {

    /**
     * Pattern that getUrl passes to String.format with the host name as its only argument, so the
     * host lands in the first placeholder.
     */
    public final String urlFormat;

    /**
     * Reorders the items by repeatedly taking the one with the highest
     * random score, where each score is a random factor (1 to 10) times
     * the item's share of the total weight.
     */
    public static ArrayList sortByWeightedRandom(ArrayList inputList) {
        // A null list returns null, and parseJson then leaves that banner list unset. The input
        // list is consumed: each round removes the chosen item, so the caller's list is empty when
        // this returns.
        if (inputList != null) {
            double maxVal = 0;
            int maxIndex = 0;
            double weightPercentage = 0.0;
            ArrayList outputList = new ArrayList();
            int i;
            Hashtable table = null;
            double total = 0;
            while (inputList.size() != 0) {
                table = new Hashtable();
                maxIndex = 0;
                // The total is summed again each round over the items still left, so their shares
                // always add up to 1 among the remaining items.
                total = 0;

                for (i = 0; i < inputList.size(); ++i) {
                    total += ((MenuItem) inputList.get(i)).getWeight();
                }
                AppLog.d("BottomBannersRequest", "total Weight :" + String.valueOf(total));
                for (i = 0; i < inputList.size(); ++i) {
                    if (inputList.get(i) != null) {
                        MenuItem item = (MenuItem) inputList.get(i);
                        MenuItem itemKey = (MenuItem) inputList.get(i);
                        int itemWeight = item.getWeight();
                        if (total != 0.0) {
                            // Math.random() lies in [0,1), so the expression lies in [1,11) and
                            // the cast yields an integer from 1 to 10. Example: weights 3 and 1
                            // give shares 0.75 and 0.25. The lighter item wins only if its factor
                            // is more than three times the other's, such as 1 against 4 or more.
                            int randomNumber = (int) (Math.random() * 10.0 + 1.0);
                            weightPercentage = randomNumber * ((double) itemWeight / total);
                            AppLog.d("BottomBannersRequest", "BannerItem Weight : " + String.valueOf(itemWeight));
                            AppLog.d("BottomBannersRequest", "random number : " + String.valueOf(randomNumber));
                            AppLog.d("BottomBannersRequest", "random weight with (randomNumber * (Weight / totalWeight)) : " + String.valueOf(weightPercentage));
                        } else {
                            // If every remaining weight is zero, all scores are 0 and the scan
                            // below never finds a larger one. Index 0 is then taken each round,
                            // which keeps the input order.
                            weightPercentage = 0.0;
                        }
                        table.put(itemKey, weightPercentage);
                    }
                }


                maxVal = (double) table.get(inputList.get(0));
                if (table.size() > 1) {
                    for (i = 1; i < table.size(); ++i) {
                        // The comparison is strict, so on a tie the earlier index wins.
                        if (maxVal < (double) table.get(inputList.get(i))) {
                            maxVal = (double) table.get(inputList.get(i));
                            maxIndex = i;
                        }
                    }
                }
                AppLog.d("BottomBannersRequest", "Max random BannerItem at " + String.valueOf(maxIndex));
                AppLog.d("BottomBannersRequest", "Max value : " + String.valueOf(maxVal));
                // The winner is appended before removal, so the output order is the order in which
                // items were picked.
                outputList.add(inputList.get(maxIndex));
                inputList.remove(maxIndex);
            }
            return outputList;
        } else {
            return null;
        }
    }

    public BottomBannersRequest(Context context, String urlFormat) {
        super(context, null);

        type = 2;
        this.urlFormat = urlFormat;
    }

    @Override
    public final String getUrl() {
        return String.format(urlFormat, "www.retailer.example");
    }

    @Override
    public final Object parseJson(JSONObject resultJson) throws JSONException {
        BottomBanners banners = new BottomBanners();
        ArrayList largeSortedBanners = sortByWeightedRandom(d_2.C(resultJson, "large_banners"));
        if (largeSortedBanners != null)
            banners.setLargeBanners(largeSortedBanners);
        ArrayList smallSortedBanners = sortByWeightedRandom(d_2.C(resultJson, "small_banners"));
        if (smallSortedBanners != null)
            banners.setSmallBanners(smallSortedBanners);
        return banners;
    }
}
