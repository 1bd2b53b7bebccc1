package app.serial;

import app.json.SerializationContext;
import app.json.ValueSerializer;

import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

/**
 * 将 {@link Json} 实例的原始 JSON 文本直接写出的序列化程序。
 */
public class JsonValueWriter implements ValueSerializer {

	public static final JsonValueWriter instance = new JsonValueWriter();

	@Override
	public void write(SerializationContext context, Object value, Object obj, Type type, int level) {
		context.getWriter().write(((Json) value).value());
	}

}
