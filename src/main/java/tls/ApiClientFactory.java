package tls;

import adapters.KotlinCallAdapterFactory;

import network.ApiResultCallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiClientFactory {

    /**
     * Assembles a Retrofit instance from an existing HTTP client, a base URL and an optional
     * converter factory.
     */
    public static Retrofit createRetrofit(OkHttpClient httpClient, String baseUrl, Converter.Factory factory) {
        // The base URL must end in "/": ".../api/" passes and ".../api" is rejected (Retrofit's
        // Builder.baseUrl checks it).
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                // Retrofit asks call adapters in list order, so these two take precedence over the
                // platform defaults it appends.
                .addCallAdapterFactory(new ApiResultCallAdapterFactory())
                .addCallAdapterFactory(new KotlinCallAdapterFactory());
        // The built-in converters come first, so they handle their types before any
        // caller-supplied factory.
        if (factory != null) {
            builder.addConverterFactory(factory);
        }
        return builder.build();
    }
}
