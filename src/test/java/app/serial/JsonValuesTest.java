/*
 * Covers two JSON pieces. JsonValueWriter, registered in a fastjson SerializeConfig, writes a Json
 * object as its raw text. Identifier.parse reads an id whether it is given as a number or a
 * string, and fails with IOException when the id is absent.
 */
package app.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

import app.json.value.Identifier;
import springfox.documentation.spring.web.json.Json;

@RunWith(RobolectricTestRunner.class)
public class JsonValuesTest {
    @Test
    public void jsonValueIsWrittenAsItsRawText() {
        SerializeConfig config = new SerializeConfig();
        config.put(Json.class, JsonValueWriter.instance);
        // The nested object {"a":[1,2]} appears as JSON itself, not as a quoted, escaped string.
        assertEquals("{\"doc\":{\"a\":[1,2]}}", JSON.toJSONString(Map.of("doc", new Json("{\"a\":[1,2]}")), config));
    }

    // the id's key is a hidden string: the empty name
    @Test
    public void identifierIsReadFromANumberOrAStringAndMissingIsAnError() throws IOException {
        assertEquals(42, Identifier.parse(new StringReader("{\"x\":1,\"\":42}")).getId());
        // The string "42" and the number 42 parse to equal identifiers, and other keys such as x
        // are skipped.
        assertEquals(Identifier.parse(new StringReader("{\"\":\"42\"}")), Identifier.parse(new StringReader("{\"\":42}")));
        assertThrows(IOException.class, () -> Identifier.parse(new StringReader("{\"x\":1}")));
    }
}
