// Stand-in for the IronSource SDK's static interface (not served), under the name the app's code
// uses: h() loads, i() shows, g() asks "ready?". Every load answers "no fill" on the main looper.
package f.k.c;

import android.os.Handler;
import android.os.Looper;

import f.k.c.i1.c;
import f.k.c.k1.l;

public class e0 {
    private static l listener;

    public static void a(l interstitialListener) {
        listener = interstitialListener;
    }

    // No interstitial is ever filled here, so none is ever ready.
    public static boolean g() {
        return false;
    }

    public static void g(String userId) {
    }

    public static void h() {
        report(false, "Interstitial load: no fill");
    }

    public static void i() {
        report(true, "Interstitial show: no ads to show");
    }

    private static void report(final boolean show, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (show)
                    listener.b(new c(message));
                else
                    listener.a(new c(message));
            }
        });
    }
}
