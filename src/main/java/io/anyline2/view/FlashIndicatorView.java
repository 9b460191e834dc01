/*
 * Loads an image from a Base64-encoded raw resource and shows it as a drawable at 60% view
 * opacity, placed either next to a given rectangle or against an edge of the view. The constructor
 * reads the resource into memory, decodes it to a bitmap, and throws unless the decoded bytes hash
 * to one fixed SHA-512 digest. Each placement method sizes the drawable to 150dp wide, with a
 * height from the image's aspect ratio, and sets its bounds. It then invalidates the view so
 * onDraw paints the drawable there. Both methods read the view's size or edges, so they depend on
 * layout having run.
 */
package io.anyline2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;

import at.nineyards.anyline.R;

import io.anyline.plugin.config.FlashConfig;
import io.anyline2.util.DimensUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class FlashIndicatorView extends View {
  
  private BitmapDrawable overlayDrawable;
  
  FlashIndicatorView(Context context) {
    super(context);
    final InputStream str = context.getResources().openRawResource(R.raw.al_d6f3e042d13f4cc06b77dbdb2d2dcebaf46326e6);
    try (final ByteArrayOutputStream bb = new ByteArrayOutputStream()) {
      final byte[] imageBytesRaw = new byte[4758 * 3 / 2];
      // Reads in chunks until read returns -1, writing only the i bytes each call actually filled.
      for (int i; ((i = str.read(imageBytesRaw, 0, imageBytesRaw.length)) != -1); ) {
        bb.write(imageBytesRaw, 0, i);
      }
      bb.flush();
      // Flag 0 is Base64.DEFAULT.
      final byte[] imageBytes = Base64.decode(bb.toByteArray(), 0);
      final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
      overlayDrawable = new BitmapDrawable(context.getResources(), bitmap);
      // The decoded image must match its expected SHA-512 digest
      final MessageDigest md;
      try {
        md = MessageDigest.getInstance("SHA-512");
      } catch (NoSuchAlgorithmException e) {
        throw new RuntimeException();
      }
      md.update(imageBytes);
      final byte[] mdbytes = md.digest();
      final StringBuilder sb = new StringBuilder();
      for (byte mdbyte : mdbytes) {
        // Each digest byte becomes two lowercase hex digits, so the 64-byte digest gives the
        // 128-character string compared next.
        sb.append(String.format("%02x", mdbyte));
      }
      if (!sb.toString().equals("c1baa419cda48a146826215a955add5b32c8812ddaf1498bbea5a860e5e0b9c5cba6085c6b567767769c9d94e96d233e47f70bd62926e08ecf523bc9ffd90c84")) {
        throw new RuntimeException();
      }
      setAlpha(0.6f);
    } catch (IOException ignored) {
    } finally {
      try {
        str.close();
      } catch (IOException ioException) {
      }
    }
  }
  
  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Paints at the bounds set by the latest placement call.
    overlayDrawable.draw(canvas);
  }
  
  final void placeAroundRect(RectF r) {
    final int margin = DimensUtil.getPixFromDp(getContext(), 8);
    final int margin2 = margin / 2;
    final int rWidth = Math.round(r.right - r.left);
    final int rHeight = Math.round(r.bottom - r.top);
    
    final int height = getHeight();
    
    final float aspectRatio = (float) overlayDrawable.getIntrinsicWidth() / (float) overlayDrawable.getIntrinsicHeight();
    final int appliedWidth = DimensUtil.getPixFromDp(getContext(), 150);
    final int appliedHeight = Math.round((float) appliedWidth / aspectRatio);
    
    // By default the image sits one margin below the rectangle, with its right edge margin2 inside
    // the rectangle's right edge.
    int top = Math.round(r.bottom + margin);
    int right = Math.round(r.right - margin2);
    // A rectangle narrower than the image gets the image centred on it. For example, with r from
    // 100 to 300 and appliedWidth 450: x = 300 - 100 = 200, then 200 + 225 = 425, so right = 425
    // and left = -25. That left edge is then pushed right by the clamps below.
    if (appliedWidth > rWidth) {
      int x = Math.round(r.right - (rWidth / 2f));
      x = Math.round(x + (appliedWidth / 2f));
      if(x>getRight()){
        right =Math.round(getRight()-margin2);
      }else{
        right =x;
      }
      if(right-appliedWidth<getLeft()){
        right =Math.round(getLeft()+margin2+appliedWidth);
      }
    }
    // Below counts as fitting only if a further margin still fits under the image within the view
    // height.
    boolean fitsBelow = (top + margin + appliedHeight) <= height;
    boolean fitsBad = rWidth >= appliedWidth + margin2;
    final boolean fitsTooBigHeight = rHeight >= appliedHeight * 3;
    // If there is no room below, a rectangle at least as wide as the image and three image heights
    // tall takes the image inside, near its bottom. Otherwise the image goes above the rectangle
    // when that space clears the view's top. Failing both, it stays below.
    if (!fitsBelow && fitsBad && fitsTooBigHeight) {
      top = Math.round(r.bottom - appliedHeight - margin2);
    } else if (!fitsBelow && (r.top - (appliedHeight + margin2)) > getTop()) {
      top = Math.round(r.top - (appliedHeight + margin2));
    }
    
    final int bottom = top + appliedHeight;
    int left = right - appliedWidth;
    // A final clamp keeps the left edge margin2 inside the view's left edge, shifting right by the
    // same amount.
    if(left<=getLeft()){
      left =getLeft()+margin2;
      right =left+appliedWidth;
    }
    overlayDrawable.setBounds(left, top, right, bottom);
    new Rect(left, top, right, bottom);
    
    invalidate();
  }
  
  final void placeAtAlignment(FlashConfig.Alignment alignment) {
    final int margin = DimensUtil.getPixFromDp(getContext(), 8);
    final int margin2 = margin / 2;
    
    final int width = getWidth();
    final int height = getHeight();
    
    final float aspectRatio = (float) overlayDrawable.getIntrinsicWidth() / (float) overlayDrawable.getIntrinsicHeight();
    final int appliedWidth = DimensUtil.getPixFromDp(getContext(), 150);
    final int appliedHeight = Math.round((float) appliedWidth / aspectRatio);
    
    final int left;
    final int right;
    final int top;
    final int bottom;
    // Top alignments put the indicator at the bottom edge, all others at the top edge
    switch (alignment) {
      case TOP_LEFT:
        // Every case puts the right edge margin2 inside the view's width; the cases differ only
        // vertically.
        left = width - margin2 - appliedWidth;
        right = left + appliedWidth;
        top = height - appliedHeight - margin2;
        bottom = top + appliedHeight;
        break;
      case TOP:
      case TOP_RIGHT:
        left = width - margin2 - appliedWidth;
        right = left + appliedWidth;
        top = height - appliedHeight - margin2;
        bottom = top + appliedHeight;
        break;
      // Covers every alignment not listed above.
      default:
        left = width - margin2 - appliedWidth;
        right = left + appliedWidth;
        top = margin2;
        bottom = top + appliedHeight;
        break;
    }
    
    
    overlayDrawable.setBounds(left, top, right, bottom);
    new Rect(left, top, right, bottom);
    invalidate();
  }
}
