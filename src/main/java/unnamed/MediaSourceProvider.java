/*
 * Turns a MediaEntry into the ProgressiveSource that plays it.
 */
package unnamed;

/** Makes a media source for a media entry. */
public interface MediaSourceProvider {
    ProgressiveSource createSource(MediaEntry entry);
}
