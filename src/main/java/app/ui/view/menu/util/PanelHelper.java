package app.ui.view.menu.util;

import android.view.View;

import app.view.anim.CollapseAnimation;

public class PanelHelper {

    /**
     * Shrinks view from its current height; the last frame hides it. The mirror of the expand in
     * ReadVersesActivity.setupPagerAndMenus, at the same speed of 1 ms per dp.
     */
    public static void collapse(View view) {
        int startHeight = view.getMeasuredHeight();
        CollapseAnimation animation = new CollapseAnimation(view, startHeight);
        animation.setDuration((int) (startHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }
}
