/*
 * Tests the transcoding pieces around a 4 by 3 bitmap and one shared LruBitmapPool.
 * TranscoderRegistry is looked up by source and target class, and DrawableTranscoder turns a
 * bitmap drawable into encoded bytes. ResourcesTransformation wraps a bitmap in a BitmapDrawable,
 * and DrawableResourceDecoder hands a drawable back as a resource. The helper at the end wraps
 * drawables through that decoder so the transcoder receives Resource inputs.
 */
package app.transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.cache.key.Options;
import app.image.decode.DrawableResourceDecoder;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranscodersTest {
    /**
     * 1 << 20 is 1,048,576 bytes, room for the small bitmap the transcoder gives back to the pool.
     */
    private final LruBitmapPool pool = new LruBitmapPool(1 << 20);
    private final Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);

    @Test
    public void theRegistryFindsATranscoderForAPairOfClasses() {
        TranscoderRegistry registry = new TranscoderRegistry();
        BitmapEncoder encoder = new BitmapEncoder();
        // One transcoder is registered for Drawable to byte[], and the lookups below use Drawable
        // subclasses, so the registry matches a subclass to the registered class.
        registry.register(Drawable.class, byte[].class, encoder);

        assertSame(encoder, registry.getTranscoder(BitmapDrawable.class, byte[].class));
        // Asking for a class the source already is gives the identity transformation without any
        // registration.
        assertSame(IdentityTransformation.getInstance(), registry.getTranscoder(BitmapDrawable.class, Drawable.class));
        assertEquals(Collections.singletonList(byte[].class), registry.getTranscodeClasses(ColorDrawable.class, byte[].class));
        // Bitmap is not a Drawable, so no transcode class is listed, and getTranscoder throws
        // IllegalArgumentException instead of returning null.
        assertTrue(registry.getTranscodeClasses(Bitmap.class, byte[].class).isEmpty());
        assertThrows(IllegalArgumentException.class, () -> registry.getTranscoder(Bitmap.class, byte[].class));
    }

    @Test
    public void aBitmapDrawableIsEncodedAndItsBitmapHandedBack() {
        // The encoder writes PNG at quality 100, and the third argument is left null.
        DrawableTranscoder transcoder = new DrawableTranscoder(pool, new BitmapEncoder(Bitmap.CompressFormat.PNG, 100), null);

        // The result is encoded image bytes, and decoding them back must give the original 4 by 3
        // size.
        byte[] bytes = (byte[]) transcoder.transform(resource(new BitmapDrawable(null, bitmap)), new Options()).get();

        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(4, decoded.getWidth());
        assertEquals(3, decoded.getHeight());
        // After encoding, the drawable's bitmap sits in the pool, so the pool's size equals that
        // bitmap's allocation.
        assertEquals(bitmap.getAllocationByteCount(), pool.getCurrentSize());
        // a drawable that is neither a bitmap nor a GIF has no bytes
        assertNull(transcoder.transform(resource(new ColorDrawable()), new Options()));
    }

    @Test
    public void aBitmapBecomesADrawableOfTheAppsResourcesAndADrawableDecodesToItself() {
        // The bitmap resource is obtained from the same pool, and the output must wrap the very
        // same Bitmap object.
        Resource out = new ResourcesTransformation(RuntimeEnvironment.getApplication().getResources())
                .transform(BitmapResource.obtain(bitmap, pool), new Options());
        assertSame(bitmap, ((BitmapDrawable) out.get()).getBitmap());

        DrawableResourceDecoder decoder = new DrawableResourceDecoder();
        ColorDrawable drawable = new ColorDrawable();
        // A plain ColorDrawable is accepted, and decoding returns that same instance whatever size
        // is asked.
        assertTrue(decoder.handles(drawable, new Options()));
        assertSame(drawable, decoder.decode(drawable, 1, 1, new Options()).get());
    }

    /**
     * Width and height 0 are passed because only the wrapped drawable is used.
     */
    private static Resource resource(Drawable drawable) {
        return new DrawableResourceDecoder().decode(drawable, 0, 0, new Options());
    }
}
