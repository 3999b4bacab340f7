/*
 * Window-insets animation callback that moves a view with the insets animation. onPrepare clears
 * the view's translation. onStart records the view's on-screen Y. onEnd measures Y again, stores
 * the difference as translationY and applies it. During progress, the IME animation drives the
 * translation through MotionUtils.lerpInt. translationY starts at 0 and is only assigned in onEnd,
 * so progress uses the value left by the previous animation.
 */
package app.sheet;

import android.view.View;
import android.view.WindowInsetsAnimation;

import app.anim.MotionUtils;
import app.holder.InsetsAnimation;
import app.holder.MultiHolder;
import app.holder.WindowInsetsCompat;
import app.insets.SheetCallback;

import java.util.List;

public final class SheetTranslationCallback extends SheetCallback {

   /**
    * Reused as the output array of getLocationOnScreen; index 1 holds the Y.
    */
   public final int[] location = new int[2];
   public final View view;
   public int startY;
   public int translationY;

   public SheetTranslationCallback(View view) {
      super(0, 2);
      this.view = view;
   }

   @Override
   public final void onPrepare(InsetsAnimation animation) {

      view.setTranslationY(0.0F);
   }

   @Override
   public final void onStart(InsetsAnimation animation) {

      int[] location = this.location;
      view.getLocationOnScreen(location);
      startY = location[1];
   }

   @Override
   public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List runningAnimations) {

      for (Object runningAnimation : runningAnimations) {
         InsetsAnimation anim = (InsetsAnimation) runningAnimation;
         // type mask 8 is the IME insets type
         if ((((WindowInsetsAnimation) anim.impl.wrapped).getTypeMask() & 8) != 0) {
            // Passes the stored translationY, the animation's interpolated fraction and 0 to
            // lerpInt, and applies only the first IME animation found.
            float offset = MotionUtils.lerpInt(translationY, ((WindowInsetsAnimation) anim.impl.wrapped).getInterpolatedFraction(), 0);
            view.setTranslationY(offset);
            break;
         }
      }

      return insets;
   }

   @Override
   public final MultiHolder onEnd(InsetsAnimation animation, MultiHolder bounds) {

      int[] location = this.location;
      view.getLocationOnScreen(location);
      int endY = location[1];
      // Example: startY 1500 and endY 900 give 600, so the view is drawn 600 pixels lower, back
      // where it was on start.
      translationY = startY - endY;
      view.setTranslationY((float)translationY);
      return bounds;
   }

}
