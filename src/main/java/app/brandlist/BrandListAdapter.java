/*
 * Recycler adapter that runs in one of three modes fixed by its constructor: brand rows from a
 * List of BrandInfo shown as grid cards or list rows, or a player settings menu built from
 * parallel title, subtitle and icon arrays. Every override switches on mode, so items, holders and
 * casts must agree with it: modes 0 and 1 read items as a List and use BrandGridHolder or
 * BrandListHolder, while any other mode reads a String[] and uses PlayerControlClick holders.
 * Binding a brand row starts a logo load whose request is kept on the holder and cancelled in
 * onViewRecycled, and wires the card and its register icon to click listeners. registerWishlist
 * builds a brandCd request for one row, and shouldShowItem collapses settings rows the attached
 * player cannot serve.
 */
package app.brandlist;

import app.common.HttpMethod;
import app.common.LoadRequest;
import databinding.BrandListItemBinding;
import app.listeners.ParamMap;
import app.listeners.MultiResultCallback;
import app.listeners.ResponseCallback;
import app.dranebex.ClickDispatcher;
import app.text.span.ViewFinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.LifecycleOwner;

import java.util.AbstractMap;
import java.util.List;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.wishlist.WishlistBrandRegisterJson;

import androidx.media3.common.BasePlayer;

import player.PlayerControlClick;
import androidx.media3.ui.PlayerControlView;

import views.ViewInflater;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;

public final class BrandListAdapter extends BaseAdapter2 {
    // 0: brand grid, 1: brand list, 2: player settings list
    public final int mode;

    /**
     * A List of BrandInfo in modes 0 and 1, or the String[] of settings titles in mode 2; either
     * way it fixes the item count.
     */
    public final Object items;
    /**
     * The PlayerControlView, set only by the settings constructor and cast back on each use;
     * subtitles and icons are likewise set only there.
     */
    public Object playerView;
    public Object subtitles;
    public Object icons;
    public Object brandCodes;

    public BrandListAdapter(int mode, List<?> list) {
        this.mode = mode;
        items = list;
    }

    public BrandListAdapter(PlayerControlView playerControlView, String[] funcs, Drawable[] icons) {
        this.mode = 2;
        playerView = playerControlView;
        items = funcs;
        // One subtitle slot per title, all null at first, so every row hides its subtitle until
        // the public array is filled.
        subtitles = new String[funcs.length];
        // Binding indexes this by row position, so it needs at least as many entries as funcs.
        this.icons = icons;
    }

    @Override
    public final int getItemCount() {
        // Modes 0 and 1 count list entries; every other mode counts the title array.
        switch (mode) {
            case 0:
                return ((List<?>) items).size();
            case 1:
                return ((List<?>) items).size();
            default:
                return ((String[]) items).length;
        }
    }

