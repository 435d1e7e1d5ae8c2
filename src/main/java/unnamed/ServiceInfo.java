package unnamed;

/** Describes a service. */
public class ServiceInfo {
}
