/*
 * Wraps an untyped ArrayList. Kotlin's getLastIndex returns -1 for an empty list, so releaseLast
 * then returns without doing anything.
 */
package app.ui;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class ItemStack {

    private final ArrayList items = new ArrayList();

    public ItemStack() {
    }

    // 列表非空时总是抛出 NullPointerException
    public final void releaseLast() {
        int index = CollectionsKt.getLastIndex(this.items);
        if (index < 0) {
            return;
        }
        android.gov.nist.javax.sip.a_2.a(this.items.get(index));
        throw null;
    }
}
