/*
 * Collapsible comparison-table sheet of the product screen. It inflates a table, its title and a
 * note into a root frame that toggles between a fixed collapsed height and full content height.
 * Taps on the root frame, the collapse row or the collapse button flip one shared boolean, resize
 * the frame, swap the fade overlay and button caption, and notify an optional ExpandSheetListener.
 * Inflation is skipped when no context is given.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.listener.ExpandSheetListener;

public class X0101ProductPartDSheet3 extends LinearLayout implements View.OnClickListener{

    private Context context;
    private FrameLayout rootContent;
    private ExpandSheetListener expandListener;

    private TextView collapseButton;

    private int collapsedHeight;

    private LinearLayout collapseLayout;

    private boolean expanded = false;


    public X0101ProductPartDSheet3(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    private void initViews(){

        // With a null context nothing is inflated and no click handlers are attached.
        if(context == null){
            return;
        }


        LayoutInflater.from(context).inflate(R.layout.x0101_prod_part_d_sheet_3, this);

        C02TableView tbv = (C02TableView) findViewById(R.id.x0101_part_d_sheet3_tbv);
        TextView tableTitleView = (TextView) findViewById(R.id.x0101_part_d_tv_prodCompTblTitle);
        TextView footerView = (TextView) findViewById(R.id.x0101_part_d_tv_note);
        rootContent = findViewById(R.id.x0101_fr_part_d_sheet_3_root_content);
        collapseButton = findViewById(R.id.x0101_tv_part_d_sheet_3_collapse);
        LinearLayout content = findViewById(R.id.x0101_ll_part_d_sheet_3_content);
        collapseLayout = findViewById(R.id.x0101_ll_part_d_sheet_3_collapse);

        collapseButton.setOnClickListener(this);
        collapseLayout.setOnClickListener(this);
        rootContent.setOnClickListener(this);

        // getDimension yields pixels as a float; the cast truncates, so 120.75f becomes 120.
        collapsedHeight = (int) context.getResources().getDimension(R.dimen.x0101_part_d_view_heigth);
    }

    @Override
    public void onClick(View view) {
        if(view == null){
            return;
        }
        // Taps are ignored while the collapse button is GONE, which keeps the sheet at its current
        // height.
        if(collapseButton.getVisibility() == GONE){
            return;
        }
        switch (view.getId()){
            case R.id.x0101_fr_part_d_sheet_3_root_content:
            case R.id.x0101_ll_part_d_sheet_3_collapse:
            case R.id.x0101_tv_part_d_sheet_3_collapse:
                expanded = !expanded;
                // The cast requires the frame's parent to be a LinearLayout; any other parent type
                // makes it throw ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootContent.getLayoutParams();
                if(expanded){
                    // Expanding sets WRAP_CONTENT and drops the fade foreground so the whole table
                    // is visible.
                    params.height = LayoutParams.WRAP_CONTENT;
                    rootContent.setLayoutParams(params);
                    rootContent.setForeground(null);
                    collapseButton.setText(context.getString(R.string.BUTTON_CLOSE));
                    if(expandListener != null){
                        expandListener.onExpandChanged(true);
                    }
                }
                else{
                    // Collapsing restores the fixed height and puts back the fade overlay over the
                    // cut-off table.
                    params.height = collapsedHeight;
                    rootContent.setLayoutParams(params);
                    rootContent.setForeground(context.getResources().getDrawable(R.drawable.img_fade));
                    collapseButton.setText(context.getString(R.string.c02_tv_description_loadmore));
                    // The listener gets false for collapsed, mirroring true on expand.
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
    public void setExpandButtonListenerSheet3(ExpandSheetListener expandListener) {
        this.expandListener = expandListener;
    }
}
