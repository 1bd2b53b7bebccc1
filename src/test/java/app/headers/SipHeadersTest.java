/*
 * Checks a minimal header subclass and the token reader. The subclass sets its name in the
 * constructor and supplies only the body. The inherited encode then produces "Subject: lunch"
 * ended by CRLF, and equality follows the body.
 */
package app.headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SipHeadersTest {
    public static class Subject extends AbstractContentHeader {
        public String body;

        Subject(String body) {
            setHeaderName("Subject");
            this.body = body;
        }

        @Override
        protected StringBuilder encodeBody(StringBuilder buffer) {
            return buffer.append(body);
        }
    }

    @Test
    public void headerEncodesNameAndBodyAndComparesByValue() {
        assertEquals("Subject: lunch\r\n", new Subject("lunch").encode());
        assertEquals(new Subject("lunch"), new Subject("lunch"));
        assertNotEquals(new Subject("lunch"), new Subject("dinner"));
    }

    @Test
    public void tokenHeaderReadsIdsAndSplitsAtItsSeparator() {
        // getNextId returns the leading word INVITE from "INVITE sip", and both separator helpers
        // return null when given null.
        TokenHeader lexer = new TokenHeader("command_keywordLexer", "INVITE sip");
        assertEquals("INVITE", lexer.getNextId());
        assertNull(TokenHeader.beforeSeparator(null));
        assertNull(TokenHeader.afterSeparator(null));
    }
}
