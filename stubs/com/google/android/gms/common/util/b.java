// Stands in for the ads SDK class common.util.b (not served): closes a stream quietly.
package com.google.android.gms.common.util;

import java.io.Closeable;
import java.io.IOException;

public class b {
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
