package unnamed;

import java.nio.ByteBuffer;

public class ByteBufferTransformer implements ResourceConverter<AnimatedImage, byte[]> {
    @Override
    public ResourceHolder<byte[]> transform(ResourceHolder<AnimatedImage> toTransform, TranscodeOptions options) {
        AnimatedImage imageType = toTransform.get();
        ByteBuffer byteBuffer = imageType.getBuffer();
        byte[] bytes = BufferUtils.toBytes(byteBuffer);
        return new ByteArrayResource(bytes);
    }
}
