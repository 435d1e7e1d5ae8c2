// Stands in for the ads SDK class pp (not served): a reporter. It sends nothing; it keeps the
// events it is given.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class pp {
    public final List<Object> events = new ArrayList<>();

    public void B(Object event) {
        events.add(event);
    }
}
