/*
 * Menu entry that carries a predicate over raw HashMap items; its constructor sets nothing else.
 */
package app.chat.ui;

import java.util.HashMap;

public class FilterMenuItem extends MenuItem{
    public FilterPredicate filter;


    public FilterMenuItem(FilterPredicate filter) {
        this.filter = filter;
    }

    public interface FilterPredicate {
        boolean test(HashMap item);
    }
}
