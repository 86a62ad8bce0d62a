/*
 * Grows a view's layout height linearly from 0 toward targetHeight, relaying out the view on each
 * frame. willChangeBounds reports that the bounds change. Visibility is never touched here.
 */
package app.view.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(View view, int targetHeight) {
      this.view = view;
      this.targetHeight = targetHeight;
    }

    @Override public void applyTransformation(float interpolatedTime, Transformation transformation) {
      // With targetHeight 300 and time 0.5, the height is 150. At time 1 the height becomes
      // WRAP_CONTENT, so the final size follows the content rather than targetHeight.
      view.getLayoutParams().height = (interpolatedTime == 1) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
      view.requestLayout();
    }

    @Override public boolean willChangeBounds() {
      return true;
    }
}
