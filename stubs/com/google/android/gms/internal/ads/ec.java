// Stands in for the ads SDK class ec (not served): the callback of a custom tabs connection. It
// keeps the connected client until the service disconnects.
package com.google.android.gms.internal.ads;

import androidx.browser.customtabs.CustomTabsClient;

public class ec {
    public CustomTabsClient client;
    public boolean connected;

    public void c(CustomTabsClient client) {
        this.client = client;
        this.connected = true;
    }

    public void d() {
        this.client = null;
        this.connected = false;
    }
}
