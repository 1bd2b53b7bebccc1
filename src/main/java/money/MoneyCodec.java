/*
 * Converts Moneta Money values to and from JSON for fastjson, with the shared INSTANCE acting as
 * both serializer and deserializer. Writing emits an object holding the amount and the currency
 * code. Reading parses a whole object and takes the currency code from either a plain string or a
 * nested object. It then rebuilds the Money from the numeric amount and that currency.
 */
package money;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

import com.alibaba.fastjson.parser.DefaultJSONParser;

public class MoneyCodec implements ObjectSerializer, ObjectDeserializer {
    public static final MoneyCodec INSTANCE = new MoneyCodec();

    @Override
    public void write(JSONSerializer context, Object object, Object fieldName, Type fieldType, int features) {
        Money money = (Money) object;
        // A null value is written as JSON null instead of an object.
        if (money == null) {
            context.writeNull();
        } else {
            SerializeWriter writer = context.out;
            // Opens the object with '{' and writes the amount. getNumberStripped drops trailing
            // zeros, so 12.50 is written as 12.5.
            writer.writeFieldValue('{', StringDecoder.decode("").intern(), money.getNumberStripped());
            String currencyCode = money.getCurrency().getCurrencyCode();
            writer.writeFieldValue(',', StringDecoder.decode("").intern(), currencyCode);
            // 125 is the character code of '}', which closes the object opened above.
            writer.write(125);
        }
    }

    @Override
    public Object deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject jsonObject = parser.parseObject();
        Object currencyValue = jsonObject.get(StringDecoder.decode("").intern());
        String currencyCode;
        // The currency may arrive as a nested object carrying its code or as a bare string. Any
        // other shape, including an absent key, leaves the code null.
        if (currencyValue instanceof JSONObject) {
            currencyCode = ((JSONObject) currencyValue).getString(StringDecoder.decode("").intern());
        } else if (currencyValue instanceof String) {
            currencyCode = (String) currencyValue;
        } else {
            currencyCode = null;
        }

        Object amount = jsonObject.get(StringDecoder.decode("").intern());
        // Only BigDecimal, Integer, Long and BigInteger amounts are accepted. For example, an
        // amount parsed as Integer 10 becomes Money of 10 in the read currency. A missing amount
        // reads as null and, like any other type, reaches the UnsupportedOperationException.
        if (amount instanceof BigDecimal) {
            return Money.of((Number) ((BigDecimal) amount), Monetary.getCurrency(currencyCode));
        } else if (amount instanceof Integer) {
            return Money.of((Number) ((Integer) amount), Monetary.getCurrency(currencyCode));
        } else if (amount instanceof Long) {
            return Money.of((Number) ((Long) amount), Monetary.getCurrency(currencyCode));
        } else if (amount instanceof BigInteger) {
            return Money.of((Number) ((BigInteger) amount), Monetary.getCurrency(currencyCode));
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
