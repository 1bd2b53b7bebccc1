/*
 * Checks two Kotlin helpers, reached through their CollectionUtilsKt class. filterActive drops
 * empty handles. merge adds into a LinkedHashSet in place, copies any other target, and returns
 * one input unchanged when nothing needs merging.
 */
package collections.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;

import connection.ConnectionHandle;

public class CollectionUtilsTest {
    @Test
    public void filterActiveKeepsHandlesThatAreNeitherNullNorUnassigned() {
        ConnectionHandle a = new ConnectionHandle();
        ConnectionHandle b = new ConnectionHandle();
        // null and the Unassigned instance are dropped, and the remaining handles keep their
        // order.
        assertEquals(List.of(a, b), CollectionUtilsKt.filterActive(Arrays.asList(a, null, ConnectionHandle.Unassigned.INSTANCE, b)));
    }

    @Test
    public void mergeAddsIntoALinkedHashSetAndCopiesAnyOtherCollection() {
        LinkedHashSet<String> set = new LinkedHashSet<>(List.of("a"));
        // A LinkedHashSet target is changed in place and returned itself, with the new element
        // appended after "a".
        assertSame(set, CollectionUtilsKt.merge(set, List.of("b")));
        assertEquals(List.of("a", "b"), List.copyOf(set));
        List<String> list = List.of("a");
        // Any other target gets a new collection, and the duplicate "a" appears only once.
        Collection<String> merged = CollectionUtilsKt.merge(list, List.of("a", "c"));
        assertNotSame(list, merged);
        assertEquals(List.of("a", "c"), List.copyOf(merged));
        // With nothing to add, or with a null target, the other given collection is returned as it
        // is, not copied.
        assertSame(list, CollectionUtilsKt.merge(list, List.of()));
        assertSame(list, CollectionUtilsKt.merge(null, list));
    }
}
