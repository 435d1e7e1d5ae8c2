/*
 * Receives events for a ConsentHost: onEvent casts each one to ConsentEvent, so any other type
 * throws ClassCastException, and reads the host's events field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgg;

public final class ConsentEventHandler implements EventSink {
    public final ConsentHost owner;

    @Override
    public final void onEvent(Object event) {
        ConsentHost host = owner;
        ConsentEvent consentEvent = (ConsentEvent) event;
        zzgg value = host.events;
    }

    public ConsentEventHandler(ConsentHost owner) {
        this.owner = owner;
    }
}
