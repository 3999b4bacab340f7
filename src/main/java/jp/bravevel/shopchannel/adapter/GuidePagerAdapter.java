/*
 * Builds the guide pages on demand for a ViewPager. getCount gives the page count. instantiateItem
 * inflates and fills a page, adds it to the container and returns the view as the page key.
 * destroyItem removes that view, and isViewFromObject matches keys to views by identity. Image and
 * text are taken from two arrays at the same index.
 */
package jp.bravevel.shopchannel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import jp.bravevel.shopchannel.R;

/**
 * The five pages of the first-start guide (A00GuideActivity): an image and a line of text each;
 * the last page also has the button that ends the guide, which calls the exit listener.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private static final int[] IMAGES = {R.drawable.a00_guide_1, R.drawable.a00_guide_2, R.drawable.a00_guide_3,
            R.drawable.a00_guide_4, R.drawable.a00_guide_5};
    /**
     * Read at the same position as IMAGES, while getCount uses IMAGES.length, so both arrays must
     * keep equal length and matching order.
     */
    private static final int[] TEXTS = {R.string.a00_guide_page_1, R.string.a00_guide_page_2,
            R.string.a00_guide_page_3, R.string.a00_guide_page_4, R.string.a00_guide_page_5};

    private final LayoutInflater inflater;
    /**
     * Read when the button is clicked, not when the page is built, so it can be set after the last
     * page exists; null makes the exit button do nothing.
     */
    private View.OnClickListener exitListener;

    public GuidePagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnExitClickListener(View.OnClickListener listener) {
        exitListener = listener;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.a00_guide_page, container, false);
        ((ImageView) page.findViewById(R.id.a00_guide_image)).setImageResource(IMAGES[position]);
        ((TextView) page.findViewById(R.id.a00_guide_text)).setText(TEXTS[position]);
        View exit = page.findViewById(R.id.a00_guide_exit);
        // With five images, only position 4 shows the exit button and wires its click.
        if (position == IMAGES.length - 1) {
            exit.setVisibility(View.VISIBLE);
            exit.setOnClickListener(view -> {
                if (exitListener != null) {
                    exitListener.onClick(view);
                }
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
