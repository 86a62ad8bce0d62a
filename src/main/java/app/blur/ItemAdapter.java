/*
 * Abstract RecyclerView adapter that adds only a static companion. Its log method forwards
 * non-null messages to logMessage, which does nothing.
 */
package app.blur;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ItemAdapter extends RecyclerView.Adapter {

  public final static ItemAdapter.Companion Companion = new ItemAdapter.Companion(null);

  public static final void logMessage(String message) {
  }

  // Kotlin companion object.
  public final static class Companion {
    public Companion(DefaultConstructorMarker $constructor_marker) {
    }

    /**
     * A null message makes the Intrinsics check throw, so logMessage is never reached.
     */
    public final void log(String $this$log) {
      if ($this$log != null) {
        logMessage($this$log);
      } else {
        Intrinsics.checkNotNullParameter($this$log, "<set-?>");
        throw null;
      }
    }
  }

}
