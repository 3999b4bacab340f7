/*
 * Binds one list cell per color or size variant. getView builds or reuses a ColorSizeViewHolder,
 * builds a name label from the variant's color and size, optionally loads its image, sets a
 * colored stock-status text and picks the overlay drawable that marks disabled cells. The public
 * fields displayMode, imageMode, stockHidden, hideLabel, ellipsis and selectedFlags steer the
 * branches and are read on every call, so they should be set before the list is drawn. While
 * binding a row whose selectedFlags entry is true, getView also writes that variant's text into
 * selectedName, so the field holds the last selected row bound.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.common.HttpMethod;
import app.common.ImageLoader;
import views.ViewInflater;
import app.listeners.ResponseCallback;
import strings.StringUtils;
import app.ui.adapters.ItemListAdapter;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.views.C02ColorSizeLayout;

public final class ColorSizeAdapter extends ItemListAdapter {

    /**
     * Mode code. Modes 3 and 4 show the color name and hide the color image. Modes 0 to 2 also
     * allow the arrival-mail icon on out-of-stock cells. Any mode other than 3 or 4, without
     * imageMode, shows only the size.
     */
    public int displayMode;
    public boolean stockHidden;
    public boolean imageMode;
    /**
     * Suffix appended after a name that was cut to five characters.
     */
    public String ellipsis;
    public boolean hideLabel;
    public C02ColorSizeLayout colorSizeLayout;
    /**
     * Holds one Boolean per position, and each entry is unboxed, so an entry inside the list must
     * not be null. A list that is null, or shorter than the position, means the row is not
     * selected.
     */
    public ArrayList selectedFlags;
    /**
     * Written by getView whenever it binds a selected row, as "color", "size" or "color/size".
     */
    public String selectedName;

    public ColorSizeAdapter(final Context context, final ArrayList items) {
        super(context, items);
    }

    public final SubProdInfo getSubItem(final int position) {
        return (SubProdInfo) super.getItem(position);
    }

    @Override
    public final Object getItem(final int position) {
        return (SubProdInfo) super.getItem(position);
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ColorSizeViewHolder holder;
        final String lineBreak = this.ellipsis;

        if (convertView == null) {
            holder = new ColorSizeViewHolder();
            convertView = this.inflater.inflate(R.layout.c02_part_c_color_size_item, null);
            holder.colorName = (TextView) convertView.findViewById(R.id.c02_part_c_item_tv_color_name);
            holder.colorImage = (ImageView) convertView.findViewById(R.id.c02_part_c_item_img_color);
            holder.stockStatus = (TextView) convertView.findViewById(R.id.c02_part_c_item_tv_stock_status_below);
            holder.transparentOverlay = (ImageView) convertView.findViewById(R.id.c02_part_c_item_transparent);

            // The listener gets the adapter, the position and imageMode as they are when the row
            // is first inflated.
            final ColorSizeClickListener clickListener = new ColorSizeClickListener(this, position, this.imageMode);
            holder.transparentOverlay.setOnClickListener(clickListener);
            // The stored holder lets a recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ColorSizeViewHolder) convertView.getTag();
        }

        // Out-of-range positions return the view without rebinding it.
        if (position < 0 || position > this.getCount()) {
            return convertView;
        }

        holder = (ColorSizeViewHolder) convertView.getTag();
        final SubProdInfo subProduct = (SubProdInfo) super.getItem(position);

        if (subProduct == null) {
            return convertView;
        }

        final Context ctx = this.context;

        // Modes 3 and 4 always show the stock text and hide the color image. The other listed
        // modes show the stock text unless imageMode and hideLabel are both set. A mode not listed
        // leaves visibility as the recycled view had it.
        switch (this.displayMode) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
                final boolean isImageMode = this.imageMode;
                if (!isImageMode) {
                    holder.stockStatus.setVisibility(View.VISIBLE);
                } else if (this.hideLabel) {
                    holder.stockStatus.setVisibility(View.GONE);
                } else {
                    holder.stockStatus.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
            case 4:
                holder.stockStatus.setVisibility(View.VISIBLE);
                holder.colorImage.setVisibility(View.GONE);
                break;
        }

        String nameLabel;
        // Color text only starts the label in modes 3 and 4 or in imageMode. Otherwise the label
        // starts empty and holds at most the size.
        if (this.displayMode != 3 && this.displayMode != 4 && !this.imageMode) {
            nameLabel = "";
        } else {
            String colorName = subProduct.getColorName();
            String displayText = "";

            if (!TextUtils.isEmpty(colorName)) {
                final ArrayList flags = this.selectedFlags;
                // Records the full color name, before truncation, as the selection.
                if (flags != null && flags.size() > position) {
                    final Boolean isSelected = (Boolean) this.selectedFlags.get(position);
                    if (isSelected.booleanValue()) {
                        this.selectedName = colorName;
                    }
                }

                // Names longer than six characters are cut to five and suffixed.
                String colorText = "";
                // Example: "Burgundy" has 8 characters, so it becomes "Burgu" followed by
                // ellipsis, while "Orange" has 6 and stays whole.
                if (colorName.length() > 6) {
                    colorText = StringUtils.concat(colorName.substring(0, 5), lineBreak);
                } else {
                    colorText = colorName;
                }

                displayText = ViewInflater.concat(displayText, colorText);
            }
            nameLabel = displayText;
        }

        String sizeText = subProduct.getSizeName();
        // Size is left out entirely in imageMode, so image cells show at most the color.
        if (!TextUtils.isEmpty(sizeText) && !this.imageMode) {
            final ArrayList flags = this.selectedFlags;
            if (flags != null && flags.size() > position) {
                final Boolean isSelected = (Boolean) this.selectedFlags.get(position);
                if (isSelected.booleanValue()) {
                    final String currentSelected = this.selectedName;
                    // If a color label exists and a selection is already recorded, the selection
                    // becomes, for example, "Red/M". Otherwise it is replaced by the size alone.
                    if (!TextUtils.isEmpty(nameLabel) && !TextUtils.isEmpty(currentSelected)) {
                        this.selectedName = StringUtils.concat(this.selectedName, "/", sizeText);
                    } else {
                        this.selectedName = sizeText;
                    }
                }

                String displayName = "";
                if (sizeText.length() > 6) {
                    displayName = StringUtils.concat(sizeText.substring(0, 5), lineBreak);
                } else {
                    displayName = sizeText;
                }

                if (!TextUtils.isEmpty(nameLabel)) {
                    // Color and size go on separate lines, as in "Red\r\nM". A size shown alone
                    // gets no leading break.
                    nameLabel = StringUtils.concat(nameLabel, "\r\n");
                }
                nameLabel = StringUtils.concat(nameLabel, displayName);
            } else {
                // Same truncation and joining when this position has no selection entry, but
                // without the selectedName bookkeeping.
                if (sizeText.length() > 6) {
                    sizeText = StringUtils.concat(sizeText.substring(0, 5), lineBreak);
                }

                if (!TextUtils.isEmpty(nameLabel)) {
                    nameLabel = StringUtils.concat(nameLabel, "\r\n");
                }
                nameLabel = StringUtils.concat(nameLabel, sizeText);
            }
        }

        AppUtils.setText(holder.colorName, nameLabel);

        final boolean isImageMode = this.imageMode;
        if (isImageMode) {
            final String imageUrl = subProduct.getMainImg();
            // The image is requested only when a URL exists. The response callback receives the
            // holder and the code 14, and the load is tied to the lifecycle owner looked up from
            // the view tree.
            if (!TextUtils.isEmpty(imageUrl) && holder.colorName != null) {
                final HttpMethod method = HttpMethod.GET;

                final String resolvedUrl = AppUtils.toImageUrl(subProduct.getMainImg());
                ResponseCallback callback = new ResponseCallback(holder, 14);

                ImageLoader.load(ctx, resolvedUrl, androidx.lifecycle.ViewTreeLifecycleOwner.get(convertView), callback);
            }
        }

        boolean outOfStock = false;

        if (holder.stockStatus != null) {
            int stockStatusCode;
            // Hidden stock or an invisible item forces code 3, which falls into the default
            // out-of-stock branch.
            if (this.stockHidden || !subProduct.isVisibleItem()) {
                stockStatusCode = 3;
            } else {
                stockStatusCode = subProduct.getStockStatus();
            }

            int iconResId = 0;
            int textColorResId;
            int statusTextResId;

            // Code 0 means in stock (green), 1 only a few left (orange) and 2 waiting (red). Any
            // other code means out of stock, shown in grey, and sets outOfStock for the overlay
            // step below.
            switch (stockStatusCode) {
                case 0:
                    textColorResId = R.color.green_51a351;
                    statusTextResId = R.string.c02_status_in_stock;
                    break;
                case 1:
                    textColorResId = R.color.orange_efb300;
                    statusTextResId = R.string.c02_status_only_a_few_left;
                    break;
                case 2:
                    textColorResId = R.color.red_ff0000;
                    statusTextResId = R.string.c02_status_waiting;
                    break;
                default:
                    if (subProduct.isVisibleItem()) {
                        int currentMode = this.displayMode;
                        // The mail icon is used only for a visible item in modes 0 to 2 whose
                        // arrival-reserve value is 1 or 2.
                        if (currentMode >= 0 && currentMode < 3) {
                            final int arrivalStatus = subProduct.getArrivalReserveKb();

                            switch (arrivalStatus) {
                                case 1:
                                case 2:
                                    iconResId = R.drawable.icon_mailmagazine_small;
                                    break;
                            }
                        }
                    }
                    textColorResId = R.color.black_ACADAD;
                    statusTextResId = R.string.c02_status_out_of_stock;
                    outOfStock = true;
                    break;
            }

            if (iconResId != 0) {
                holder.stockStatus.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
                holder.stockStatus.setCompoundDrawablePadding(5);
            }

            holder.stockStatus.setTextColor(ctx.getColor(textColorResId));
            holder.stockStatus.setText(statusTextResId);
        }

        int badgeIconResId = R.drawable.d_item_color_background;

        // Overlay for an unavailable variant. Size cells get the size-disable drawable and image
        // cells the general disable drawable. Color cells turn disabled, and stop taking clicks,
        // only when the item reports it is not clickable; otherwise they keep the color
        // background.
        if (!subProduct.isVisibleItem() || outOfStock) {
            int currentMode = this.displayMode;
            if (currentMode != 3 && currentMode != 4 && !this.imageMode) {
                badgeIconResId = R.drawable.btn_selection_size_disable;
            }
            else {
                final boolean isImageMode2 = this.imageMode;
                if (!isImageMode2) {
                    final SubProdInfo clickableItem = (SubProdInfo) super.getItem(position);
                    final boolean isClickable = clickableItem.isClickable();
                    if (!isClickable) {
                        holder.transparentOverlay.setClickable(false);

                        badgeIconResId = R.drawable.btn_selection_disable;
                    }
                }
                else {
                    badgeIconResId = R.drawable.btn_selection_disable;
                }
            }
            holder.transparentOverlay.setImageResource(badgeIconResId);
        }
        else {
            // Available variants get the size or color background, using the same mode test as
            // above.
            int currentMode = this.displayMode;
            if (currentMode != 3 && currentMode != 4 && !this.imageMode) {
                badgeIconResId = R.drawable.d_item_size_background;
            }
            else {
                badgeIconResId = R.drawable.d_item_color_background;
            }
            holder.transparentOverlay.setImageResource(badgeIconResId);
        }

        // The selection flag drives the overlay's selected look. Rows with no entry are
        // deselected, which also clears state left on a recycled view.
        final ArrayList flags = this.selectedFlags;
        if (flags != null && flags.size() > position) {
            final Boolean isSelected = (Boolean) this.selectedFlags.get(position);
            final boolean selected = isSelected.booleanValue();
            if (selected) {
                holder.transparentOverlay.setSelected(true);
                return convertView;
            }
        }
        holder.transparentOverlay.setSelected(false);
        return convertView;
    }
}
