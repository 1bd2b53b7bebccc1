/*
 * Walks the static int fields of a fixed list of id classes by reflection and asks the app's
 * Resources about each value. An id that points at no resource, or at another package, fails with
 * the field's full name. Two ids from app.permission are checked on their own at the end.
 */
package com.chat.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every numeric id that the id classes give resolves to its resource. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /**
     * Only the classes listed here are scanned; an id class left out of this array is not checked.
     */
    private static final Class<?>[] ID_CLASSES = {
            app.login.ImageResIds.class, app.login.StringResIds.class,
            app.res.ids.PairResIds.class, app.res.ids.QuadResIds.class,
            app.res.ids.SingleResIds.class, app.res.ids.SingleResIdsB.class,
            app.res.ids2.AnimIds.class, app.res.ids2.DrawableIds.class,
            app.res.ids2.LayoutIds.class, app.res.ids2.StringIds.class,
            app.resources.ResourceIdsA.class, app.resources.ResourceIdsB.class,
            app.ui.LayoutIds.class, request.config.ColorResources.class,
            request.config.MetricResources.class, resources.ColorIds.class,
            resources.DrawableIds.class, resources.LayoutIds.class, resources.StringIds.class,
            v0.PrimaryIdsA.class, v0.PrimaryIdsB.class, v1.SecondaryIdsA.class, v1.SecondaryIdsC.class,
            androidx.activity.a0_2.class,
    };

    @Test
    public void everyGivenIdResolves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        for (Class<?> c : ID_CLASSES) {
            for (Field f : c.getDeclaredFields()) {
                // Only static int fields count as ids, since getInt(null) works only on static
                // fields; every other field is skipped.
                if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                int id = f.getInt(null);
                String name = c.getName() + "." + f.getName();
                // Each id must resolve to the app's own package name.
                assertEquals(name, context.getPackageName(), res.getResourcePackageName(id));
                String type = res.getResourceTypeName(id);
                // The check depends on the resource type: a layout must load, a drawable must be
                // created, and a string's text must equal its own entry name. Any other type needs
                // only a resolvable entry name.
                switch (type) {
                    case "layout": assertNotNull(name, res.getLayout(id)); break;
                    case "drawable": assertNotNull(name, context.getDrawable(id)); break;
                    case "string": assertEquals(name, res.getResourceEntryName(id), res.getString(id)); break;
                    default: assertNotNull(name, res.getResourceEntryName(id));
                }
            }
        }
        assertNotNull(context.getDrawable(app.permission.IconRes.iconResId));
        assertNotNull(context.getString(app.permission.StringRes.titleResId));
    }
}
