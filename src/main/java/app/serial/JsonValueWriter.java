/*
 * fastjson serializer that writes a Json value's raw text exactly as it is, without adding quotes
 * or escaping.
 */
package app.serial;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

/**
 * 将 {@link Json} 实例的原始 JSON 文本直接写出的序列化程序。
 */
public class JsonValueWriter implements ObjectSerializer {

	public static final JsonValueWriter instance = new JsonValueWriter();

	@Override
	public void write(JSONSerializer context, Object value, Object obj, Type type, int level) {
		// The cast expects only Json values to be routed here; any other type throws
		// ClassCastException.
		context.getWriter().write(((Json) value).value());
	}

}
