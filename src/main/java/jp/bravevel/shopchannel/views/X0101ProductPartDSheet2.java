/*
 * Collapsible detail sheet of the product screen that toggles its root frame between a fixed
 * collapsed height and its full content height. The root frame, the collapse row and the collapse
 * button all send taps to one onClick, which flips a shared boolean, resizes the frame, swaps the
 * fade overlay and button caption, and tells an optional ExpandSheetListener. Two helper factories
 * build text views styled as content values or titles.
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

public class X0101ProductPartDSheet2 extends LinearLayout implements View.OnClickListener {


    private Context context;

    private FrameLayout rootContent;
    private TextView collapseButton;
    private ExpandSheetListener expandListener;

    /**
     * Collapsed frame height in pixels; getDimension returns pixels and the int cast drops the
     * fraction.
     */
    private int collapsedHeight;

    private LinearLayout collapseLayout;

    private boolean expanded = false;

    public X0101ProductPartDSheet2(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(context).inflate(R.layout.x0101_prod_part_d_sheet_2, this);

        LinearLayout content = findViewById(R.id.x0101_ll_part_d_sheet_2_content);
        rootContent = findViewById(R.id.x0101_fr_part_d_sheet_2_root_content);
        collapseButton = findViewById(R.id.x0101_tv_part_d_sheet_2_collapse);
        collapseLayout = findViewById(R.id.x0101_ll_part_d_sheet_2_collapse);

        collapseButton.setOnClickListener(this);
        collapseLayout.setOnClickListener(this);
        rootContent.setOnClickListener(this);

        // Read once here, so a change to the resource only takes effect for newly created sheets.
        collapsedHeight = (int) context.getResources().getDimension(R.dimen.x0101_part_d_view_heigth);
    }


    /**
     * Builds a fresh TextView styled as a content value for this sheet.
     */
    private TextView getNewContentTextView(){
        TextView tv = new TextView(context);
        tv.setTextAppearance(getContext(), R.style.c02_part_d_sheet2_text_content_value);
        // setPadding takes pixels, so the 5-unit top and bottom spacing does not scale with screen
        // density.
        tv.setPadding(0, 5, 0, 5);
        return tv;
    }

    /**
     * Builds a fresh TextView styled as a title, with the same pixel padding as the content
     * factory.
     */
    private TextView getNewTitleTextView(){
        TextView tv = new TextView(context);
        tv.setTextAppearance(getContext(), R.style.c02_part_d_sheet2_text_title_value);
        tv.setPadding(0, 5, 0, 5);
        return tv;
    }

    @Override
    public void onClick(View view) {
        if(view == null){
            return;
        }
        // A hidden collapse button means the sheet cannot toggle, so every tap is ignored.
        if(collapseButton.getVisibility() == View.GONE){
            return;
        }
        switch (view.getId()){
            case R.id.x0101_fr_part_d_sheet_2_root_content:
            case R.id.x0101_ll_part_d_sheet_2_collapse:
            case R.id.x0101_tv_part_d_sheet_2_collapse:
                // One flag covers all three tap targets, so they always agree on the current
                // state.
                expanded = !expanded;
                ViewGroup.LayoutParams params = rootContent.getLayoutParams();
                if(expanded){
                    // WRAP_CONTENT lets the frame grow to its children's full height.
                    params.height = LayoutParams.WRAP_CONTENT;
                    rootContent.setLayoutParams(params);
                    rootContent.setForeground(null);
                    collapseButton.setText(context.getString(R.string.BUTTON_CLOSE));
                    if(expandListener != null){
                        expandListener.onExpandChanged(true);
                    }
                }
                else{
                    // Back to the fixed height; setLayoutParams below triggers the relayout.
                    params.height = collapsedHeight;
                    rootContent.setLayoutParams(params);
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
    public void setExpandButtonListenerSheet2(ExpandSheetListener expandListener) {
        // Replaces any earlier listener; passing null stops the notifications.
        this.expandListener = expandListener;
    }
}
