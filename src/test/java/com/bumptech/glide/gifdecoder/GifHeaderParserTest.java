/*
 * Checks GifHeaderParser on a small hand-made GIF held as a byte array. The parsed header is then
 * fed through StandardGifDecoder, GifDrawable and DrawableTranscoder. parse wraps the bytes in a
 * ByteBuffer, which setData must receive before parseHeader is called. The header then holds the
 * size, the global colour table, the background colour and one GifFrame per image. Broken data is
 * reported through the header's status, while a parser given no data at all throws.
 */
package com.bumptech.glide.gifdecoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.cache.key.Options;
import app.transcode.DrawableTranscoder;
import app.transcode.GifDrawableTranscoder;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifHeaderParserTest {
    /** A 3x2 GIF with a red and blue colour table, a looping block and two frames. */
    private static final byte[] GIF = bytes(
            'G', 'I', 'F', '8', '9', 'a', 3, 0, 2, 0, 0x80, 1, 0,
            0xff, 0, 0, 0, 0, 0xff,
            0x21, 0xff, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 5, 0, 0,
            0x21, 0xf9, 4, 0x09, 7, 0, 1, 0,
            0x2c, 1, 0, 0, 0, 2, 0, 2, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, 0xf9, 4, 0, 1, 0, 0, 0,
            0x2c, 0, 0, 0, 0, 3, 0, 2, 0, 0x40, 2, 1, 0x44, 0,
            0x3b);

    private static byte[] bytes(int... values) {
        // Taking ints lets the table be written with 0xff and other values above 127, which the
        // byte cast wraps into Java's signed range.
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static GifHeader parse(byte[] data) {
        return new GifHeaderParser().setData(ByteBuffer.wrap(data)).parseHeader();
    }

    @Test
    public void readsTheSizeColoursAndEachFrame() {
        GifHeader header = parse(GIF);

        // Status 0 means the parse finished without error. Colours are packed as ARGB ints with
        // full alpha.
        assertEquals(0, header.getStatus());
        assertEquals(3, header.getWidth());
        assertEquals(2, header.getHeight());
        assertEquals(0xff0000ff, header.bgColor);
        assertEquals(0xffff0000, header.gct[0]);
        assertEquals(2, header.getNumFrames());
        GifFrame first = header.frames.get(0);
        // Frame delays are held in milliseconds.
        assertEquals(70, first.delay);
        assertEquals(GifFrame.DISPOSAL_BACKGROUND, first.dispose);
        assertTrue(first.transparency);
        assertEquals(1, first.transIndex);
        // ix and iw are the frame's left offset and width inside the 3x2 canvas.
        assertEquals(1, first.ix);
        assertEquals(2, first.iw);
        GifFrame second = header.frames.get(1);
        // a delay under two hundredths is read as the usual tenth of a second
        assertEquals(100, second.delay);
        assertEquals(GifFrame.DISPOSAL_NONE, second.dispose);
        assertTrue(second.interlace);
        // A frame with no local colour table leaves lct null and uses the global table.
        assertNull(second.lct);
    }

    @Test
    public void brokenDataIsAFormatErrorAndNoDataIsRefused() {
        // Data cut short at 58 bytes, before its trailer, must give a format error status, not an
        // exception.
        assertEquals(GifDecoder.STATUS_FORMAT_ERROR, parse(Arrays.copyOf(GIF, 58)).getStatus());
        // cut inside the colour table that the header announces
        assertEquals(GifDecoder.STATUS_FORMAT_ERROR, parse(Arrays.copyOf(GIF, 16)).getStatus());
        byte[] unknownBlock = GIF.clone();
        // Overwriting the byte at index 19 with 0x7f must stop the parse with a format error
        // before any frame is recorded.
        unknownBlock[19] = 0x7f;
        GifHeader header = parse(unknownBlock);
        assertEquals(GifDecoder.STATUS_FORMAT_ERROR, header.getStatus());
        assertEquals(0, header.getNumFrames());
        // A parser that was never given data throws IllegalStateException from parseHeader instead
        // of returning a status.
        assertThrows(IllegalStateException.class, () -> new GifHeaderParser().parseHeader());
    }

    @Test
    public void anAnimatedDrawableTranscodesBackToItsBytes() {
        // The decoder reads frames from the same bytes the header was parsed from. The adapter is
        // Glide's bitmap pool that keeps no bitmaps.
        GifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()),
                parse(GIF), ByteBuffer.wrap(GIF));
        GifDrawable drawable = new GifDrawable(RuntimeEnvironment.getApplication(), decoder,
                UnitTransformation.get(), 3, 2, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        DrawableTranscoder transcoder = new DrawableTranscoder(new BitmapPoolAdapter(), null, new GifDrawableTranscoder());

        // The transcoder turns the GIF drawable into raw bytes, and the result must equal the
        // input byte for byte.
        byte[] out = (byte[]) transcoder.transform(new SimpleResource<>(drawable), new Options()).get();

        assertArrayEquals(GIF, out);
    }
}
