// Stand-in for the RoundedCornerImageView library (not served): a plain ImageView, corners not rounded.
package com.comix.rounded;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedCornerImageView extends ImageView {
    public RoundedCornerImageView(Context context) {
        super(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
