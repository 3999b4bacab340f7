/*
 * Holds a photo pager with two captions and fills the captions for the selected page from a list
 * of product images. setProdImgList stores the list and builds a parallel list of image URLs.
 * setImgSubType chooses which names the top caption shows. onPageSelected refreshes both captions
 * for the new position.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdImg;
import jp.bravevel.shopchannel.utils.ViewUtils;
import util.AppUtils;

/**
 * 전체화면 사진 보기
 *
 */

public class FullPhotoView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private Context context;

    private ArrayList<String> imageUrls;
    private ArrayList<ProdImg> prodImages;
    private TextView nameText;
    private TextView freeWordText;

    /**
     * 1 shows the color name, 2 the size name and 3 both; any other value leaves the name caption
     * with null.
     */
    private int imgSubType;

    AtomicBoolean playVideo = new AtomicBoolean(false);

    public FullPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.show_full_image_layout, this);

        nameText = findViewById(R.id.c0202_full_photo_tv_name);
        GalleryViewPager viewPager = findViewById(R.id.c0202_full_photo_pager);
        freeWordText = findViewById(R.id.c0202_full_photo_tv_free_word);
    }

    private void setTextColorName(int position) {
        // Without a list, or for an out-of-range position, nothing changes, so the captions keep
        // their previous text.
        if (prodImages != null && prodImages.size() > position && position >= 0) {

            String nameStr = null;
            if (imgSubType == 1) {
                nameStr = prodImages.get(position).getColorName();

            } else if (imgSubType == 2) {
                nameStr = prodImages.get(position).getSizeName();

            } else if (imgSubType == 3) {

                // With both names present they are joined by a middle dot, so Red and M give
                // Red・M; with only one name, that one is shown; with neither, an empty string.
                if (!TextUtils.isEmpty(prodImages.get(position).getColorName()) && !TextUtils.isEmpty(prodImages.get(position).getSizeName())) {
                    nameStr = prodImages.get(position).getColorName() + "・" + prodImages.get(position).getSizeName();
                } else if (!TextUtils.isEmpty(prodImages.get(position).getColorName())) {
                    nameStr = prodImages.get(position).getColorName();
                } else if (!TextUtils.isEmpty(prodImages.get(position).getSizeName())) {
                    nameStr = prodImages.get(position).getSizeName();
                } else {
                    nameStr = "";
                }
            }

            // 컬러명, 사이즈명 임을 보여준다.
            ViewUtils.setTextOrGone(nameText, nameStr);

            // The free-word caption does not depend on imgSubType.
            String freeWord = prodImages.get(position).getFreeWord();
            ViewUtils.setTextOrGone(freeWordText, freeWord);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTextColorName(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setImgSubType(int imgSubType) {
        this.imgSubType = imgSubType;
    }

    /**
     * The URL list keeps the image list's order, with one entry per image; a null list leaves
     * prodImages null and imageUrls empty.
     */
    public void setProdImgList(ArrayList<ProdImg> imgList) {
        prodImages = imgList;

        imageUrls = new ArrayList<>();
        if (prodImages != null) {
            for (ProdImg prodImg : prodImages) {
                imageUrls.add(AppUtils.toImageUrl(prodImg.getMainImg()));
            }
        }
    }

    public void setInitDisplayPos(int pos) {
    }
}
