/*
 * Checks RequestOptions: defaults of enabled, no prefetch, quality 0.8 and empty extras; setters
 * that return the same instance so they can be chained; and an extras map kept by reference.
 */
package request.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class RequestOptionsTest {
    @Test
    public void aRequestStartsEnabledAtEightyPercentAndTakesItsLimits() {
        RequestOptions options = new RequestOptions();
        assertTrue(options.isEnabled());
        assertFalse(options.isPrefetch());
        assertEquals(0.8f, options.getQuality(), 0f);
        assertTrue(options.getExtras().isEmpty());

        Map extras = Collections.singletonMap("k", "v");
        // Each setter returns the same object, so the whole chain configures one instance.
        assertSame(options, options.setMaxWidth(320).setMaxHeight(240).setQuality(0.5f).setPrefetch(true).setExtras(extras));
        assertEquals(320, options.getMaxWidth());
        assertEquals(240, options.getMaxHeight());
        assertEquals(0.5f, options.getQuality(), 0f);
        assertTrue(options.isPrefetch());
        // The given map itself is stored, not a copy, so later changes by the caller show through.
        assertSame(extras, options.getExtras());
    }
}
