package app.html.visit;

import org.jsoup.nodes.r_2;
import org.jsoup.select.f_2;

public interface NodeWalker {
    default void onEnter(r_2 node, int depth) {}
    default void onVisit(r_2 node) {
        f_2.c(this, node);
    }
    void onLeave(r_2 node, int depth);
}
