/*
 * Checks what MediaSourceBuilder copies into each ProgressiveSource, and that ExtractorFactory
 * hands out a new extractor on every call. The builder's interval is read when createSource runs,
 * so a source built earlier keeps the old value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.google.android.gms.internal.ads.g;
import com.google.android.gms.internal.ads.z90;

import java.util.Collections;

import org.junit.Test;

public class MediaSourceBuilderTest {

    @Test
    public void sourcesTakeTheBuilderPartsAndTheIntervalAtTheirTime() {
        StreamFactory streams = new StreamFactory() { };
        ParserFactory parsers = new ParserFactory() { };
        // Empty anonymous factories give distinct instances, so their identity can be checked on
        // the source.
        MediaSourceBuilder builder = new MediaSourceBuilder(streams, parsers);
        MediaEntry entry = new MediaEntry(new MediaEntry.Properties(Uri.parse("file:///sdcard/a.ac3")));
        ProgressiveSource first = builder.createSource(entry);
        // setIntervalBytes returns the builder, so it chains straight into createSource.
        ProgressiveSource second = builder.setIntervalBytes(4096).createSource(entry);
        assertSame(entry, first.entry);
        assertSame(streams, first.streamFactory);
        assertSame(parsers, first.parserProvider.parserFactory);
        assertSame(SessionManagers.NONE, first.sessionManager);
        assertEquals(-1, first.retryPolicy.minRetryCount);
        // The default interval is 1048576 bytes, which is 1024 × 1024; first was built before the
        // setter ran and keeps it.
        assertEquals(1048576, first.intervalBytes);
        assertEquals(4096, second.intervalBytes);
        try {
            // An entry without properties fails with NullPointerException while the source is
            // being built.
            builder.createSource(new MediaEntry(null));
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void extractorFactoryMakesAFreshExtractorEachCall() {
        z90[] extractors = ExtractorFactory.INSTANCE.createExtractors();
        z90[] forUri = ExtractorFactory.INSTANCE.createExtractorsForUri(Uri.parse("file:///sdcard/a.ac3"), Collections.emptyMap());
        assertEquals(1, extractors.length);
        assertEquals(1, forUri.length);
        assertTrue(extractors[0] instanceof g && forUri[0] instanceof g);
        // Both methods return a one-element array of g, and the two calls return different
        // instances.
        assertNotSame(extractors[0], forUri[0]);
    }
}