    @Override
    public long getItemId(int position) {
        // Settings rows use their position as id; brand rows keep the base class id.
        switch (mode) {
            case 2:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second argument is not read; the holder type comes from mode alone.
        switch (mode) {
            case 0: {
                View itemView = ViewInflater.inflate(parent, R.layout.staff_start_details_brand_info_item, parent, false);
                // inner always holds the ID being looked up, so when a lookup returns null the
                // exception below names that first missing view.
                int inner = R.id.frameLayoutBrandInfo;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.find(R.id.frameLayoutBrandInfo, itemView);
                if (frameLayout != null) {
                    inner = R.id.imageViewBrandLogo;
                    ImageView logoView = (ImageView) ViewFinder.find(R.id.imageViewBrandLogo, itemView);
                    if (logoView != null) {
                        inner = R.id.imageViewBrandRegister;
                        ImageView registerView = (ImageView) ViewFinder.find(R.id.imageViewBrandRegister, itemView);
                        if (registerView != null) {
                            inner = R.id.textViewBrandName;
                            TextView nameView = (TextView) ViewFinder.find(R.id.textViewBrandName, itemView);
                            if (nameView != null) {
                                LinearLayout rootLayout = (LinearLayout) itemView;
                                BrandListItemBinding binding = new BrandListItemBinding(rootLayout, frameLayout, logoView, registerView, nameView, 0);

                                // Size each item so that two and a half fit across the screen.
                                ViewGroup.LayoutParams itemLayoutParams = rootLayout.getLayoutParams();
                                // For example, on a 1080 px screen where 30 dp is 90 px this gives
                                // (1080 - 90) / 2.5 = 396 px, truncated to int.
                                itemLayoutParams.width = (int) ((AppUtils.getScreenWidth(parent.getContext()) - AppUtils.dpToPx(parent.getContext(), 30.0F)) / 2.5);
                                rootLayout.setLayoutParams(itemLayoutParams);

                                ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                                // With a 396 px width and 10 dp as 30 px: 396 / 1.15 = 344.3,
                                // truncated to 344, minus 30 gives a 314 px frame height.
                                params.height = (int) (itemLayoutParams.width / 1.15) - AppUtils.dpToPx(parent.getContext(), 10.0F);
                                frameLayout.setLayoutParams(params);

                                return new BrandGridHolder(binding);
                            }
                        }
                    }
                }

                String resourceName = itemView.getResources().getResourceName(inner);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1: {
                View itemView = ViewInflater.inflate(parent, R.layout.staff_start_list_brand_info_item, parent, false);
                int inner = R.id.frameLayoutBrandInfo;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.find(R.id.frameLayoutBrandInfo, itemView);
                if (frameLayout != null) {
                    inner = R.id.imageViewBrandLogo;
                    ImageView logoView = (ImageView) ViewFinder.find(R.id.imageViewBrandLogo, itemView);
                    if (logoView != null) {
                        inner = R.id.imageViewBrandRegister;
                        ImageView registerView = (ImageView) ViewFinder.find(R.id.imageViewBrandRegister, itemView);
                        if (registerView != null) {
                            inner = R.id.textViewBrandName;
                            TextView nameView = (TextView) ViewFinder.find(R.id.textViewBrandName, itemView);
                            if (nameView != null) {
                                // Same lookup as mode 0, but the row keeps the layout's own width
                                // and frame height.
                                BrandListItemBinding binding = new BrandListItemBinding((LinearLayout) itemView, frameLayout, logoView, registerView, nameView, 1);
                                return new BrandListHolder(binding);
                            }
                        }
                    }
                }

                String resourceName = itemView.getResources().getResourceName(inner);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                // Settings rows are inflated with the player view's context and wrapped in a
                // PlayerControlClick holder.
                PlayerControlView playerControlView = (PlayerControlView) playerView;
                View itemView = LayoutInflater.from(playerControlView.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false);
                return new PlayerControlClick(playerControlView, itemView);
            }
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, final int position) {
        int mode;

        switch (mode = this.mode) {
            case 0: {
                BrandGridHolder viewHolder = (BrandGridHolder) holder;
                View itemView = viewHolder.itemView;
                Context context = itemView.getContext();
                BrandInfo brandItem = (BrandInfo) ((List<?>) items).get(position);
                ImageView logoView = viewHolder.binding.logoView;
                TextView nameView = viewHolder.binding.nameView;
                // The logo is cleared first so a recycled row does not keep showing the previous
                // brand's logo while the new one loads.
                logoView.setImageDrawable(null);
                String logoUrl = brandItem.imageUrl;
                String brandName = brandItem.brandName;
                if (!TextUtils.isEmpty(logoUrl)) {
                    // The returned request is kept on the holder so onViewRecycled can cancel it
                    // if the row is reused.
                    viewHolder.request = com.bumptech.glide.d_2.o(context, AppUtils.toImageUrl(brandItem.imageUrl), ViewTreeLifecycleOwner.get(itemView), new ResponseCallback(viewHolder, 24));
                } else {
                    // INVISIBLE rather than GONE, so the card keeps the logo's space.
                    viewHolder.binding.logoView.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(brandName)) {
                    SpannableString spannableString = new SpannableString(brandName);
                    // The underline spans the whole name, from 0 to its length.
                    spannableString.setSpan(new UnderlineSpan(), 0, brandName.length(), 0);
                    nameView.setText(spannableString);
                } else {
                    nameView.setText("");
                }
                // Card and register icon get separate listeners built from this adapter and the
                // bound item; the register one also gets the holder, context, position and 0.
                viewHolder.binding.frameLayout.setOnClickListener(new ClickDispatcher(18, this, brandItem));
                viewHolder.binding.registerView.setOnClickListener(new WishlistClickListener(this, brandItem, viewHolder, context, position, 0));
                return;
            }
            case 1: {
                BrandListHolder viewHolder = (BrandListHolder) holder;
                View itemView = viewHolder.itemView;
                BrandListItemBinding binding = viewHolder.binding;
                Context context = itemView.getContext();
                BrandInfo brandListItem = (BrandInfo) ((List<?>) items).get(position);
                String brandName = brandListItem.brandName;
                String logoUrl = brandListItem.imageUrl;
                // The underlined name is built before the logo branch because, with a logo URL, it
                // is handed to the load callback instead of being set here; it stays null for an
                // empty name.
                SpannableString spannableString = null;
                if (!TextUtils.isEmpty(brandName)) {
                    spannableString = new SpannableString(brandName);
                    spannableString.setSpan(new UnderlineSpan(), 0, brandName.length(), 0);
                }
                ImageView logoView = binding.logoView;
                TextView nameView = binding.nameView;
                logoView.setImageDrawable(null);
                // The name is cleared as well; with a logo URL nothing in this method sets it
                // again.
                nameView.setText("");
                if (!TextUtils.isEmpty(logoUrl)) {
                    viewHolder.request = com.bumptech.glide.d_2.o(context, AppUtils.toImageUrl(logoUrl), ViewTreeLifecycleOwner.get(itemView), new MultiResultCallback(6, viewHolder, spannableString));
                } else {
                    // Without a logo, the image leaves the layout and the name is set at once with
                    // gravity 17.
                    binding.logoView.setVisibility(View.GONE);
                    nameView.setGravity(17);
                    nameView.setText(spannableString);
                }
                // Same wiring as the grid, with 19 and 1 in place of 18 and 0.
                binding.frameLayout.setOnClickListener(new ClickDispatcher(19, this, brandListItem));
                binding.registerView.setOnClickListener(new WishlistClickListener(this, brandListItem, viewHolder, context, position, 1));
                return;
            }
            default: {
                final PlayerControlClick viewHolder = (PlayerControlClick) holder;
                final View itemView = viewHolder.itemView;

                // A row the player cannot serve gets a 0 by 0 size instead of being removed, so
                // item count and positions stay tied to the title array.
                if (shouldShowItem(position)) {
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }

                TextView iconTitleView = viewHolder.titleView;
                ImageView optionCodeView = viewHolder.iconView;
                TextView optionNameView = viewHolder.subtitleView;
                iconTitleView.setText(((String[]) items)[position]);
                String option = ((String[]) subtitles)[position];

                // A null subtitle hides the subtitle view, as happens for every row straight after
                // construction.
                if (option == null) {
                    optionNameView.setVisibility(View.GONE);
                } else {
                    optionNameView.setText(option);
                }

                Drawable icon = ((Drawable[]) icons)[position];

                // Icons follow the same rule: a null entry hides the icon view.
                if (icon == null) {
                    optionCodeView.setVisibility(View.GONE);
                } else {
                    optionCodeView.setImageDrawable(icon);
                }
            }
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        LoadRequest request;

        // Modes 0 and 1 cancel the logo request stored at bind time, if there is one; settings
        // rows hold none.
        switch (mode) {
            case 0:
                request = ((BrandGridHolder) holder).request;
                if (request != null) {
                    request.cancel();
                }
                break;
            case 1:
                request = ((BrandListHolder) holder).request;
                if (request != null) {
                    request.cancel();
                }
        }
    }

    /**
     * Puts the brand code of the row at position under brandCd and passes it,
     * WishlistBrandRegisterJson.TYPE, the registration URL and the owner to d_2.q, together with a
     * Preset built from this adapter, position, context and owner. The branches differ only in the
     * Preset's last argument: 0 in mode 0 and 1 otherwise. items is read as a List, so position
     * must index a brand row.
     */
    public void registerWishlist(Context context, LifecycleOwner lifecycleOwner, int position) {
        HttpMethod method;

        switch (mode) {
            case 0:
                method = WishlistBrandRegisterJson.TYPE;
                AbstractMap request = new ParamMap();
                request.put("brandCd", ((BrandInfo) ((List<?>) items).get(position)).brandCode);
                Preset response = new Preset(this, position, context, lifecycleOwner, 0);
                com.bumptech.glide.d_2.q(context, method, "https://api.retail.example/user/wishlistbrand/reg", request, lifecycleOwner, response);
                break;
            default:
                method = WishlistBrandRegisterJson.TYPE;
                AbstractMap map1 = new ParamMap();
                map1.put("brandCd", ((BrandInfo) ((List<?>) items).get(position)).brandCode);
                Preset preset = new Preset(this, position, context, lifecycleOwner, 1);
                com.bumptech.glide.d_2.q(context, method, "https://api.retail.example/user/wishlistbrand/reg", map1, lifecycleOwner, preset);
        }
    }

    /**
     * With no player attached every row returns false, so the whole settings list collapses;
     * otherwise row 0 needs command 13, row 1 needs both 30 and 29, and rows from 2 on are shown.
     * The player is cast to BasePlayer for each check.
     */
    public boolean shouldShowItem(int item) {
        PlayerControlView playerControlView = (PlayerControlView) playerView;

        if (playerControlView.getPlayer() == null) {
            return false;
        } else {
            switch (item) {
                case 0:
                    return ((BasePlayer) playerControlView.getPlayer()).isCommandAvailable(13);
                case 1:
                    return ((BasePlayer) playerControlView.getPlayer()).isCommandAvailable(30)
                            && ((BasePlayer) playerControlView.getPlayer()).isCommandAvailable(29);
                default:
                    return true;
            }
        }
    }
}
