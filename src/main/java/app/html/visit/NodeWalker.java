/*
 * Adapts jsoup's NodeVisitor so implementers override onLeave and, optionally, the no-op onEnter;
 * head and tail forward to them, and onVisit walks a node and its whole subtree.
 */
package app.html.visit;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

public interface NodeWalker extends NodeVisitor {
    default void onEnter(Node node, int depth) {}
    default void onVisit(Node node) {
        NodeTraversor.traverse(this, node);
    }
    void onLeave(Node node, int depth);

    @Override
    default void head(Node node, int depth) {
        onEnter(node, depth);
    }

    @Override
    default void tail(Node node, int depth) {
        onLeave(node, depth);
    }
}
