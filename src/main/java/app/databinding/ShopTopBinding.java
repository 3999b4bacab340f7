package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one layout, all set once by the constructor. getRoot returns rootFrame, which
 * is the first constructor argument.
 */
public final class ShopTopBinding implements g8.a_2 {
    public final Button buttonA;
    public final Button buttonB;
    public final Button buttonC;
    public final Button buttonD;
    public final Button buttonE;
    public final FrameLayout frameContent;
    public final LinearLayout layoutM;
    public final LinearLayout layoutN;
    public final LinearLayout layoutT;
    public final LinearLayout layoutU;
    public final LinearLayout layoutW;
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;
    public final LinearLayout layoutC;
    public final LinearLayout layoutD;
    public final LinearLayout layoutE;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerG;
    public final RecyclerView recyclerH;
    public final RecyclerView recyclerI;
    public final RecyclerView recyclerJ;
    public final RecyclerView recyclerK;
    public final RecyclerView recyclerL;
    public final RecyclerView recyclerM;
    public final RecyclerView recyclerN;
    public final FrameLayout rootFrame;
    public final TextView textO;
    public final TextView textP;
    public final View viewQ;
    public final View viewR;
    public final View viewS;

    /**
     * Argument order does not follow field order: rootFrame comes first, and layoutA to layoutE
     * come after layoutW. Many neighbouring arguments share a type, such as the eight
     * RecyclerViews, so a swap still compiles and only shows up as the wrong view at runtime.
     */
    public ShopTopBinding(FrameLayout rootFrame, Button buttonA, Button buttonB, Button buttonC, Button buttonD, Button buttonE, FrameLayout frameContent, LinearLayout layoutM, LinearLayout layoutN, LinearLayout layoutT, LinearLayout layoutU, LinearLayout layoutW, LinearLayout layoutA, LinearLayout layoutB, LinearLayout layoutC, LinearLayout layoutD, LinearLayout layoutE, NestedScrollView scrollView, RecyclerView recyclerG, RecyclerView recyclerH, RecyclerView recyclerI, RecyclerView recyclerJ, RecyclerView recyclerK, RecyclerView recyclerL, RecyclerView recyclerM, RecyclerView recyclerN, TextView textO, TextView textP, View viewQ, View viewR, View viewS) {
        this.rootFrame = rootFrame;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.buttonC = buttonC;
        this.buttonD = buttonD;
        this.buttonE = buttonE;
        this.frameContent = frameContent;
        this.layoutM = layoutM;
        this.layoutN = layoutN;
        this.layoutT = layoutT;
        this.layoutU = layoutU;
        this.layoutW = layoutW;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.layoutC = layoutC;
        this.layoutD = layoutD;
        this.layoutE = layoutE;
        this.scrollView = scrollView;
        this.recyclerG = recyclerG;
        this.recyclerH = recyclerH;
        this.recyclerI = recyclerI;
        this.recyclerJ = recyclerJ;
        this.recyclerK = recyclerK;
        this.recyclerL = recyclerL;
        this.recyclerM = recyclerM;
        this.recyclerN = recyclerN;
        this.textO = textO;
        this.textP = textP;
        this.viewQ = viewQ;
        this.viewR = viewR;
        this.viewS = viewS;
    }

    /**
     * Returns rootFrame, not frameContent, although both are FrameLayout.
     */
    @Override
    public final View getRoot() {
        return this.rootFrame;
    }
}
