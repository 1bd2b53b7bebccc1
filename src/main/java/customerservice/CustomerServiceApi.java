/*
 * Fetches the customer service account from the server through a Retrofit service. The base
 * model's request passes the reply to the caller's ResultCallback2.
 */
package customerservice;

import com.chat.base.base.WKBaseModel;
import com.chat.uikit.customerservice.entity.CSServiceAccount;

import io.reactivex.rxjava3.core.Observable;

import jsonconverter.ResultCallback2;

import retrofit2.http.GET;

/** The customer service's account on the server: whom a user chats with for help. */
public class CustomerServiceApi extends WKBaseModel {
    interface Service {
        @GET("customer-service/account")
        Observable<CSServiceAccount> account();
    }

    /**
     * The instance is made once, when getInstance first loads this holder class.
     */
    private abstract static class InstanceHolder {
        private static final CustomerServiceApi INSTANCE = new CustomerServiceApi();

        static CustomerServiceApi getInstance() {
            return INSTANCE;
        }
    }

    public static CustomerServiceApi getInstance() {
        return InstanceHolder.getInstance();
    }

    public void getAccount(ResultCallback2<CSServiceAccount> callback) {
        // A new service proxy is created on each call.
        request(createService(Service.class).account(), callback);
    }
}
