/*
 * Glide bitmap transformation that blurs an image. transform takes a pooled ARGB_8888 bitmap twice
 * the source's size and passes it to scaleAndBlur, which draws the source enlarged into it and
 * lays a translucent white wash over it. renderScriptBlur then blurs that bitmap in place with the
 * RenderScript intrinsic blur. The blurred bitmap is returned through a BitmapResource. The disk
 * cache key is built from a fixed string, so every instance reports the same key.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.ColorInt;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.security.MessageDigest;

public final class BlurTransformation extends BitmapTransformation {

  public final Context context;

  /**
   * A null context makes Intrinsics.checkNotNullParameter throw, and the throw null after it ends
   * that branch in any case.
   */
  public BlurTransformation(Context context) {
    if (context == null) {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    } else {
      this.context = context;
    }
  }

  /**
   * Draws bitmap at twice its size into scaledBitmap, tints it with color, then blurs scaledBitmap
   * in place. A null source returns the target untouched. If RenderScript throws
   * RSRuntimeException, the tinted but unblurred target is returned instead. Because the method is
   * synchronized, calls on one instance run one at a time.
   */
  public final synchronized Bitmap scaleAndBlur(Context context, Bitmap bitmap, Bitmap scaledBitmap,
      @ColorInt int color) {
    if (context == null) {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    } else if (scaledBitmap == null) {//是由 scaled 传递过来的
      Intrinsics.checkNotNullParameter(scaledBitmap, "bitmap");
      throw null;
    } else {
      if (bitmap == null) {
        return scaledBitmap;//返回之前计算的对象
      }
      Canvas canvas = new Canvas(scaledBitmap);
      // The factor 2 matches the doubling in transform, so a 100x50 source fills a 200x100 target
      // exactly.
      canvas.scale(2.0F, 2.0F);
      Paint paint = new Paint();
      // Smooths the enlarged bitmap.
      paint.setFlags(Paint.FILTER_BITMAP_FLAG);
      canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
      // drawColor blends over the drawn image, so the alpha of color sets how strong the wash is.
      canvas.drawColor(color);

      try {
        // renderScriptBlur writes into scaledBitmap and returns it, so both the try and the catch
        // return the same object.
        return this.renderScriptBlur(context, scaledBitmap);
      } catch (RSRuntimeException e) {
        e.printStackTrace();
        return scaledBitmap;
      }
    }
  }

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    if (pool == null) {
      Intrinsics.checkNotNullParameter(pool, "pool");
      throw null;
    }
    if (toTransform == null) {
      Intrinsics.checkNotNullParameter(toTransform, "toTransform");
      throw null;
    }
    // For example, a 300x200 source asks the pool for a 600x400 bitmap.
    int scaledWidth = (int) (toTransform.getWidth() * 2.0F);
    int scaledHeight = (int) (toTransform.getHeight() * 2.0F);

    // ARGB_8888 stores 4 bytes per pixel, which matches the U8_4 element that the blur script is
    // created with.
    Bitmap image = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
    Intrinsics.checkExpressionValueIsNotNull(image, "pool[scaledWidth, scaled\u2026 Bitmap.Config.ARGB_8888]");

    // The return value is not needed, because the blur writes straight into image. White with
    // alpha 50 of 255 gives a light wash of about 20 percent.
    this.scaleAndBlur(context, toTransform, image,
        Color.argb(50, 255, 255, 255));

    // image is non-null here, so the null branch only guards against obtain returning no resource.
    BitmapResource bitmapResource = BitmapResource.obtain(image, pool);
    Bitmap result = bitmapResource != null ? bitmapResource.get() : null;
    return result;
  }

  /**
   * Updates the given messageDigest with the bytes that identify this transformation.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The bytes never depend on the context or any field, so all instances feed the digest the
    // same way.
    if (messageDigest == null) {
      Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
      throw null;
    } else {
      byte[] bytes = "blur transformation".getBytes(Charsets.UTF_8);
      Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");

      messageDigest.update(bytes);
    }
  }

  /**
   * Blurs bitmap in place and returns the same object. The finally block destroys the RenderScript
   * context, both allocations and the script even when a step throws, and the exception still
   * reaches the caller.
   */
  public final Bitmap renderScriptBlur(Context context, Bitmap bitmap) {
    RenderScript rs = null;
    Allocation input = null;
    Allocation output = null;

    ScriptIntrinsicBlur script = null;
    try {
      float BLUR_RADIUS = 25.0F;//模糊半径

      rs = RenderScript.create(context);
      Intrinsics.checkExpressionValueIsNotNull(rs, "rs");
      rs.setMessageHandler(new RenderScript.RSMessageHandler());

      // The input allocation mirrors the bitmap's pixels and is used only by scripts, with no
      // mipmaps.
      input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
          Allocation.USAGE_SCRIPT);

      Intrinsics.checkExpressionValueIsNotNull(input, "input");
      // Output takes the input's type, so it has the same size and element and can be copied back
      // into the same bitmap.
      output = Allocation.createTyped(rs, input.getType());

      //Creates intrinsic blur.
      script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

      script.setInput(input);

      //A value from 0.0f to 25.0f;
      //Sets the radius of the blur.
      script.setRadius(BLUR_RADIUS);
      script.forEach(output);

      // Overwrites the caller's bitmap with the blurred pixels, so that bitmap must be mutable.
      output.copyTo(bitmap);
    } finally {
      if (rs != null) {
        rs.destroy();
      }
      if (input != null) {
        input.destroy();
      }
      if (output != null) {
        output.destroy();
      }
      if (script != null) {
        script.destroy();
      }
    }
    return bitmap;
  }
}
