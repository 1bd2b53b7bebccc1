/*
 * Reads a response body fully as a string, logs a preview at error level, and parses it with
 * fastjson into the Type captured at construction.
 */
package jsonconverter

import android.util.Log

import apkmanager.stringen.v1.StringDecoder

import com.alibaba.fastjson.JSON

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter

class JsonResponseBodyConverter(private val type: Type) : Converter<ResponseBody, Any> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? {
        return parseBody(value)
    }

    @Throws(IOException::class)
    fun parseBody(body: ResponseBody): Any? {
        // use closes the body even when reading or parsing throws.
        body.use {
            val response = body.string()
            // Bodies over 300 characters are cut to their first 300 and followed by another
            // decoded string, so a 1,000-character body logs characters 0–299.
            Log.e(StringDecoder.decode(""), StringDecoder.decode("")+ type + StringDecoder.decode("") + response.length + StringDecoder.decode("") + if (response.length > 300) response.substring(0, 300) + StringDecoder.decode("") else response)
            return JSON.parseObject(response, type)
        }
    }
}
