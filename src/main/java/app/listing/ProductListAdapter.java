/*
 * Shows products as cards in a RecyclerView, each card 1/2.5 of the screen wide.
 * onCreateViewHolder inflates the feature event item through data binding and hands the binding to
 * a FeatureEventViewHolder. onBindViewHolder pushes the product model into that binding, then
 * fills in the image, an offer label, a secondary price, the selling price with a fixed suffix and
 * the discount rate by hand. ProductPredicate modes pick which price entries are used, and
 * ClickHandler receives the position on clicks.
 */
package app.listing;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.callbacks.ClickCallback;
import app.network.ApiHost;
import app.databinding.SearchResultItemBinding;
import app.databinding.SearchResultViewHolderBase;
import util.AppUtils;
import androidx.databinding.DataBindingUtil;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.ui.ClickHandler;
import app.util.LazyStream;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.top.model.SearchResultModel;

public final class ProductListAdapter
        extends BaseAdapter2 {
    public List products;
    public ClickCallback listener;

    public ProductListAdapter() {

        super();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        FeatureEventViewHolder viewHolder = (FeatureEventViewHolder) holder;
        SearchResultModel.ProdInfoListModel model = (SearchResultModel.ProdInfoListModel) products.get(position);

        // Stores the model in the binding, marks it dirty and rebinds
        SearchResultItemBinding binding = (SearchResultItemBinding) viewHolder.binding;
        binding.productInfo = model;
        synchronized (binding) {
            binding.setMDirtyFlags(binding.getMDirtyFlags() | 1L);
        }
        binding.notifyChange();
        binding.requestRebind();

        // The image path is appended to a fixed host and passed through ApiHost.url before Glide
        // loads it.
        Glide.with(viewHolder.binding.root.getContext()).load(ApiHost.url("https://www.catalog.example" + model.getProdImg()))
                .into(viewHolder.binding.firstImage);

        // The week offer title wins over the limited price label; with neither, the label is
        // removed from the layout.
        if (!TextUtils.isEmpty(model.getLimitedTimeWeekOfferTitle())) {

            viewHolder.binding.fourthText.setText(model.getLimitedTimeWeekOfferTitle());
            viewHolder.binding.fourthText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(model.getLimitedPriceLabel())) {
            viewHolder.binding.fourthText.setText(model.getLimitedPriceLabel());
            viewHolder.binding.fourthText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.fourthText.setVisibility(View.GONE);
        }

        // First price entry whose dispPriceDiv is not "0", or null when there is none.
        Object firstPrice = LazyStream.of(model.getProdPriceList()).filter(new ProductPredicate(29)).first().value;
        SearchResultModel.ProdInfoListModel.ProdPriceListModel price =
                (SearchResultModel.ProdInfoListModel.ProdPriceListModel) (firstPrice == null ? null : firstPrice);

        // The secondary price shows only when there are exactly two price entries and the chosen
        // one has a price1.
        if (model.getProdPriceList().size() != 2 || price == null || TextUtils.isEmpty(price.getPrice1())) {
            viewHolder.binding.secondText.setVisibility(View.GONE);
        } else {
            boolean isLimited = TextUtils.equals(price.getDispPriceDiv(), "3");

            // Strike-through is set or cleared on every bind, since a recycled view keeps the
            // paint flags of its last product.
            if (isLimited) {
                TextView textView = viewHolder.binding.secondText;
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                TextView textView = viewHolder.binding.secondText;
                textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            viewHolder.binding.secondText.setText(price.getPrice1());
            viewHolder.binding.secondText.setVisibility(View.VISIBLE);
        }

        // Auto-size runs from 1 to 12 in steps of 1, unit 2 being sp.
        viewHolder.binding.secondText.setAutoSizeTextTypeUniformWithConfiguration(1, 12, 1, 2);

        TextView e = viewHolder.binding.thirdText;
        Context context = e.getContext();
        // Pink while a secondary price is shown, otherwise black.
        int designatedColorId =
                viewHolder.binding.secondText.getVisibility() == View.VISIBLE
                        ? R.color.pink_E4007F
                        : R.color.black_2E2E2E;
        e.setTextColor(context.getColor(designatedColorId));

        // price1 of the first entry with dispPriceDiv "0"; an empty string is shown when no such
        // entry exists.
        Object priceText = LazyStream.of(model.getProdPriceList())
                .filter(new ProductPredicate(0))
                .map(new ProductPredicate(1))
                .first().value;

        viewHolder.binding.thirdText.setText((CharSequence) (priceText != null ? priceText : ""));

        SpannableString spannableString = new SpannableString(viewHolder.binding.thirdText.getText() + "  (税込)");

        int baseColor = R.color.black_2E2E2E;

        int textColor = viewHolder.binding.thirdText.getContext().getColor(baseColor);

        // The last four characters are the parenthesised suffix, so the two spaces before it stay
        // unstyled: for a price of "1,980" the text is 11 long and the span covers 7 to 11.
        int spanStart = spannableString.length() - 4;
        int spanEnd = spannableString.length();
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        int spanFlags = 33;

        spannableString.setSpan(new ForegroundColorSpan(textColor), spanStart, spanEnd, spanFlags);

        // The suffix is drawn at two thirds of the price's size.
        spannableString.setSpan(new RelativeSizeSpan(2.0F / 3.0F), spanStart, spanEnd, spanFlags);

        viewHolder.binding.thirdText.setText(spannableString);

        viewHolder.binding.thirdText.setAutoSizeTextTypeUniformWithConfiguration(1, 18, 1, 2);

        if (!TextUtils.isEmpty(model.getOffRate())) {
            viewHolder.binding.firstText.setText(model.getOffRate());
        }

        viewHolder.itemView.setOnClickListener(new ClickHandler(this, position, 14));
    }

    @Override
    public int getItemCount() {
        List products = this.products;
        // A null list counts as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int bindingType = SearchResultViewHolderBase.viewType;

        SearchResultViewHolderBase binding = (SearchResultViewHolderBase) DataBindingUtil.inflate(inflater, R.layout.a01_feature_event_item, parent, false);

        ViewGroup.LayoutParams params = binding.root.getLayoutParams();
        // A screen width of 1080 gives 432, so about two and a half cards fit across.
        params.width = (int) (AppUtils.getScreenWidth(parent.getContext()) / 2.5);
        View root = binding.root;
        root.setLayoutParams(params);

        FeatureEventViewHolder viewHolder = new FeatureEventViewHolder(root);
        viewHolder.binding = binding;

        return viewHolder;
    }
}
