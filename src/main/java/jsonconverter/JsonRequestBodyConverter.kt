/*
 * Serializes any request value to a JSON string with fastjson and wraps it as an OkHttp request
 * body.
 */
package jsonconverter

import apkmanager.stringen.v1.StringDecoder

import com.alibaba.fastjson.JSON

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Converter

class JsonRequestBodyConverter : Converter<Any, RequestBody> {
    /**
     * toMediaTypeOrNull gives null for an unparsable string, and the body then carries no content
     * type.
     */
    private val mediaType = StringDecoder.decode("").toMediaTypeOrNull()

    override fun convert(value: Any): RequestBody {
        val json = JSON.toJSONString(value)
        return json.toRequestBody(mediaType)
    }
}
