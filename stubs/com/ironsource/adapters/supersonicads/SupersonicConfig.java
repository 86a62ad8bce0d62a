// Stand-in for the IronSource SDK's Supersonic adapter config (not served): nothing reads it here.
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig configObj = new SupersonicConfig();

    public static SupersonicConfig getConfigObj() {
        return configObj;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
    }
}
