/*
 * Deep structural equality for org.json values. Objects match when their key counts are equal and
 * every left key has an equal value on the right. Arrays match element by element, in order, and
 * anything else falls back to equals. Recursion handles nesting; two nulls are equal, and one null
 * is not.
 */
package app.util4;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
    /**
     * Two patterns compiled once, when the class loads, from StringDecoder constants.
     */
    private static final Pattern patternFirst = Pattern.compile(StringDecoder.decode("").intern());
    private static final Pattern patternSecond = Pattern.compile(StringDecoder.decode("").intern());

    public static boolean jsonEquals(Object left, Object right) {
        if (left == null && right == null) return true;
        if (left == null || right == null) return false;

        if (left instanceof JSONObject && right instanceof JSONObject) {
            JSONObject leftObj = (JSONObject) left;
            JSONObject rightObj = (JSONObject) right;
            // Equal sizes plus every left key being present on the right means the key sets are
            // identical, so keys found only on the right are caught too.
            if (leftObj.length() != rightObj.length()) return false;
            Iterator<String> keys = leftObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!rightObj.has(key)) return false;
                try {
                    Preconditions.checkNotNull(key);
                    if (!jsonEquals(leftObj.get(key), rightObj.get(key))) return false;
                } catch (JSONException ignored) {
                    return false;
                }
            }
            return true;
        }
        if (left instanceof JSONArray && right instanceof JSONArray) {
            JSONArray leftArr = (JSONArray) left;
            JSONArray rightArr = (JSONArray) right;
            if (leftArr.length() != rightArr.length()) return false;
            for (int i = 0; i < leftArr.length(); i++) {
                try {
                    if (!jsonEquals(leftArr.get(i), rightArr.get(i))) return false;
                } catch (JSONException ignored) {
                    return false;
                }
            }
            return true;
        }
        // Leaf comparison uses equals, so Integer 1 and Long 1, or 1 and 1.0, compare as unequal.
        return left.equals(right);
    }
}
