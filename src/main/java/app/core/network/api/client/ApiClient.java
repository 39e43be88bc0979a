package app.core.network.api.client;

import android.os.Handler;
import android.os.Looper;

import app.core.network.api.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit client for the games server. Every call names its full URL (ApiUrls), so the base URL
 * only satisfies Retrofit. Answers arrive on the main thread, since the screens update their views.
 */
public class ApiClient {
    private static ApiClient instance;
    private final Service service;

    public interface Service {
        @GET
        Call<ApiResponse> fetchApps(@Url String url, @Query("device") String deviceKey, @Query("sign") String sign);
    }

    private ApiClient() {
        service = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}
