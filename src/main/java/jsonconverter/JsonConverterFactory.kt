/*
 * Plugs fastjson into Retrofit: every request body is serialized by one JSON converter, and every
 * response body is parsed into the method's declared type.
 */
package jsonconverter

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class JsonConverterFactory private constructor() : Converter.Factory() {
    companion object {
        fun create(): JsonConverterFactory {
            return JsonConverterFactory()
        }
    }

    /**
     * Neither the type nor the annotations are consulted, so every request body goes to JSON.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return JsonRequestBodyConverter()
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return JsonResponseBodyConverter(type)
    }
}
