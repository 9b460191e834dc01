/*
 * Wraps a native core image for app code: it converts Android Bitmaps or raw byte data to the core
 * representation and passes transforms such as rotate, flip and crop on to it. Each instance owns
 * one core image, which release deletes and clears. Every method except materialize and release
 * expects the core image to still be set, so release belongs after the last use. Copy and crop
 * produce new wrappers through the package-private core-image constructor. Save renders the image
 * through getBitmap and writes it as a JPEG via the shared FileStorageImpl.
 */
package io.anyline2.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import io.anyline.plugin.result.CropRect;
import io.anyline2.core.AnylineException;
import io.anyline2.di.context.ContextProvider;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnylineImage {
    private final static FileStorageImpl fileStorage = new FileStorageImpl();
    /**
     * Images built from a Bitmap or from bare bytes are labelled RGBA, and getBitmap asks the core
     * for RGBA bytes.
     */
    private final static io.anyline2.core.AnylineImage.ColorFormat defaultColorFormat = io.anyline2.core.AnylineImage.ColorFormat.RGBA;
    private io.anyline2.core.AnylineImage coreImage;

    private AnylineImage() {
    }

    public AnylineImage(ByteBuffer data, io.anyline2.core.AnylineImage.ColorFormat colorFormat, int width, int height, int scanlineSize) {
        this();
        coreImage = new io.anyline2.core.AnylineImage(data, colorFormat, width, height, scanlineSize);
    }

    public AnylineImage(byte[] data, io.anyline2.core.AnylineImage.ColorFormat colorFormat, int width, int height, int scanlineSize) {
        this();
        coreImage = new io.anyline2.core.AnylineImage(data, colorFormat, width, height, scanlineSize);
    }

    public AnylineImage(byte[] data, int width, int height) {
        this();
        coreImage = new io.anyline2.core.AnylineImage(data, defaultColorFormat, width, height);
    }

    public AnylineImage(Bitmap bitmap) throws IllegalStateException {
        this();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A bitmap row can hold more bytes than width times bytes per pixel, so both the buffer
        // size and the core image use rowBytes rather than width.
        int scanlineSize = bitmap.getRowBytes();

        ByteBuffer byteBuffer = ByteBuffer.allocate(scanlineSize * height);
        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] byteData = byteBuffer.array();
        coreImage = new io.anyline2.core.AnylineImage(byteData, defaultColorFormat, width, height, scanlineSize);
    }

    AnylineImage(io.anyline2.core.AnylineImage coreImage) {
        // The stride is recomputed as channels times width, e.g. 4 channels at width 100 gives 400
        // bytes per row.
        this(coreImage.getBuffer(), coreImage.getColorFormat(), (int) coreImage.getWidth(), (int) coreImage.getHeight(), (int) (coreImage.getChannels() * coreImage.getWidth()));
    }

    public void rotate(int degree){
        coreImage.rotate(degree);
    }

    public void flip(boolean horizontal, boolean vertical){
        coreImage.flip(horizontal, vertical);
    }

    public void materialize(){
        if(coreImage != null){
            coreImage.materialize();
        }
    }


    public byte[] getData() {
        return coreImage.getBuffer();
    }

    public int getWidth() {
        return (int) coreImage.getWidth();
    }

    public int getHeight() {
        return (int) coreImage.getHeight();
    }

    public Bitmap getBitmap() {
        // Requests the pixels converted to RGBA whatever the core image's own format is, then
        // fills a new ARGB_8888 bitmap of the same size.
        byte[] byteData = coreImage.getBuffer(defaultColorFormat);

        Bitmap bitmap = Bitmap.createBitmap((int) coreImage.getWidth(), (int) coreImage.getHeight(), Bitmap.Config.ARGB_8888);
        ByteBuffer buffer = ByteBuffer.wrap(byteData);
        ((Buffer) buffer).rewind();
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    @NonNull
    public AnylineImage copy() {
        // The new wrapper gets its own core image, built from this one's buffer, format and size,
        // so it must be released separately.
        return new AnylineImage(coreImage);
    }

    public String save() throws IOException {
        Context context = ContextProvider.getInstance();

        // Returns the path where the file storage wrote the JPEG, using the context from
        // ContextProvider.
        return fileStorage.saveBitmap(context, this.getBitmap());
    }

    public AnylineImage crop(CropRect cropRect) throws AnylineException {
        // The cropped core image is wrapped again, so the returned image has its own core image
        // and needs its own release.
        return new AnylineImage(coreImage.crop(
                cropRect.getX(),
                cropRect.getY(),
                cropRect.getWidth(),
                cropRect.getHeight()
        ));
    }

    public io.anyline2.core.AnylineImage getCoreImage(){
        return coreImage;
    }

    public io.anyline2.core.AnylineImage.ColorFormat getColorFormat(){
        return  coreImage.getColorFormat();
    }

    /**
     * Synchronized and null-checked, so a second call, even from another thread, does nothing
     * instead of deleting twice.
     */
    synchronized public void release(){
        if(coreImage != null){
            coreImage.delete();
            coreImage = null;
        }
    }
}
