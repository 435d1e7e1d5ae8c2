// Stand-in for the ads SDK's initialisation result: the state of each ad adapter by name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
    public final Map<String, Boolean> adapterStatusMap;

    public InitializationStatus(Map<String, Boolean> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, Boolean> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
