package app.remote;

import android.os.RemoteException;

import androidx.annotation.UiThread;

public abstract class SizeProvider {

  /**
   * Callers must be on the UI thread and handle RemoteException.
   */
  @UiThread public abstract RemoteSize getSize() throws RemoteException;
}
