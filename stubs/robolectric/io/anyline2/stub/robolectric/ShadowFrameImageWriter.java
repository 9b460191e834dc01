// Robolectric stand-in for the graphics buffer queue between an ImageWriter and an ImageReader,
// which Robolectric (the host that runs the tests and the example) does not carry: the images that
// a writer queues reach the reader of its surface in memory. RGBA_8888 images only, as the frame
// replay camera writes them. Registered in src/test/resources/robolectric.properties.
package io.anyline2.stub.robolectric;

import android.media.Image;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(ImageWriter.class)
public class ShadowFrameImageWriter {
    static final Map<Surface, ImageReader> readers = Collections.synchronizedMap(new WeakHashMap<>());
    static final Map<ImageReader, Deque<Image>> queues = Collections.synchronizedMap(new WeakHashMap<>());

    private Surface surface;

    @Implementation
    protected static ImageWriter newInstance(Surface surface, int maxImages) {
        ImageWriter writer = Shadow.newInstanceOf(ImageWriter.class);
        ShadowFrameImageWriter shadow = Shadow.extract(writer);
        shadow.surface = surface;
        return writer;
    }

    @Implementation
    protected Image dequeueInputImage() {
        ImageReader reader = readers.get(surface);
        if (reader == null) {
            throw new IllegalStateException("The surface has no ImageReader");
        }
        return new FrameImage(reader.getImageFormat(), reader.getWidth(), reader.getHeight());
    }

    @Implementation
    protected void queueInputImage(Image image) {
        ImageReader reader = readers.get(surface);
        if (reader != null) {
            Deque<Image> queue;
            synchronized (queues) {
                queue = queues.computeIfAbsent(reader, r -> new ArrayDeque<>());
            }
            synchronized (queue) {
                queue.addLast(image);
            }
        }
    }

    @Implementation
    protected void close() {
    }
}
