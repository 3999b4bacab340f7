/*
 * Product-screen composite view that inflates the product list item layout into itself and keeps
 * two of its children: the color/size part (C02ProductPartC) and the free-word caption under the
 * gallery. Color and size selections from the caller go through setSelectedColor and
 * setSelectedSize, which pass them straight to that part. The caption is updated by image position
 * through setFreeWord. All view lookups happen once, inside the constructor, so the part reference
 * is already in place when any setter is called.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.listener.ExpandSheetListener;
import jp.bravevel.shopchannel.models.ProdImg;
import jp.bravevel.shopchannel.models.ProdStock;

/**
 * 商品情報の部品
 * 　　・商品画面用
 */
public class X0101ProductInfoView extends LinearLayout{


    private Context context;

    private C02ProductPartC productPartC;

    private ArrayList<ProdImg> prodImages;

    private TextView freeWordView;


    /**
     * XML-inflation constructor; the context is stored first because initViews inflates the layout
     * with it.
     */
    public X0101ProductInfoView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // which is why the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.x0101_prod_list_item, this);

        CustomGallery gallery = findViewById(R.id.c02_part_a_gl);
        freeWordView = this.findViewById(R.id.c02_gallery_tv_free_word);
        ImageView noGalImage = findViewById(R.id.c02_part_a_gallery_no_image);
        FrameLayout galleryWrap = findViewById(R.id.c02_part_a_gallery_fr);
        X0101ProductPartB productPartB = findViewById(R.id.x0101_product_part_b);
        productPartC = findViewById(R.id.c02_product_part_c);
        NetLiveBanner b11 = findViewById(R.id.x01_01_appeal_banner);
        NetLiveBanner b12 = findViewById(R.id.x01_01_under_product_banner);

        X0101ProductPartDSheet1 sheet1 = findViewById(R.id.x01_01_prod_part_d_sheet1);
        X0101ProductPartDSheet2 sheet2 = findViewById(R.id.x01_01_prod_part_d_sheet2);
        X0101ProductPartDSheet3 sheet3 = findViewById(R.id.x01_01_prod_part_d_sheet3);

        View buyContentTitleDevider = findViewById(R.id.x0101_devider_1);
        View addBagContentTitleDevider = findViewById(R.id.x0101_devider_2);
        View bottomDevider = findViewById(R.id.x0101_devider_3);
        View underProductDottedLine = findViewById(R.id.x0101_dotted);

    }


    /**
     * Returns the color/size part, or null when the inflated layout held no view with that id.
     */
    public C02ProductPartC getC02ProductPartC(){
        if(productPartC != null){
            return productPartC;
        }
        return null;
    }

    /**
     * pos indexes the product image list; nothing happens while the list is null, otherwise pos
     * must lie in 0..size-1 or get throws IndexOutOfBoundsException.
     */
    public void setFreeWord(int pos){
        if(prodImages != null) {
            freeWordView.setText(prodImages.get(pos).getFreeWord());
        }
    }

    public void setProdStock(ProdStock stock){}

    /**
     * Delegates to part C; a NullPointerException follows if the layout had no part C.
     */
    public void setSelectedColor(int pos){
        productPartC.setSelectedColor(pos);
    }

    public void setSelectedSize(int pos){
        productPartC.setSelectedSize(pos);
    }

    public void setStatusScreen(int screenStatus){}

    public void setExpandSheetListener(ExpandSheetListener listener){}
}
