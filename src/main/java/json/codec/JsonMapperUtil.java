/*
 * Builds the ObjectMapper used for JSON conversion and runs reads and writes through it.
 * createMapper sets UpperCamelCase property names, leaves nulls out of output, ignores unknown
 * properties, matches names case-insensitively, and registers the date codecs, lenient enum
 * reading and the Kotlin module. fromJson and toJson each build a new mapper per call.
 */
package json.codec;

import app.date.CopiedDate;
import app.date.MillisDate;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import kotlin.NoWhenBranchMatchedException;

public final class JsonMapperUtil {


    public static ObjectMapper createMapper() {
        // A field fooBar is written as FooBar. Because names are matched without regard to case,
        // FooBar, fooBar and FOOBAR all bind to it when reading.
        ObjectMapper mapper = (new ObjectMapper()).setPropertyNamingStrategy(PropertyNamingStrategies.UPPER_CAMEL_CASE).setSerializationInclusion(JsonInclude.Include.NON_NULL).configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        mapper = mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        SimpleModule timeModule = new SimpleModule();
        timeModule.addDeserializer(LocalDateTime.class, new LocalDateDeserializer());
        timeModule.addDeserializer(MillisDate.class, new SqlDateDeserializer());
        timeModule.addDeserializer(Date.class, new DateDeserializer());

        timeModule.addSerializer(LocalDateTime.class, new LocalDateTimeSerializer());
        timeModule.addSerializer(MillisDate.class, new SqlDateSerializer());
        timeModule.addSerializer(Date.class, new DateSerializer());

        timeModule.addSerializer(CopiedDate.class, new UtcTimestampSerializer());
        // Enums are written with toString, not name(). Reading matches constant names, ignoring
        // case and underscores, so a value reads back only while toString still yields its name.
        timeModule.addSerializer(Enum.class, new ToStringSerializer());

        // end of timeModule

        mapper = mapper.registerModule(timeModule);

        SimpleModule enumModule = new SimpleModule();
        // Set as a modifier, so it applies to every enum type without registering each one.
        enumModule.setDeserializerModifier(new EnumDeserializers());
        mapper = mapper.registerModule(enumModule);

        // The Kotlin module with its default features.
        return mapper.registerModule(new KotlinModule.Builder().build());
    }

    public static Object fromJson(Class type, String json) {

        ObjectMapper mapper = createMapper();

        Object ret;
        try {
            // Null or empty input returns null without parsing. Parse and mapping errors are
            // rethrown wrapped in NoWhenBranchMatchedException.
            ret = StringUtils.isEmpty(json) ? null : mapper.readValue(json, type);
        } catch (IOException e) {

            throw new NoWhenBranchMatchedException(e);
        }


        return ret;
    }

    public static String toJson(Object value) {


        ObjectMapper mapper = createMapper();

        String ret;
        try {
            // Errors are wrapped as in fromJson; a null value is written as the text null.
            ret = mapper.writeValueAsString(value);

        } catch (IOException e) {

            throw new NoWhenBranchMatchedException(e);
        }


        return ret;
    }

}
