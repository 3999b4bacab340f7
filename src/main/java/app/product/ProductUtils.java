package app.product;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import jp.bravevel.shopchannel.models.IndicatedSize;
import jp.bravevel.shopchannel.models.IndicatedSizeDetail;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.models.Stone;
import jp.bravevel.shopchannel.models.StoneCategory;
import jp.bravevel.shopchannel.models.StoneContent;
import jp.bravevel.shopchannel.models.StoneDetail;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.models.UseStone;
import jp.bravevel.shopchannel.models.UseStoneDetail;

/**
 * Product helpers: prices by display type (dispPriceDiv), stock checks and the texts of the
 * basic-info block of the product detail. The texts are the server's pieces, one per line, empty
 * pieces skipped.
 */
public final class ProductUtils {

    /** Length of the basic-info summary; longer text is cut there by the caller. */
    public static final int SUMMARY_MAX_LENGTH = 114;

    /** Stock status of a colour/size that is sold out. */
    public static final int STOCK_STATUS_OUT = 3;

    private ProductUtils() {
    }

    /**
     * The prices keyed by dispPriceDiv; null entries are skipped and a later entry of the same
     * type wins. A null list gives null.
     */
    public static HashMap<Integer, ProdPrice> toPriceMap(List<ProdPrice> prices) {
        if (prices == null) {
            return null;
        }
        HashMap<Integer, ProdPrice> map = new HashMap<>();
        for (ProdPrice price : prices) {
            if (price != null) {
                map.put(price.dispPriceDiv, price);
            }
        }
        return map;
    }

    /** price1 of the price of the given display type, or null when there is none. */
    public static String getPriceText(HashMap<Integer, ProdPrice> priceMap, int dispPriceDiv) {
        ProdPrice price = priceMap == null ? null : priceMap.get(dispPriceDiv);
        return price == null ? null : price.price1;
    }

    /** price1 of the last price of the given display type in prices, or null. */
    public static String getPrice(int dispPriceDiv, List<ProdPrice> prices) {
        return getPriceText(toPriceMap(prices), dispPriceDiv);
    }

    /** True when there is at least one colour/size and every one is sold out. */
    public static boolean isAllOutOfStock(List<SubProdInfo> subProdInfos) {
        if (subProdInfos == null || subProdInfos.isEmpty()) {
            return false;
        }
        for (SubProdInfo info : subProdInfos) {
            if (info == null || info.getStockStatus() != STOCK_STATUS_OUT) {
                return false;
            }
        }
        return true;
    }

    /** The product's own caption (captions 2 to 4). */
    public static String buildCaption(ProdDetailInfo info, boolean summary) {
        return joinLines(info.getProdcaption2(), info.getProdcaption3(), info.getProdcaption4());
    }

    public static String buildBasicInfo(ProdDetailInfo info, boolean summary) {
        return buildCaption(info, summary);
    }

    /** text followed by the parent product's caption (its name and caption 1). */
    public static String buildParentCaption(ProdDetailInfo info, boolean summary, String text) {
        return joinLines(text, info.getProdCaptionParentName(), info.getProdcaption1());
    }

    public static String appendSpecInfo(ProdDetailInfo info, boolean summary, String text) {
        return buildParentCaption(info, summary, text);
    }

    /** Whether text is too long for the summary (only the summary has a limit). */
    public static boolean isOverLength(String text, boolean summary) {
        return summary && text != null && text.length() > SUMMARY_MAX_LENGTH;
    }

    public static boolean isTooLong(String text, boolean summary) {
        return isOverLength(text, summary);
    }

    /** The shop's notes on gifts, sets, colours, sizes, design, brand and selection. */
    public static String buildShopNotices(ProdDetailInfo info) {
        return joinLines(info.getShopOrgFreegiftText(), info.getShopOrgSetText(), info.getShopOrgColorText(),
                info.getShopOrgSizeText(), info.getShopOrgDesignText(), info.getShopOrgBlandText(),
                info.getShopOrgSelectText());
    }

