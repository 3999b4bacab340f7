/*
 * Collapsible basic-detail sheet of the product screen. After inflating its layout, it lets the
 * root content frame, the collapse row and the collapse button each toggle the sheet between a
 * fixed collapsed height and its full content height. Each toggle flips one shared boolean,
 * resizes the frame, swaps the fade overlay and button caption, and reports the new state to an
 * optional ExpandSheetListener. The listener can be set at any time with
 * setExpandButtonListenerSheet1; toggles made before that are not reported.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.listener.ExpandSheetListener;

public class X0101ProductPartDSheet1 extends LinearLayout implements View.OnClickListener{

    private Context context;
    private FrameLayout rootContent;
    private ExpandSheetListener expandListener;

    private TextView collapseButton;

    /**
     * Pixel height the frame shrinks to when collapsed, read once from a dimension resource.
     */
    private int collapsedHeight;

    private LinearLayout collapseLayout;

    /**
     * Starts false, so the first accepted tap expands the sheet and the next one collapses it.
     */
    private boolean expanded = false;

    public X0101ProductPartDSheet1(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(context).inflate(R.layout.x0101_prod_part_d_sheet_1, this);

        TextView subCaption, orgPrice, useAdditives, elecSize, caption;
        StoneTableView stoneView;
        TextView inclPath, stoneCaption;

        //サブキャプション
        subCaption = (TextView) findViewById(R.id.x0101_basic_detail_tv_prodCaption2);
        orgPrice= (TextView) findViewById(R.id.x0101_basic_detail_tv_shopOrg);
        //商品キャプション
        caption= (TextView) findViewById(R.id.x0101_basic_detail_tv_prodCaption1);
        // 使用石
        useAdditives= (TextView) findViewById(R.id.x0101_basic_detail_tv_useStone);
        stoneCaption = (TextView) findViewById(R.id.x0101_basic_detail_tv_stoneTitle);
        //石表
        stoneView= (StoneTableView) findViewById(R.id.x0101_basic_detail_tab_stone);
        // サイズ
        elecSize = (TextView) findViewById(R.id.x0101_basic_detail_tv_indSize);
        inclPath= (TextView) findViewById(R.id.x0101_basic_detail_tv_shopIncPath);

        rootContent = findViewById(R.id.x0101_fr_part_d_sheet_1_root_content);
        collapseButton = findViewById(R.id.x0101_tv_part_d_sheet_1_collapse);
        LinearLayout content = findViewById(R.id.x0101_ll_part_d_sheet_1_content);
        collapseLayout = findViewById(R.id.x0101_ll_part_d_sheet_1_collapse);

        // All three views share this one handler, so tapping any of them toggles the sheet the
        // same way.
        collapseButton.setOnClickListener(this);
        rootContent.setOnClickListener(this);
        collapseLayout.setOnClickListener(this);

        // getDimension converts the resource to pixels as a float and the cast truncates it; for
        // example, a 100dp value on a density-3.0 screen gives 300.0f, stored as 300.
        collapsedHeight = (int) context.getResources().getDimension(R.dimen.x0101_part_d_view_heigth);
    }
    @Override
    public void onClick(View view) {
        if(view == null){
            return;
        }
        // While the collapse button is hidden the sheet is treated as fixed, and taps on all three
        // views are ignored.
        if(collapseButton.getVisibility() == GONE){
            return;
        }
        switch (view.getId()){
            case R.id.x0101_fr_part_d_sheet_1_root_content:
            case R.id.x0101_ll_part_d_sheet_1_collapse:
            case R.id.x0101_tv_part_d_sheet_1_collapse:
                expanded = !expanded;
                // The same params object is changed and then passed back through setLayoutParams,
                // which is what makes the frame lay itself out again at the new height.
                ViewGroup.LayoutParams params = rootContent.getLayoutParams();
                if(expanded){
                    params.height = LayoutParams.WRAP_CONTENT;
                    rootContent.setLayoutParams(params);
                    // Removing the foreground clears the fade overlay so the full content shows.
                    rootContent.setForeground(null);
                    collapseButton.setText(context.getString(R.string.BUTTON_CLOSE));
                    if(expandListener != null){
                        expandListener.onExpandChanged(true);
                    }
                }
                else{
                    params.height = collapsedHeight;
                    rootContent.setLayoutParams(params);
                    // The fade drawable laid over the cut-off frame signals that more content lies
                    // below.
                    rootContent.setForeground(context.getResources().getDrawable(R.drawable.img_fade));
                    collapseButton.setText(context.getString(R.string.c02_tv_description_loadmore));
                    if(expandListener != null){
                        expandListener.onExpandChanged(false);
                    }
                }
                break;
        }
    }

    /**
     * 展開状態の変更を通知するリスナをセットする。
     */
    public void setExpandButtonListenerSheet1(ExpandSheetListener expandListener) {
        this.expandListener = expandListener;
    }
}
