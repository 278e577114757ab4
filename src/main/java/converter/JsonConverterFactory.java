package converter;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import json.codec.JsonMapperUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The app's Retrofit converter: request and response bodies as JSON through the app's Jackson
 * mapper (json.codec.JsonMapperUtil: PascalCase names, read case-insensitively), except a String,
 * which goes over the wire as it is - the IWS calls send and receive XML text.
 */
public final class JsonConverterFactory extends Converter.Factory {
    public static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    public static final MediaType TEXT = MediaType.get("text/plain; charset=UTF-8");

    public final ObjectMapper mapper;

    public JsonConverterFactory() {
        this(JsonMapperUtil.createMapper());
    }

    public JsonConverterFactory(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }
        JavaType javaType = mapper.getTypeFactory().constructType(type);
        return (Converter<ResponseBody, Object>) body -> {
            try {
                String text = body.string();
                // An empty answer body gives null rather than a parse error.
                return text.isEmpty() ? null : mapper.readValue(text, javaType);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class) {
            return (Converter<String, RequestBody>) value -> RequestBody.create(value, TEXT);
        }
        return (Converter<Object, RequestBody>) value -> {
            try {
                return RequestBody.create(mapper.writeValueAsBytes(value), JSON);
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                throw new IOException(e);
            }
        };
    }
}
