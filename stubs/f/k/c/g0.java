// Stand-in for the IronSource SDK's core object (not served), under the name the app's code uses:
// nothing to set up, and no advertising id on this machine.
package f.k.c;

import android.app.Activity;
import android.content.Context;

public class g0 {
    private static final g0 instance = new g0();

    public static g0 r() {
        return instance;
    }

    public void e(String userId) {
    }

    public void a(Activity activity, String appKey, boolean reportEvents, String[] adUnits) {
    }

    public String a(Context context) {
        return "";
    }

    public void a(Activity activity) {
    }
}
