/*
 * Shrinks a view's layout height linearly from startHeight to 0. On the final frame it hides the
 * view with GONE instead of setting the height. willChangeBounds reports that the view's bounds
 * change while it runs.
 */
package app.view.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {
  public final View view;
  public final int startHeight;

  public CollapseAnimation(View view , int startHeight) {
    this.view = view;
    this.startHeight = startHeight;
  }

  @Override public void applyTransformation(float interpolatedTime, Transformation transformation) {
    if (interpolatedTime == 1) {
      view.setVisibility(View.GONE);
    } else {
      // With startHeight 200 and time 0.25, the height is 200 - 50 = 150.
      view.getLayoutParams().height = startHeight-(int)(startHeight * interpolatedTime);
      view.requestLayout();
    }
  }

  @Override public boolean willChangeBounds() {
    return true;
  }
}
