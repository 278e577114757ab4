package json.codec;

import app.date.CopiedDate;
import app.date.MillisDate;

import ck.z_2;

import com.fasterxml.jackson.databind.ObjectMapper;

import d4.y;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import q3.r_2;

import v4.e0_2;

import v9.o;

public final class JsonMapperUtil {


    /**
     * Builds a new mapper on every call. It leaves null fields out of the output, ignores unknown
     * properties and matches property names case-insensitively.
     */
    public static ObjectMapper createMapper() {
        ObjectMapper mapper = (new ObjectMapper()).setPropertyNamingStrategy(y.h).setSerializationInclusion(r_2.a_2.NON_NULL).configure(d4.i_2.FAIL_ON_UNKNOWN_PROPERTIES, false);

        mapper = mapper.configure(d4.r_2.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        s4.b_2 timeModule = new s4.b_2();
        // LocalDateDeserializer is registered for LocalDateTime, matching the type it actually
        // parses.
        timeModule.e(LocalDateTime.class, new LocalDateDeserializer());
        timeModule.e(MillisDate.class, new SqlDateDeserializer());
        timeModule.e(Date.class, new DateDeserializer());

        timeModule.f(LocalDateTime.class, new LocalDateTimeSerializer());
        timeModule.f(MillisDate.class, new SqlDateSerializer());
        timeModule.f(Date.class, new DateSerializer());

        timeModule.f(CopiedDate.class, new UtcTimestampSerializer());
        timeModule.f(Enum.class, new e0_2());

        // end of timeModule

        mapper = mapper.registerModule(timeModule);

        s4.b_2 enumModule = new s4.b_2();
        // Replaces every enum deserializer with the lenient name-or-ordinal matching.
        enumModule.r_3 = new EnumDeserializers();
        mapper = mapper.registerModule(enumModule);

        // Collect the Kotlin module features that are enabled by default
        BitSet enabledFeatures = z_2.p(0);
        z4.f_2[] features = z4.f_2.values();
        ArrayList<z4.f_2> defaultFeatures = new ArrayList<>();
        for (z4.f_2 feature : features) {
            if (feature.b) {
                defaultFeatures.add(feature);
            }
        }
        // ORs the bit sets of the features enabled by default, so the flags below reflect only
        // those defaults.
        for (z4.f_2 feature : defaultFeatures) {
            enabledFeatures.or(feature.h);
        }

        boolean nullToEmptyCollection = enabledFeatures.intersects(z4.f_2.NullToEmptyCollection.h);
        boolean nullToEmptyMap = enabledFeatures.intersects(z4.f_2.NullToEmptyMap.h);
        boolean nullIsSameAsDefault = enabledFeatures.intersects(z4.f_2.NullIsSameAsDefault.h);
        // Passes 2 when singleton support is enabled by default, otherwise 1.
        int singletonSupport = enabledFeatures.intersects(z4.f_2.SingletonSupport.h) ? 2 : 1;
        boolean strictNullChecks = enabledFeatures.intersects(z4.f_2.StrictNullChecks.h);

        return mapper.registerModule(new z4.j_2(512, nullToEmptyCollection, nullToEmptyMap, nullIsSameAsDefault,
                singletonSupport, strictNullChecks));
    }

    public static Object fromJson(Class type, String json) {

        ObjectMapper mapper = createMapper();

        Object ret;
        try {
            // Null or empty input returns null without parsing. Parse and mapping errors are
            // rethrown wrapped in o.
            ret = StringUtils.isEmpty(json) ? null : mapper.readValue(json, type);
        } catch (IOException e) {

            throw new o(e);
        }


        return ret;
    }

    public static String toJson(Object value) {


        ObjectMapper mapper = createMapper();

        String ret;
        try {
            ret = mapper.writeValueAsString(value);

        } catch (IOException e) {

            throw new o(e);
        }


        return ret;
    }

}
