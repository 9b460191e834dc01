// Part of the Robolectric stand-ins for the graphics buffer queue (see ShadowFrameImageWriter): an
// ImageReader hands out the images that writers queued on its surface.
package io.anyline2.stub.robolectric;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;

import java.util.Deque;

@Implements(ImageReader.class)
public class ShadowFrameImageReader extends ShadowImageReader {
    @RealObject
    private ImageReader reader;

    @Override
    @Implementation
    protected Surface nativeGetSurface() {
        Surface surface = super.nativeGetSurface();
        ShadowFrameImageWriter.readers.put(surface, reader);
        return surface;
    }

    /** The latest queued image; the older ones are dropped. */
    @Implementation
    protected Image acquireLatestImage() {
        Deque<Image> queue = ShadowFrameImageWriter.queues.get(reader);
        if (queue == null) {
            return null;
        }
        synchronized (queue) {
            Image latest = queue.pollLast();
            queue.clear();
            return latest;
        }
    }
}
