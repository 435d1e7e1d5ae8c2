package unnamed;

/** Opens the data streams a source loads its media from. */
public interface StreamFactory {
}
