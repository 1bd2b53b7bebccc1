package jsonconverter;

import com.chat.base.net.entity.UploadFileUrl;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

/** Asks the server where a file is to be uploaded. */
public interface FileUrlService {
    @GET
    Observable<UploadFileUrl> getFileUrl(@Url String url);
}
