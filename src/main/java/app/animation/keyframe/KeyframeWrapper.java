package app.animation.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Holds a value that is returned by
 * {@link #buildValue(float, float, Object, Object, float, float, float)} after the frame values
 * have been passed to the builder.
 */
public class KeyframeWrapper<T> {

  /**
   * One builder per wrapper that is never replaced.
   */
  public final KeyframeBuilder<T> builder = new KeyframeBuilder<>();
  @Nullable
  public T value = null;

  /**
   * The arguments are passed on shifted: progress fills the builder's startProgress slot and
   * linearInterpolation fills its progress slot. The held value is returned unchanged.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY) public final T buildValue(float startFrame, float endFrame, T startValue, T endValue,
      float progress,
      float endProgress,
      float linearInterpolation) {
    builder.setValues(
        startFrame, endFrame, startValue, endValue, progress, endProgress, linearInterpolation);
    return value;
  }

  public KeyframeWrapper(@Nullable T value) {
    this.value = value;
  }
}
