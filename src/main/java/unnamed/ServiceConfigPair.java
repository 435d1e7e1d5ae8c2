/*
 * Immutable holder pairing a ServiceInfo with an lt config, both set once in the constructor.
 */
package unnamed;

public final class ServiceConfigPair {
    public final ServiceInfo serviceInfo;
    public final com.google.android.gms.internal.ads.lt serviceConfig;

    public ServiceConfigPair(ServiceInfo serviceInfo, com.google.android.gms.internal.ads.lt serviceConfig) {
        this.serviceInfo = serviceInfo;
        this.serviceConfig = serviceConfig;
    }
}
