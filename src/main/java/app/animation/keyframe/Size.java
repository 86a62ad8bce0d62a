/*
 * Immutable pair of float width and height; the no-argument constructor gives a 1 by 1 size.
 */
package app.animation.keyframe;

public class Size {

  public final float width;
  public final float height;

  @Override
  public String toString() {
    return width + "x" + height;
  }

  public Size() {
    this(1, 1);
  }

  public Size(float width, float height) {
    this.width = width;
    this.height = height;
  }
}
