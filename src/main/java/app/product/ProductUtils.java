package app.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ChildProdInfo;
import jp.bravevel.shopchannel.models.IndicatedSize;
import jp.bravevel.shopchannel.models.IndicatedSizeDetail;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.models.SetConfigDetail;
import jp.bravevel.shopchannel.models.SetConfigDisplay;
import jp.bravevel.shopchannel.models.Stone;
import jp.bravevel.shopchannel.models.StoneCategory;
import jp.bravevel.shopchannel.models.StoneContent;
import jp.bravevel.shopchannel.models.StoneDetail;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.models.UseStone;
import jp.bravevel.shopchannel.models.UseStoneDetail;
import jp.bravevel.shopchannel.views.TextViewStrike;

import strings.StringUtils;
import util.AppUtils;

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
     * Plays a programme full size (D0102VideoFullSizeActivity): its recording (programViewDiv 1) or,
     * on air (2), the live stream, from the URL its data gives; live hides seeking. Named by class
     * name, as the player screen comes into the build with the programme screens.
     */
    public static void openProgramVideo(Context context, ProgramInfo program) {
        if (program == null || TextUtils.isEmpty(program.getVideoUrl())) {
            return;
        }
        context.startActivity(new Intent().setClassName(context, "jp.bravevel.shopchannel.activity.D0102VideoFullSizeActivity")
                .putExtra("videoUrl", program.getVideoUrl()).putExtra("IsNowOnAir", program.getProgramViewDiv() == 2));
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

    /**
     * Colour of the main price: pink when the product has more than one price (a sale against a usual
     * price), 0 (the view's own colour) otherwise.
     */
    public static int getPriceColorRes(HashMap priceMap) {
        return priceMap != null && priceMap.size() > 1 ? R.color.red_E4007F : 0;
    }

    /** Text size in pixels of the main price in the given list layout (the small cells: 6 and up). */
    public static int getPriceMainSize(Context context, int layoutMode) {
        return context.getResources().getDimensionPixelSize(
                layoutMode >= 6 ? R.dimen.product_price_main_size_small : R.dimen.product_price_main_size);
    }

    /** Text size in pixels of the price's sub texts (tax note, struck-through price) in the given layout. */
    public static int getPriceSubTextSize(Context context, int layoutMode) {
        return context.getResources().getDimensionPixelSize(
                layoutMode >= 6 ? R.dimen.product_price_sub_size_small : R.dimen.product_price_sub_size);
    }

    /**
     * Fills a list cell's price views from its prices: a price of another display type than 0 (the usual
     * price) goes to strikeView followed by the arrow, struck through while a sale is pending (a sale start
     * date and no label); display type 0 is the price paid, in priceView, bold, followed by its tax note in
     * the sub size and pink when there are several prices. limitedView gets the label, offRateView the rate.
     * Views that get no text are hidden; a null view is skipped.
     */
    /**
     * A list cell's prices with its product's texts: the last-day message in lastDayView, the rest as
     * bindPriceViewsForType with the product's limited label and off rate.
     */
    public static void bindPriceViews(Context context, List<ProdPrice> prices, TextView lastDayView, TextView limitedView,
            TextViewStrike strikeView, TextView priceView, TextView offRateView, int layoutMode, ProdInfo info,
            boolean showDoublePrice) {
        AppUtils.setText(lastDayView, info == null ? null : info.limitedTimePriceMessageLastDay);
        bindPriceViewsForType(context, prices, limitedView, strikeView, priceView, offRateView,
                info == null ? null : info.limitedPriceLabel, layoutMode, info == null ? null : info.offRate);
    }

    public static void bindPriceViewsForType(Context context, List<ProdPrice> prices, TextView limitedView,
            TextViewStrike strikeView, TextView priceView, TextView offRateView, String limitedLabel, int layoutMode,
            String offRate) {
        if (prices == null || context == null) {
            return;
        }
        String arrow = context.getString(R.string.common_arrow);
        boolean labelled = !TextUtils.isEmpty(limitedLabel);
        boolean pending = false;
        boolean emptyUsual = false;
        int subSize = getPriceSubTextSize(context, layoutMode);
        if (strikeView != null) {
            strikeView.setVisibility(android.view.View.GONE);
        }
        if (priceView != null) {
            priceView.setVisibility(android.view.View.GONE);
        }
        for (ProdPrice price : prices) {
            if (price == null) {
                continue;
            }
            if (price.dispPriceDiv != 0) {
                String usual = price.price1;
                if (!TextUtils.isEmpty(price.saleStartDate) && !labelled) {
                    pending = true;
                }
                if (TextUtils.isEmpty(usual)) {
                    emptyUsual = true;
                }
                boolean withArrow = false;
                if (!TextUtils.isEmpty(usual) && !TextUtils.isEmpty(arrow)) {
                    withArrow = true;
                    if (!usual.contains(arrow)) {
                        usual = StringUtils.concat(usual, " ", arrow);
                    }
                }
                if (strikeView != null) {
                    strikeView.updateStrike(subSize, pending, withArrow);
                    AppUtils.setText(strikeView, AppUtils.formatText(context, usual));
                }
            } else if (priceView != null) {
                setPaidPrice(context, priceView, price, prices.size() > 1 && !emptyUsual, layoutMode);
            }
        }
        AppUtils.setText(limitedView, limitedLabel);
        AppUtils.setText(offRateView, offRate);
    }

    // The price paid (with the monthly prefix for sale type 5) in the main size, then its tax note in the
    // sub size and grey; all bold.
    private static void setPaidPrice(Context context, TextView view, ProdPrice price, boolean pink, int layoutMode) {
        String text = (TextUtils.equals("5", price.saleTypeDiv) ? context.getString(R.string.price_prefix_monthly) : "")
                + (price.price1 == null ? "" : price.price1);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(android.view.View.GONE);
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(
                StringUtils.concat(text, AppUtils.formatText(context, price.priceName2)));
        int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        sb.setSpan(new ForegroundColorSpan(context.getColor(pink ? R.color.red_E4007F
                : R.color.double_price_color_black_normal)), 0, text.length(), flags);
        sb.setSpan(new AbsoluteSizeSpan(getPriceMainSize(context, layoutMode), false), 0, text.length(), flags);
        sb.setSpan(new ForegroundColorSpan(context.getColor(R.color.double_price_color_gray)), text.length(),
                sb.length(), flags);
        sb.setSpan(new AbsoluteSizeSpan(getPriceSubTextSize(context, layoutMode), false), text.length(), sb.length(),
                flags);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), flags);
        view.setText(sb);
        view.setVisibility(android.view.View.VISIBLE);
    }

    /** Whether some colour (isColor) or size of items has a name to show. */
    public static boolean hasColorSizeItems(List items, boolean isColor) {
        if (items == null) {
            return false;
        }
        for (Object item : items) {
            if (item instanceof SubProdInfo) {
                SubProdInfo info = (SubProdInfo) item;
                if (!TextUtils.isEmpty(isColor ? info.getColorName() : info.getSizeName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasDisplayableItems(List items, boolean isColor) {
        return hasColorSizeItems(items, isColor);
    }

    /** Whether the colour row (singleChoice) or size row has something to choose. */
    public static boolean hasSelection(List items, boolean singleChoice) {
        return hasColorSizeItems(items, singleChoice);
    }

    /**
     * One entry per colour (by colour design code) or per size (by size code), in the order of the
     * colour/sizes: a copy of the first colour/size with that code, shown, not selected, with the best stock
     * status among them. Null when subProdInfos is null.
     */
    public static ArrayList<SubProdInfo> extractColorSizeList(List<SubProdInfo> subProdInfos, boolean isColor) {
        if (subProdInfos == null) {
            return null;
        }
        ArrayList<SubProdInfo> list = new ArrayList<>();
        ArrayList<String> codes = new ArrayList<>();
        for (SubProdInfo info : subProdInfos) {
            if (info == null) {
                continue;
            }
            String code = String.valueOf(isColor ? info.getColorDesignCode() : info.getSizeCode());
            int index = codes.indexOf(code);
            if (index < 0) {
                SubProdInfo item = new SubProdInfo();
                item.copySubProdInfo(info);
                item.setSelected(false);
                item.setVisibleItem(true);
                codes.add(code);
                list.add(item);
            } else if (info.getStockStatus() < list.get(index).getStockStatus()) {
                list.get(index).setStockStatus(info.getStockStatus());
                list.get(index).setArrivalReserveKb(info.getArrivalReserveKb());
            }
        }
        return list;
    }

    /**
     * Marks, in every child of a set, the colour/sizes that belong to the chosen set composition as
     * selected and the others as not.
     */
    public static ArrayList<ChildProdInfo> applySetConfigSelection(ArrayList<ChildProdInfo> children,
            SetConfigDisplay config) {
        if (children == null || config == null) {
            return children;
        }
        for (ChildProdInfo child : children) {
            if (child == null || child.getSubInfoList() == null) {
                continue;
            }
            for (SubProdInfo sub : child.getSubInfoList()) {
                if (sub != null) {
                    sub.setSelected(inConfig(config, sub));
                }
            }
        }
        return children;
    }

    /**
     * The set's children with the stock of each colour/size as the set compositions allow it: a colour/size
     * is sold out (3) unless a composition in stock holds it together with the colour/sizes selected in the
     * other children, and can be chosen at all only if some composition in stock holds it. Without
     * compositions the statuses stay as loaded.
     */
    public static ArrayList<ChildProdInfo> updateChildStockStatus(ProdDetailInfo info) {
        ArrayList<ChildProdInfo> children = info.getChildProdInfo();
        ArrayList<SetConfigDisplay> configs = info.getConfigDisplayList();
        if (children == null || configs == null) {
            return children;
        }
        for (ChildProdInfo child : children) {
            if (child == null || child.getSubInfoList() == null) {
                continue;
            }
            for (SubProdInfo sub : child.getSubInfoList()) {
                if (sub == null) {
                    continue;
                }
                boolean inAny = false;
                boolean withSelection = false;
                for (SetConfigDisplay config : configs) {
                    if (config == null || AppUtils.toInt(config.getStockNum()) <= 0 || !inConfig(config, sub)) {
                        continue;
                    }
                    inAny = true;
                    if (holdsOtherSelections(config, children, child)) {
                        withSelection = true;
                        break;
                    }
                }
                sub.setClickable(inAny);
                if (!withSelection) {
                    sub.setStockStatus(STOCK_STATUS_OUT);
                } else if (sub.getStockStatus() == STOCK_STATUS_OUT) {
                    sub.setStockStatus(0);
                }
            }
        }
        return children;
    }

    /**
     * The held children of a set with the stock (status, number, arrival notice) of the freshly loaded
     * ones, matched by series number and sub code. When nothing is held, the loaded ones.
     */
    public static ArrayList<ChildProdInfo> mergeStockInfo(ArrayList<ChildProdInfo> held,
            ArrayList<ChildProdInfo> loaded) {
        if (held == null) {
            return loaded;
        }
        if (loaded == null) {
            return held;
        }
        for (ChildProdInfo child : held) {
            if (child == null || child.getSubInfoList() == null) {
                continue;
            }
            for (SubProdInfo sub : child.getSubInfoList()) {
                SubProdInfo fresh = sub == null ? null : findSub(loaded, sub);
                if (fresh != null) {
                    sub.setStockStatus(fresh.getStockStatus());
                    sub.setStockNum(fresh.getStockNum());
                    sub.setArrivalReserveKb(fresh.getArrivalReserveKb());
                }
            }
        }
        return held;
    }

    private static SubProdInfo findSub(List<ChildProdInfo> children, SubProdInfo sub) {
        for (ChildProdInfo child : children) {
            if (child == null || child.getSubInfoList() == null) {
                continue;
            }
            for (SubProdInfo candidate : child.getSubInfoList()) {
                if (candidate != null && TextUtils.equals(candidate.getProdSeriesNo(), sub.getProdSeriesNo())
                        && TextUtils.equals(candidate.getProdNoSubCd(), sub.getProdNoSubCd())) {
                    return candidate;
                }
            }
        }
        return null;
    }

    private static boolean inConfig(SetConfigDisplay config, SubProdInfo sub) {
        if (config.getConfigDetailList() == null) {
            return false;
        }
        for (SetConfigDetail detail : config.getConfigDetailList()) {
            if (detail != null && TextUtils.equals(detail.getProdSeriesNo(), sub.getProdSeriesNo())
                    && TextUtils.equals(detail.getProdNoSubCd(), sub.getProdNoSubCd())) {
                return true;
            }
        }
        return false;
    }

    // Whether config holds, for every other child, the colour/size selected there (children with none
    // selected put no condition).
    private static boolean holdsOtherSelections(SetConfigDisplay config, List<ChildProdInfo> children,
            ChildProdInfo self) {
        for (ChildProdInfo other : children) {
            if (other == null || other == self || other.getSubInfoList() == null) {
                continue;
            }
            for (SubProdInfo selected : other.getSubInfoList()) {
                if (selected != null && selected.isSelected() && !inConfig(config, selected)) {
                    return false;
                }
            }
        }
        return true;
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
