/*
 * Checks ProxyReflection.createInstance, which builds an annotation instance from a map of member
 * names to values and a list of member methods. The proxy is compared with the JVM's own
 * annotation read from a tagged class, and must answer members, annotationType, equals, hashCode
 * and toString the same way. DescriptorMapper is also checked: it turns a Kotlin class descriptor
 * back into its Java class.
 */
package app.reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.jvm.internal.KClassImpl;

public class ProxyReflectionTest {
    /**
     * Runtime retention lets Tagged.class.getAnnotation return the real instance the proxy is
     * compared with.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tag {
        String name();

        int[] ids();
    }

    @Tag(name = "x", ids = {1, 2})
    static class Tagged {
    }

    /**
     * The map is keyed by member name, with name "x" and ids [1, 2] for example, and the method
     * list holds both of Tag's members.
     */
    private static Tag proxy(String name, int... ids) throws NoSuchMethodException {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("name", name);
        values.put("ids", ids);
        List<Method> members = List.of(Tag.class.getDeclaredMethod("name"), Tag.class.getDeclaredMethod("ids"));
        return ProxyReflection.createInstance(Tag.class, values, members);
    }

    @Test
    public void proxyAnswersItsMembersAndMatchesTheRealAnnotation() throws Exception {
        Tag real = Tagged.class.getAnnotation(Tag.class);
        Tag tag = proxy("x", 1, 2);
        assertEquals("x", tag.name());
        assertArrayEquals(new int[]{1, 2}, tag.ids());
        assertEquals(Tag.class, tag.annotationType());
        // A proxy with the same member values must be equal to the JVM's instance both ways and
        // share its hash code.
        assertEquals(tag, real);
        assertEquals(real.hashCode(), tag.hashCode());
        assertEquals("@app.reflect.ProxyReflectionTest.Tag(name=x, ids=[1, 2])", tag.toString());
    }

    @Test
    public void proxiesDifferByValueAndRefuseUnknownMembers() throws Exception {
        // Only ids differ, 2 against 3, yet the proxies are unequal, and a String is not equal to
        // a proxy either.
        assertNotEquals(proxy("x", 1, 2), proxy("x", 1, 3));
        assertNotEquals(proxy("x", 1, 2), "x");
        // With no value for ids and no members listed, calling ids() throws IllegalStateException
        // instead of returning something.
        Tag partial = ProxyReflection.createInstance(Tag.class, Map.of("name", "x"), List.of());
        assertThrows(IllegalStateException.class, partial::ids);
    }

    @Test
    public void descriptorMapsToItsJavaClass() {
        // The descriptor comes from Kotlin reflection's internal class object for kotlin.Pair, and
        // the mapper must give back Pair.class.
        Object descriptor = ((KClassImpl<?>) JvmClassMappingKt.getKotlinClass(Pair.class)).getDescriptor();
        assertEquals(Pair.class, DescriptorMapper.INSTANCE.invoke(descriptor));
    }
}
