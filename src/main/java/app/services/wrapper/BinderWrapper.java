/*
 * Declares a binder interface keyed by DESCRIPTOR, whose Stub turns any IBinder into a
 * BinderWrapper.
 */
package app.services.wrapper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A binder interface; Stub.asInterface gives the local object, or wraps a remote binder.
 */
public interface BinderWrapper extends IInterface {

    String DESCRIPTOR = "app.services.wrapper.BinderWrapper";

    abstract class Stub extends Binder implements BinderWrapper {

        public static BinderWrapper asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This returns the object itself only when it was registered under this descriptor in
            // the same process.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BinderWrapper) {
                return (BinderWrapper) local;
            }
            // Otherwise, a remote binder gets a wrapper that does nothing but hand the binder
            // back.
            return new BinderWrapper() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
