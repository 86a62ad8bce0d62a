package app.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

/**
 * Keyframe model.
 * <p>
 * There are two use cases for this class:
 * 1) Interpolate from start value to end value between start frame and end frame with an interpolator
 * 2) Hold from start frame to end frame.
 * The single value constructor creates a hold keyframe whose end value equals its start value and
 * whose interpolator is null.
 * If there is no end frame then the end progress is 1f.
 */
public class Keyframe<T> {

  @Nullable
  public final LottieComposition composition;

  public final float startFrame;
  /**
   * Float.MIN_VALUE, the smallest positive float, marks "not computed yet". A real progress equal
   * to it would simply be recomputed on each call.
   */
  public float startProgress = Float.MIN_VALUE;

  @Nullable
  public Float endFrame;
  public float endProgress = Float.MIN_VALUE;

  @Nullable
  public final T startValue;

  @Nullable
  public final T endValue;
  @Nullable
  public final Interpolator interpolator;

  public PointF startPoint=null;
  public PointF endPoint=null;

  public float getStartProgress() {
    // Without a composition, such as from the single-value constructor, the keyframe covers the
    // whole 0 to 1 range.
    if (composition == null) {
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      // Example: composition starting at frame 0 and lasting 100 frames, keyframe at frame 25,
      // gives 0.25.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  public Keyframe(@Nullable LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }
  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    if (endProgress == Float.MIN_VALUE) {
      // With no end frame, the keyframe lasts to the end of the composition.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        //获得开始的进度
        float startProgress = getStartProgress();
        // Example: start frame 25, end frame 75, 100 frames in total gives a span of 0.5 and an
        // end progress of 0.75.
        float frameSpan = (endFrame - startFrame) / composition.getDurationFrames();
        endProgress = startProgress + frameSpan;
      }
    }
    return endProgress;
  }
  public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    // The range is half-open, so a progress equal to the end belongs to the next keyframe.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public boolean isStatic() {
    return interpolator == null;
  }

  @Override public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
        + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
