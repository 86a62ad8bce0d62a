package app.animation.keyframe;

import androidx.annotation.RestrictTo;

/**
 * Receives the start and end frames, values and progress of a keyframe.
 */
public class KeyframeBuilder<T> {

    /**
     * Returns the same builder so calls can be chained.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeBuilder<T> setValues(float startFrame, float endFrame, T startValue, T endValue,
                                        float startProgress, float endProgress, float progress) {
        return this;
    }
}
