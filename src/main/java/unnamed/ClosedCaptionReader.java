/*
 * Creates one closed-caption track per supplied format and forwards caption data to those tracks.
 * createTracks fills outputs with one slot per format, in list order. It must run before consume,
 * which passes the time, the data and that array to SeiParser.consume.
 */
package unnamed;

import java.util.List;

public final class ClosedCaptionReader {

    public final List<TrackFormat> closedCaptionFormats;

    public final com.google.android.gms.internal.ads.ia0[] outputs;

    public ClosedCaptionReader(List<TrackFormat> closedCaptionFormats) {
        this.closedCaptionFormats = closedCaptionFormats;
        // Slots stay null until createTracks assigns them.
        this.outputs = new com.google.android.gms.internal.ads.ia0[closedCaptionFormats.size()];
    }

    public final void consume(long timeUs, ByteReader data) {
        SeiParser.consume(timeUs, data, this.outputs);
    }

    public final void createTracks(TrackOutputFactory outputFactory, TrackIds trackIds) {
        for (int index = 0; index < this.outputs.length; index++) {
            trackIds.generateNewId();
            // Each format gets a freshly generated track id and a track of type 3.
            com.google.android.gms.internal.ads.ia0 output = outputFactory.track(trackIds.getTrackId(), 3);
            TrackFormat channelFormat = this.closedCaptionFormats.get(index);
            String mimeType = channelFormat.sampleMimeType;
            boolean valid = true;
            // Only application/cea-608 and application/cea-708 keep valid true; the flag and the
            // message go to jo.e.
            if (!"application/cea-608".equals(mimeType) && !"application/cea-708".equals(mimeType)) {
                valid = false;
            }
            // A null type is shown as "null".
            com.google.android.gms.internal.ads.jo.e(valid, "Invalid closed caption mime type provided: " + mimeType);
            String id = channelFormat.id;
            // A format without its own id takes the generated format id.
            if (id == null) {
                id = trackIds.getFormatId();
            }
            // The rebuilt format carries over the id, MIME type, selection flags, language,
            // accessibility channel and initialization data.
            FormatBuilder builder = new FormatBuilder();
            builder.setId(id);
            builder.setSampleMimeType(mimeType);
            builder.setSelectionFlags(channelFormat.selectionFlags);
            builder.setLanguage(channelFormat.language);
            builder.setAccessibilityChannel(channelFormat.accessibilityChannel);
            builder.setInitializationData(channelFormat.initializationData);
            output.e(builder.build());
            this.outputs[index] = output;
        }
    }
}
