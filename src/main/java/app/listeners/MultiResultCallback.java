/*
 * Four-argument callback for finished load requests, shared by a register screen and several list
 * rows. The code given at construction picks the branch, and second and third hold the objects
 * that branch works on. Case 0 reads a register check response and either moves to the confirm
 * screen or shows a dialog. Cases 1 to 5 and the default set a circle-cropped profile image or a
 * fallback image. Case 6 shows or hides a brand logo and sets the brand name. Every branch treats
 * a null status or any status other than 200 as a failure.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;

import app.adapter.FollowViewHolder;
import app.adapter.MovieAdapter2;
import app.adapter.MovieItemViewHolder;
import app.adapter.NewArrivalViewHolder;
import app.adapter.StylingAdapter;
import app.adapter.StylingItemHolder;
import app.brandlist.BrandListHolder;
import kotlin.jvm.functions.Function4;
import databinding.BrandListItemBinding;
import kotlin.Unit;
import app.common.LoadRequest;
import app.json.JsonParser;
import app.ui.PhotoViewHolder2;
import app.ui.StaffStylingListAdapter;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.K02RegisterActivity;
import jp.bravevel.shopchannel.activity.K0301RegisterConfirmActivity;
import jp.bravevel.shopchannel.models.AddressInfo;
import jp.bravevel.shopchannel.models.json.MaintenanceJson;
import jp.bravevel.shopchannel.models.json.register.MemberRegUpdConfirmJson;

public final class MultiResultCallback implements Function4 {
    /**
     * Branch selector; values other than 0 to 6 use the default branch.
     */
    public final int jsonResponse;

    /**
     * The required types of second and third depend on the code. For example, code 0 needs a
     * K02RegisterActivity and a ParamMap, and code 6 needs a BrandListHolder and a
     * SpannableString.
     */
    public final Object second;

    public final Object third;

    public MultiResultCallback(int jsonResponse, Object second, Object third) {
        this.jsonResponse = jsonResponse;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int jsonResponse2 = this.jsonResponse;
        Object second = this.second;
        Object third = this.third;
        // Argument order in every branch: obj is the LoadRequest, obj2 the Integer status, obj3
        // the String body (case 0) or a Bitmap (all other cases), and obj4 an Exception.
        switch (jsonResponse2) {
            case 0: {
                K02RegisterActivity c02WebActivity = (K02RegisterActivity) second;
                ParamMap map = (ParamMap) third;
                LoadRequest loadRequest = (LoadRequest) obj;
                MemberRegUpdConfirmJson memberRegUpdConfirmJson;
                Integer code = (Integer) obj2;
                String body = (String) obj3;
                Exception exception = (Exception) obj4;
                int statusCode = K02RegisterActivity.MODE_NONE;
                // The loading indicator is hidden first, on every path of this branch.
                c02WebActivity.hideLoading();
                // A maintenance response takes precedence: when the body yields maintenance JSON,
                // only its message is shown and the register result is not read.
                MaintenanceJson json = MaintenanceJson.fromJson(body);
                if (json != null) {
                    c02WebActivity.showMessageDialog(null, json.message, null);
                } else {
                    // A null or non-200 status, an empty body or a parse failure all lead to a
                    // fresh MemberRegUpdConfirmJson, and its status code then decides which dialog
                    // is shown.
                    if (code == null || code.intValue() != 200 || TextUtils
                            .isEmpty(body)) {
                        memberRegUpdConfirmJson = new MemberRegUpdConfirmJson();
                    } else {
                        try {
                            memberRegUpdConfirmJson = (MemberRegUpdConfirmJson) new JsonParser().parse(
                                    MemberRegUpdConfirmJson.class, body);
                        } catch (Exception e) {
                            memberRegUpdConfirmJson = new MemberRegUpdConfirmJson();
                        }
                    }
                    // Status "0" goes on to the confirm screen. An empty status code shows the OK
                    // dialog, and any other status shows the response's title and message.
                    if ("0".equals(memberRegUpdConfirmJson.getStatusCode())) {
                        Intent intent = new Intent(c02WebActivity,
                                K0301RegisterConfirmActivity.class);
                        // Spinner position p maps to addressList index p-1, and an address is
                        // added only when 1 <= p <= size. Example: with 3 addresses, p = 3 sends
                        // addressList[2] and p = 0 sends nothing.
                        if (c02WebActivity.addressList != null) {
                            if (1 <= c02WebActivity.views.spinner.getSelectedItemPosition()) {
                                if (c02WebActivity.views.spinner.getSelectedItemPosition()
                                        <= c02WebActivity.addressList.size()) {
                                    intent.putExtra("address", ((AddressInfo) c02WebActivity.addressList.get(c02WebActivity.views.spinner.getSelectedItemPosition() - 1)).getAdressInfo());
                                }
                            }
                        }
                        // When neither checkD nor checkC is checked, gender goes into the params
                        // map as an empty string before the map is passed on.
                        if (!c02WebActivity.views.checkD.isChecked() && !c02WebActivity.views.checkC.isChecked()) {
                            map.put("gender", "");
                        }
                        // The confirm screen is launched through registerResultLauncher. Its
                        // extras are the params map, dispFlag (true only when dispFlg is "1"), the
                        // password message and the nayose message.
                        c02WebActivity.launchLogin(c02WebActivity.registerResultLauncher, intent.putExtra("registerParams", map).putExtra("dispFlag", "1".equals(memberRegUpdConfirmJson.getInputPassword().getDispFlg())).putExtra("message", memberRegUpdConfirmJson.getInputPassword().getMessage()).putExtra("nayoseMessage", memberRegUpdConfirmJson.getNayoseMessage()));
                    } else if (TextUtils.isEmpty(memberRegUpdConfirmJson.getStatusCode())) {
                        c02WebActivity.showOkDialog();
                    } else {
                        c02WebActivity.showMessageDialog(memberRegUpdConfirmJson.getTitle(), memberRegUpdConfirmJson.getMessage(), null);
                    }
                }
                return null;
            }
            case 1: {
                PhotoViewHolder2 PhotoViewHolder2 = (PhotoViewHolder2) second;
                StaffStylingListAdapter staffStylingListAdapter = (StaffStylingListAdapter) third;
                LoadRequest loadRequest2 = (LoadRequest) obj;
                Integer num2 = (Integer) obj2;
                Bitmap bitmap2 = (Bitmap) obj3;
                Exception exception3 = (Exception) obj4;
                // Both a failed status and a null bitmap fall back to the adapter's placeholder
                // bitmap.
                if (num2 == null || num2.intValue() != 200) {
                    PhotoViewHolder2.binding.profileImage.setImageBitmap(staffStylingListAdapter.getPlaceholderBitmap());
                    // Case 1 returns Unit on every path, while the other branches
                    // return null.
                    return Unit.INSTANCE;
                } else if (bitmap2 != null) {
                    // Unlike the other image branches, this one parses its crop colour from a
                    // string rather than passing an int.
                    int color = Color.parseColor("#ffcccccc");
                    PhotoViewHolder2.binding.profileImage.setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(bitmap2, color, 0.04f));
                    return Unit.INSTANCE;
                } else {
                    PhotoViewHolder2.binding.profileImage.setImageBitmap(staffStylingListAdapter.getPlaceholderBitmap());
                    return Unit.INSTANCE;
                }
            }
            case 2: {
                FollowViewHolder followViewHolder = (FollowViewHolder) second;
                Context context3 = (Context) third;
                LoadRequest loadRequest3 = (LoadRequest) obj;
                Integer num3 = (Integer) obj2;
                Bitmap bitmap3 = (Bitmap) obj3;
                Exception exception4 = (Exception) obj4;
                // Case 2 treats a 200 status with no bitmap as a failure too. It then decodes the
                // bundled no-image drawable from the context's resources and sends it through the
                // same crop call as a loaded image.
                if (num3 == null || num3.intValue() != 200 || bitmap3 == null) {
                    ((ImageView) followViewHolder.binding.view2).setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(BitmapFactory.decodeResource(context3.getResources(), R.drawable.staff_start_profile_no_image), -3355444, 0.04f));
                    return null;
                }
                ((ImageView) followViewHolder.binding.view2).setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(bitmap3, -3355444, 0.04f));
                return null;
            }
            case 3: {
                NewArrivalViewHolder newArrivalViewHolder = (NewArrivalViewHolder) second;
                Context context2 = (Context) third;
                LoadRequest loadRequest5 = (LoadRequest) obj;
                Integer num5 = (Integer) obj2;
                Bitmap bitmap5 = (Bitmap) obj3;
                Exception exception5 = (Exception) obj4;
                // Case 3 works like case 2, but on NewArrivalViewHolder's imageView and with 0.02
                // instead of 0.04 as the crop's third argument.
                if (num5 == null || num5.intValue() != 200 || bitmap5 == null) {
                    newArrivalViewHolder.binding.imageView.setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(BitmapFactory.decodeResource(context2.getResources(), R.drawable.staff_start_profile_no_image), -3355444, 0.02f));
                    return null;
                }
                newArrivalViewHolder.binding.imageView.setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(bitmap5, -3355444, 0.02f));
                return null;
            }
            case 4: {
                MovieAdapter2 movieAdapter2 = (MovieAdapter2) second;
                MovieItemViewHolder movieItemViewHolder = (MovieItemViewHolder) third;
                LoadRequest loadRequest4 = (LoadRequest) obj;
                Integer num4 = (Integer) obj2;
                Bitmap bitmap4 = (Bitmap) obj3;
                Exception exception6 = (Exception) obj4;
                // getClass only evaluates movieAdapter2, so a null adapter throws here before any
                // view is touched.
                movieAdapter2.getClass();
                // Status failure and a null bitmap both show the adapter's placeholder, but only a
                // loaded bitmap goes through ImageResponseCallback.circleCrop.
                if (num4 == null || num4.intValue() != 200) {
                    movieItemViewHolder.binding.imageViewProfile.setImageBitmap(movieAdapter2.placeholder);
                    return null;
                } else if (bitmap4 != null) {
                    movieItemViewHolder.binding.imageViewProfile.setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(bitmap4, -3355444, 0.04f));
                    return null;
                } else {
                    movieItemViewHolder.binding.imageViewProfile.setImageBitmap(movieAdapter2.placeholder);
                    return null;
                }
            }
            case 5: {
                StylingAdapter stylingAdapter = (StylingAdapter) second;
                StylingItemHolder layoutStylingItemHolder = (StylingItemHolder) third;
                LoadRequest loadRequest6 = (LoadRequest) obj;
                Integer num6 = (Integer) obj2;
                Bitmap bitmap6 = (Bitmap) obj3;
                Exception exception7 = (Exception) obj4;
                // Case 5 mirrors case 4, using the styling adapter's placeholder and the holder's
                // profileImage.
                stylingAdapter.getClass();
                if (num6 == null || num6.intValue() != 200) {
                    layoutStylingItemHolder.binding.profileImage.setImageBitmap(stylingAdapter.placeholder);
                    return null;
                } else if (bitmap6 != null) {
                    layoutStylingItemHolder.binding.profileImage.setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(bitmap6, -3355444, 0.04f));
                    return null;
                } else {
                    layoutStylingItemHolder.binding.profileImage.setImageBitmap(stylingAdapter.placeholder);
                    return null;
                }
            }
            case 6: {
                BrandListHolder brandListHolder = (BrandListHolder) second;
                SpannableString spannableString = (SpannableString) third;
                LoadRequest loadRequest7 = (LoadRequest) obj;
                Integer num7 = (Integer) obj2;
                Bitmap bitmap7 = (Bitmap) obj3;
                Exception exception8 = (Exception) obj4;
                // Besides a failed status or a null bitmap, a bitmap with width or height of 1 or
                // less also counts as no logo. Example: a 1x1 bitmap hides the logo.
                if (num7 == null || num7.intValue() != 200 || bitmap7 == null || bitmap7
                        .getWidth() <= 1 || bitmap7.getHeight() <= 1) {
                    BrandListItemBinding brandListBinding = brandListHolder.binding;
                    // With no logo, the logo view is GONE and the name is centred. With a logo,
                    // the view is VISIBLE, shows the bitmap, and the name aligns to the start.
                    brandListBinding.logoView.setVisibility(8);
                    brandListBinding.nameView.setGravity(17);
                } else {
                    BrandListItemBinding brandListBinding2 = brandListHolder.binding;
                    brandListBinding2.logoView.setVisibility(0);
                    brandListBinding2.logoView.setImageBitmap(bitmap7);
                    brandListBinding2.nameView.setGravity(8388611);
                }
                // The name text is set on both paths, after the logo layout is decided.
                brandListHolder.binding.nameView.setText(spannableString);
                return null;
            }
            default: {
                // The default branch uses the FollowViewHolder from app.listing rather than the
                // app.adapter one in case 2, and fills its image view. Otherwise it matches case
                // 2.
                app.listing.FollowViewHolder followViewHolder2 = (app.listing.FollowViewHolder) second;
                Context context = (Context) third;
                LoadRequest loadRequest8 = (LoadRequest) obj;
                Integer num = (Integer) obj2;
                Bitmap bitmap = (Bitmap) obj3;
                Exception exception = (Exception) obj4;
                if (num == null || num.intValue() != 200 || bitmap == null) {
                    followViewHolder2.binding.image.setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(BitmapFactory.decodeResource(context.getResources(), R.drawable.staff_start_profile_no_image), -3355444, 0.04f));
                    return null;
                }
                followViewHolder2.binding.image.setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(bitmap, -3355444, 0.04f));
                return null;
            }
        }
    }
}
