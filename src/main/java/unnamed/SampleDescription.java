package unnamed;

/** One entry of a track's sample description table. */
public final class SampleDescription {
}
