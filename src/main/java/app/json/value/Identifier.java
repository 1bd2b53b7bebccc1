/*
 * Represents a numeric identifier and parses one from a JSON object. Only one named member is
 * read; the first match is returned, and LongIdentifier holds the value.
 */
package app.json.value;

import android.util.JsonReader;
import android.util.JsonToken;

import apkmanager.stringen.v1.StringDecoder;

import java.io.IOException;
import java.io.Reader;

public abstract class Identifier {
    static Identifier of(long l) {
        return new LongIdentifier(l);
    }

    public static Identifier parse(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Members with other names are skipped whole, nested objects and arrays included.
                if (!jsonReader.nextName().equals(StringDecoder.decode("").intern())) {
                    jsonReader.skipValue();
                    continue;
                }
                // The id may be a quoted string or a bare number; a non-numeric string throws
                // NumberFormatException.
                if (jsonReader.peek() == JsonToken.STRING) {
                    return of(Long.parseLong(jsonReader.nextString()));
                }
                return of(jsonReader.nextLong());
            }
            // Reached when the object closes without the wanted member.
            throw new IOException(StringDecoder.decode("").intern());
        }
        finally {
            jsonReader.close();
        }
    }

    public abstract long getId();
}
