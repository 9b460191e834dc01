// Part of the Robolectric stand-ins for the graphics buffer queue (see ShadowFrameImageWriter): an
// image in memory, one plane of RGBA pixels.
package io.anyline2.stub.robolectric;

import android.media.Image;

import java.nio.ByteBuffer;

final class FrameImage extends Image {
    private final int format;
    private final int width;
    private final int height;
    private final long timestamp = System.nanoTime();
    private final Plane plane;

    FrameImage(int format, int width, int height) {
        this.format = format;
        this.width = width;
        this.height = height;
        final ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        plane = new Plane() {
            @Override
            public int getRowStride() {
                return width * 4;
            }

            @Override
            public int getPixelStride() {
                return 4;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        };
    }

    @Override
    public int getFormat() {
        return format;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getTransform() {
        return 0;
    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        return new Plane[]{plane};
    }

    @Override
    public void close() {
    }
}
