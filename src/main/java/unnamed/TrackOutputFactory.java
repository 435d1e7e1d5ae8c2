package unnamed;

import com.google.android.gms.internal.ads.ia0;

/** Makes the output for each track a reader finds. */
public interface TrackOutputFactory {
    /** Returns the output for the track with this id and track type (1 audio, 3 text). */
    ia0 track(int id, int type);
}
