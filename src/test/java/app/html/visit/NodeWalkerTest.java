/*
 * Checks that NodeWalker.onVisit walks depth-first from the node it is given. onEnter fires before
 * a node's children and onLeave after them, and depth counts from 0 at the start node.
 */
package app.html.visit;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.junit.Test;

public class NodeWalkerTest {
    @Test
    public void walksTheTreeEnteringAndLeavingEachNodeWithItsDepth() {
        Element body = Jsoup.parse("<p>hi <b>you</b></p>").body();
        List<String> seen = new ArrayList<>();
        NodeWalker walker = new NodeWalker() {
            @Override
            public void onEnter(Node node, int depth) {
                seen.add("+" + node.nodeName() + depth);
            }

            @Override
            public void onLeave(Node node, int depth) {
                seen.add("-" + node.nodeName() + depth);
            }
        };
        // Starting at the p element rather than body puts p at depth 0, the text "hi " and b at 1,
        // and b's text at 2.
        walker.onVisit(body.child(0));
        assertEquals(List.of("+p0", "+#text1", "-#text1", "+b1", "+#text2", "-#text2", "-b1", "-p0"), seen);
    }
}