    /** The title, then per stone group its name and one line per stone, its values separated by spaces. */
    public static String buildUseStoneText(ProdDetailInfo info) {
        ArrayList<UseStone> stones = info.getUseStoneList();
        if (stones == null || stones.isEmpty()) {
            return "";
        }
        ArrayList<String> lines = new ArrayList<>();
        lines.add(info.getUseStoneTitle());
        for (UseStone stone : stones) {
            if (stone == null) {
                continue;
            }
            lines.add(stone.getDetailName());
            if (stone.getUseStoneDetailList() != null) {
                for (UseStoneDetail d : stone.getUseStoneDetailList()) {
                    if (d != null) {
                        lines.add(join(" ", d.getStoneName(), d.getStoneCut(), d.getStoneSize(), d.getStoneWork(),
                                d.getStoneColor(), d.getMinctsum(), d.getMinctpcs(), d.getStoneCnt(),
                                d.getStonePrdctcntry()));
                    }
                }
            }
        }
        return joinLines(lines.toArray(new String[0]));
    }

    /** The title, then per part its name and its sizes (mark and size) separated by spaces. */
    public static String buildIndicatedSizeText(ProdDetailInfo info) {
        ArrayList<IndicatedSize> sizes = info.getIndSizeList();
        if (sizes == null || sizes.isEmpty()) {
            return "";
        }
        ArrayList<String> lines = new ArrayList<>();
        lines.add(info.getIndSizeTitle());
        for (IndicatedSize size : sizes) {
            if (size == null) {
                continue;
            }
            ArrayList<String> values = new ArrayList<>();
            if (size.getIndSizeDetailList() != null) {
                for (IndicatedSizeDetail d : size.getIndSizeDetailList()) {
                    if (d != null) {
                        values.add(join("", d.getMark(), d.getSupportSize()));
                    }
                }
            }
            lines.add(join(" ", size.getDetailName(), join(" ", values.toArray(new String[0]))));
        }
        return joinLines(lines.toArray(new String[0]));
    }

    /**
     * One category per stone for the stone table: its product and detail name, and per stone
     * detail a column of title/value rows, in the order of Stone's titles; empty values are
     * left out.
     */
    public static ArrayList<StoneCategory> buildStoneCategories(ProdDetailInfo info) {
        ArrayList<StoneCategory> categories = new ArrayList<>();
        if (info.getStoneList() == null) {
            return categories;
        }
        for (Stone stone : info.getStoneList()) {
            if (stone == null) {
                continue;
            }
            StoneCategory category = new StoneCategory();
            category.setStoneProductName(stone.getProductName());
            category.setStoneDetailName(stone.getDetailName());
            List<List<StoneContent>> columns = new ArrayList<>();
            if (stone.getStoneDetailList() != null) {
                for (StoneDetail d : stone.getStoneDetailList()) {
                    if (d == null) {
                        continue;
                    }
                    List<StoneContent> rows = new ArrayList<>();
                    addRow(rows, stone.getStoneNameTitle(), d.getStoneNameBody());
                    addRow(rows, stone.getMinctsumTitle(), d.getMinctsumBody());
                    addRow(rows, stone.getMinctpcsTitle(), d.getMinctpcsBody());
                    addRow(rows, stone.getStoneCntTitle(), d.getStoneCntBody());
                    addRow(rows, stone.getStoneColorTitle(), d.getStoneColorBody());
                    addRow(rows, stone.getStoneClaspTitle(), d.getStoneClaspBody());
                    addRow(rows, stone.getStonePrdctcntryTitle(), d.getStonePrdctcntryBody());
                    addRow(rows, stone.getStoneSizeTitle(), d.getStoneSizeBody());
                    addRow(rows, stone.getStoneShapeTitle(), d.getStoneShapeBody());
                    addRow(rows, stone.getStoneWorkTitle(), d.getStoneWorkBody());
                    addRow(rows, stone.getStoneStyleTitle(), d.getStoneStyleBody());
                    columns.add(rows);
                }
            }
            category.setStoneTabList(columns);
            categories.add(category);
        }
        return categories;
    }

    public static ArrayList<StoneCategory> getStoneCategories(ProdDetailInfo info) {
        return buildStoneCategories(info);
    }

    /** text as UTF-8, gzip-compressed; null when compression fails. */
    public static byte[] gzip(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    private static void addRow(List<StoneContent> rows, String title, String body) {
        if (!TextUtils.isEmpty(body)) {
            StoneContent content = new StoneContent();
            content.setStoneTitle(title);
            content.setStoneBody(body);
            rows.add(content);
        }
    }

    private static String joinLines(String... parts) {
        return join("\n", parts);
    }

    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
