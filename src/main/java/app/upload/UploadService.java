/*
 * Retrofit interface for one multipart POST to a URL supplied per call, emitting the parsed
 * UploadResultEntity through an RxJava Observable.
 */
package app.upload;

import com.chat.base.net.entity.UploadResultEntity;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UploadService {

    @Multipart
    @POST
    Observable<UploadResultEntity> uploadFile(@Url String str, @Part MultipartBody.Part formData);
}
