package client;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import tls.ApiClientFactory;

/**
 * Builds the Retrofit service proxies of network.BaseApi: one adapter over the given client and
 * base URL (tls.ApiClientFactory.createRetrofit), then the proxy of the service interface.
 */
public final class RetrofitFactory {
    public final Retrofit retrofit;

    public RetrofitFactory(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public static RetrofitFactory create(OkHttpClient httpClient, String baseUrl, Converter.Factory converterFactory) {
        return new RetrofitFactory(ApiClientFactory.createRetrofit(httpClient, baseUrl, converterFactory));
    }

    public <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
