package tls;

import adapters.KotlinCallAdapterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.retrofit.BuiltInConverters;
import app.retrofit.CompletableFutureCallAdapterFactory;
import app.retrofit.Converter;
import app.retrofit.DefaultCallAdapterFactory;
import app.retrofit.OptionalConverterFactory;
import app.retrofit.Platform;
import app.retrofit.Retrofit;

import pl.HttpUrl;
import pl.OkHttpClient;

import pm.g_2;

public final class ApiClientFactory {

    /**
     * Assembles a Retrofit instance from an existing HTTP client, a base URL and an optional
     * converter factory.
     */
    public static Retrofit createRetrofit(OkHttpClient httpClient, String baseUrl, Converter.Factory factory) {
        Platform platform = Platform.c;
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.d(null, baseUrl);
        HttpUrl httpUrlA = builder.a();
        List<String> list = httpUrlA.f;
        // The last path segment must be empty, meaning the URL ends in "/". For example ".../api/"
        // passes and ".../api" is rejected.
        if (!"".equals(list.get(list.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrlA);
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Retrofit asks call adapters in list order, so these two take precedence over the
        // defaults appended below.
        arrayList.add(new g_2());
        arrayList.add(new KotlinCallAdapterFactory());
        Objects.requireNonNull(httpClient, "client == null");
        if (factory != null) {
            arrayList2.add(factory);
        }
        Executor executorA = platform.a();
        ArrayList arrayList3 = new ArrayList(arrayList);
        DefaultCallAdapterFactory executorCallAdapterFactory = new DefaultCallAdapterFactory(executorA);
        boolean z11 = platform.a;
        arrayList3.addAll(z11 ? Arrays.asList(CompletableFutureCallAdapterFactory.a, executorCallAdapterFactory) : Collections.singletonList(executorCallAdapterFactory));
        // Capacity is the custom converters plus the built-in one, plus one more when the platform
        // flag is set.
        ArrayList arrayList4 = new ArrayList(arrayList2.size() + 1 + (z11 ? 1 : 0));
        // The built-in converters come first, so they handle their types before any
        // caller-supplied factory.
        arrayList4.add(new BuiltInConverters());
        arrayList4.addAll(arrayList2);
        arrayList4.addAll(z11 ? Collections.singletonList(OptionalConverterFactory.a) : Collections.emptyList());
        // Both lists are wrapped unmodifiable before being handed over.
        return new Retrofit(httpClient, httpUrlA, Collections.unmodifiableList(arrayList4), Collections.unmodifiableList(arrayList3), executorA);
    }
}
