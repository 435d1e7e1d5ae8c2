/*
 * Glide transcoder that turns a GifDrawable resource into a byte array. It reads the drawable's
 * ByteBuffer, converts it with ByteBufferUtil.toBytes and wraps the result in a BytesResource;
 * options does not affect the result.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class ByteBufferTransformer implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toTransform, Options options) {
        GifDrawable gifDrawable = toTransform.get();
        ByteBuffer byteBuffer = gifDrawable.getBuffer();
        byte[] bytes = ByteBufferUtil.toBytes(byteBuffer);
        return new BytesResource(bytes);
    }
}
