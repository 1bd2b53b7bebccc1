/*
 * Retrofit endpoints for speech recognition, each returning an RxJava Observable. transcribe
 * uploads a file part and a language part and returns the result. createJob uploads the same parts
 * and returns a job, which getJob reads by id. transcribeMessage posts a JSON body, and health
 * returns raw JSON.
 */
package com.chat.uikit.asr

import com.alibaba.fastjson.JSONObject
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface AsrService {
    @Multipart
    @POST("asr/transcribe")
    fun transcribe(
        @Part file: MultipartBody.Part,
        @Part("language") language: RequestBody
    ): Observable<AsrResult>

    @Multipart
    @POST("asr/jobs")
    fun createJob(
        @Part file: MultipartBody.Part,
        @Part("language") language: RequestBody
    ): Observable<AsrJob>

    @GET("asr/jobs/{id}")
    fun getJob(@Path("id") id: String): Observable<AsrJob>

    @GET("asr/health")
    fun health(): Observable<JSONObject>

    @POST("asr/transcribe-message")
    fun transcribeMessage(@Body body: JSONObject): Observable<AsrResult>
}
