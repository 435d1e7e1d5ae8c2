/*
 * Round-trips a GIF through Glide's ByteBufferGifDecoder and then ByteBufferTransformer.transcode,
 * and expects the bytes that come out to equal the input exactly. Robolectric supplies the
 * application the decoder needs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class ByteBufferTransformerTest {
    // A 1x1 two-colour GIF.
    static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};

    @Test
    public void transcodesGifToItsBytes() {
        Options options = new Options();
        // Decodes at the image's own 1x1 size with empty Options, and the resource goes straight
        // into transcode, so any change to the bytes along the way fails the equality check.
        Resource<GifDrawable> gif = new ByteBufferGifDecoder(RuntimeEnvironment.getApplication())
                .decode(ByteBuffer.wrap(GIF), 1, 1, options);
        assertArrayEquals(GIF, new ByteBufferTransformer().transcode(gif, options).get());
    }
}
