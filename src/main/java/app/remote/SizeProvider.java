/*
 * UI-thread source of a Size; the lookup may throw RemoteException.
 */
package app.remote;

import android.os.RemoteException;

import androidx.annotation.UiThread;

import app.animation.keyframe.Size;

public abstract class SizeProvider {

  @UiThread public abstract Size getSize() throws RemoteException;
}
