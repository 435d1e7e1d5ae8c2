/*
 * An immutable record of one media track: id, type, timescales, duration, format, NAL length size,
 * sample descriptions, sample count and edit list arrays, all fixed in the constructor.
 */
package unnamed;

public final class MediaTrack {

    public final long[] editListDurations;
    public final long[] editListMediaTimes;

    public final int id;

    public final int sampleCount;
    public final TrackFormat format;
    public final int nalLengthSize;
    public final SampleDescription[] sampleDescriptions;

    public final int type;




    /**
     * Returns null when the track has no description array. Otherwise it indexes the array
     * directly, so an i outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
     */
    public final SampleDescription getSampleDescription(int i) {
        SampleDescription[] descriptions = this.sampleDescriptions;

        if (descriptions == null) {
            return null;
        }
        return descriptions[i];
    }



    public final long durationUs;


    public final long timescale;

    public final long movieTimescale;

    /**
     * Arrays are stored by reference, so later writes to a caller's array show through this track
     * despite the final fields.
     */
    public MediaTrack(int id, int type, long timescale, long movieTimescale, long durationUs, TrackFormat format, int nalLengthSize, SampleDescription[] sampleDescriptions, int sampleCount, long[] editListDurations, long[] editListMediaTimes) {
        this.id = id;
        this.type = type;
        this.timescale = timescale;
        this.movieTimescale = movieTimescale;
        this.durationUs = durationUs;
        this.format = format;
        this.nalLengthSize = nalLengthSize;
        this.sampleDescriptions = sampleDescriptions;
        this.sampleCount = sampleCount;
        this.editListDurations = editListDurations;
        this.editListMediaTimes = editListMediaTimes;
    }

}
