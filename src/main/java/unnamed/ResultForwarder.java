/*
 * Relays results to the owner while holding the owner's monitor. onResult casts the object to co,
 * passes it with the owner to dt.T3, then calls b on what dt.S3 returns; both steps run under one
 * lock. clear passes null to dt.T3 instead.
 */
package unnamed;

public final class ResultForwarder implements ResultListener {

    public final com.google.android.gms.internal.ads.dt owner;

    public ResultForwarder(com.google.android.gms.internal.ads.dt owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object obj) {
        com.google.android.gms.internal.ads.co result = (com.google.android.gms.internal.ads.co) obj;
        synchronized (this.owner) {
            com.google.android.gms.internal.ads.dt.T3(this.owner, result);
            com.google.android.gms.internal.ads.dt.S3(this.owner).b();
        }
    }

    @Override
    public final void clear() {
        synchronized (this.owner) {
            com.google.android.gms.internal.ads.dt.T3(this.owner, null);
        }
    }
}
