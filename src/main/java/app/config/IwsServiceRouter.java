/*
 * Chooses the service client for a request. The constructor builds a production client and a test
 * client once, both over the same OkHttpClient and a JSON converter. selectService either builds a
 * new test-interface client aimed at an explicit environment id, or decodes the tenant value into
 * a decimal number. It picks production only when that number shifted right by 22 bits is at most
 * 10. Decoding uses static fields of BitPackedCodec, namely its working buffer and CRC table, so
 * the decoding runs under a lock on that class.
 */
package app.config;

import app.di.BitPackedCodec;

import com.cylavel.mfm.iws.ProdIwsServiceApi;
import com.cylavel.mfm.iws.TestIwsServiceApi;

import converter.JsonConverterFactory;

import java.text.SimpleDateFormat;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;

import tls.ApiClientFactory;

public final class IwsServiceRouter {
    public final OkHttpClient httpClient;
    public final ProdIwsServiceApi prodApi;
    public final TestIwsServiceApi testApi;

    public IwsServiceRouter(OkHttpClient originClient) {
        super();
        this.httpClient = originClient;
        // Both cached clients share originClient, so its interceptors and connection pool serve
        // both base URLs.
        this.prodApi = (ProdIwsServiceApi) ApiClientFactory.createRetrofit(originClient, "https://api.primary.example/", new JsonConverterFactory()).create(ProdIwsServiceApi.class);
        this.testApi = (TestIwsServiceApi) ApiClientFactory.createRetrofit(originClient, "https://api.staging.example/", new JsonConverterFactory()).create(TestIwsServiceApi.class);
    }

    /**
     * An environmentId that is not blank wins over the tenant. Otherwise the tenant
     * value is decoded, and its number decides production versus test. An empty decode or a parse
     * failure ends on the test client.
     */
    public final IwsServiceApi selectService(String fusionProdTenant, String environmentId) {
        int isProd = 0;
        IwsServiceApi api;
        // An explicit id is used as the base URL of a new client on every call, and the two cached
        // clients are not used.
        if (environmentId != null && !StringsKt.isBlank(environmentId)) {
            api = (IwsServiceApi) ApiClientFactory.createRetrofit(this.httpClient, environmentId, new JsonConverterFactory()).create(TestIwsServiceApi.class);
        } else {
            SimpleDateFormat dateFormat = TimestampFormats.TIMESTAMP_FORMAT;
            Class<BitPackedCodec> codecClass = BitPackedCodec.class;
            String decodedValue;
            // Unpacks the tenant value into decimal digits, checking its embedded CRC-16
            decode: {
                // The lock covers BitPackedCodec.buffer and the CRC table. Both are static and
                // shared, so without it two concurrent decodes would corrupt each other's bytes.
                synchronized (codecClass) {
                    byte[] bytes = BitPackedCodec.toBytes(fusionProdTenant);
                    if (bytes == null) {
                        decodedValue = "";
                    } else {
                        // The payload needs at least three bytes; shorter input falls through to
                        // the empty result below, which ends on the test client.
                        if (bytes.length - 2 > 0) {
                            BitPackedCodec.buffer = bytes;
                            int checksum = 0;
                            // Extracts 16 checksum bits from the even bit positions 30, 28, ...,
                            // 0, with byte 0 as the least significant. Working from the highest
                            // position down keeps the lower positions in place while each removal
                            // closes its gap.
                            for (int bit = 15; bit >= 0; bit--) {
                                int bitPos = bit * 2;
                                int byteIndex = bitPos / 8;
                                byte[] buffer = BitPackedCodec.buffer;
                                byte extracted;
                                if (byteIndex < buffer.length) {
                                    int shift = bitPos % 8;
                                    byte current = buffer[byteIndex];
                                    // Keeps the bits below shift and moves the bits above it down
                                    // one place. For example, 10110110 with shift 2 yields a bit
                                    // of 1 and leaves 01011010.
                                    extracted = (byte) (current >> shift & 1);
                                    byte remaining;
                                    if (shift > 0) {
                                        remaining = (byte) ((1 << shift) - 1 & current);
                                    } else {
                                        remaining = 0;
                                    }
                                    if (shift < 7) {
                                        shift++;
                                        remaining = (byte) ((byte) ((((1 << shift) - 1 ^ 0xff) & (current & 0xff)) >> 1) | remaining);
                                    }
                                    buffer[byteIndex] = remaining;
                                } else {
                                    // A position past the end reads as 0; with a 3-byte input,
                                    // position 30 is missing, so checksum bit 15 is 0.
                                    extracted = 0;
                                }
                                // Carries the lowest bit of each later byte into the top bit of
                                // the byte before it, then shifts that byte right. The whole tail
                                // moves down one position and the last byte gains a zero top bit.
                                while (true) {
                                    byteIndex++;
                                    byte[] shifted = BitPackedCodec.buffer;
                                    if (byteIndex >= shifted.length) {
                                        break;
                                    }
                                    shifted[byteIndex - 1] |= (byte) ((shifted[byteIndex] & 1) << 7);
                                    shifted[byteIndex] = (byte) ((shifted[byteIndex] & 0xff) >> 1);
                                }
                                checksum |= extracted << bit;
                            }
                            // value is the same array, now holding the payload without the
                            // checksum bits; the static field is cleared before the CRC step.
                            byte[] value = BitPackedCodec.buffer;
                            BitPackedCodec.buffer = null;
                            boolean tableReady = BitPackedCodec.crcTableReady;
                            int[] table = BitPackedCodec.crcTable;
                            // The table is filled in place only on first use, or when a different
                            // width was built last, so later decodes reuse it.
                            if (!tableReady || BitPackedCodec.crcWidth != 16) {
                                BitPackedCodec.crcWidth = 16;
                                long polynomial = 60856;
                                for (int entryIndex = 0; entryIndex < 256; entryIndex++) {
                                    long entry = entryIndex;
                                    // Eight right-shift rounds per entry XOR in the polynomial
                                    // whenever a 1 bit drops off the low end.
                                    for (int round = 8; round > 0; round--) {
                                        long lowBit = entry & 1L;
                                        entry >>>= 1;
                                        if (lowBit != 0L) {
                                            entry ^= polynomial;
                                        }
                                    }
                                    table[entryIndex] = (int) entry;
                                }
                                BitPackedCodec.crcTableReady = true;
                            }
                            long crc = 4660;
                            crcLoop: for (int index = 0; index < value.length; index++) {
                                byte octet = value[index];
                                // A zero byte that starts a run of zeros to the end is not fed to
                                // the CRC. For example, {5,0,7,0,0} processes 5, 0 and 7 and stops
                                // at index 3.
                                if (octet == 0) {
                                    int next = index + 1;
                                    while (true) {
                                        int restIsZero;
                                        if (next < value.length) {
                                            if (value[next] == 0) {
                                                next++;
                                                continue;
                                            }
                                            restIsZero = 0;
                                        } else {
                                            restIsZero = 1;
                                        }
                                        if (restIsZero != 0) {
                                            break crcLoop;
                                        }
                                        break;
                                    }
                                }
                                crc = crc >>> 8 ^ table[(int) ((octet ^ crc) & 0xffL)];
                            }
                            // The CRC is XORed with a constant and narrowed to int before it is
                            // compared with the extracted checksum.
                            int computed = (int) crc ^ 0x1234;
                            // Walks back over trailing zero bytes to the highest nonzero byte, or
                            // to byte 0, before deciding whether to convert.
                            int last = value.length - 1;
                            while (true) {
                                int previous = last - 1;
                                if (value[last] != 0 || previous < 0) {
                                    int hasZero = 0;
                                    for (; previous >= 0; previous--) {
                                        if (value[previous] == 0) {
                                            hasZero = 1;
                                        }
                                    }
                                    // The mismatch check applies only when hasZero stays 0.
                                    // Failing it ends the decode with "", which sends
                                    // selectService to the test client.
                                    if (hasZero == 0 && checksum != computed) {
                                        decodedValue = "";
                                        break decode;
                                    }
                                    // Converts the little-endian number to decimal by repeatedly
                                    // dividing it by 10 and prepending each remainder. For
                                    // example, {0x2C,0x01} is 300 and yields "0", then "00", then
                                    // "300". An all-zero payload gives "".
                                    StringBuilder builder = new StringBuilder();
                                    while (true) {
                                        int length = value.length;
                                        int scan = 0;
                                        int allZero;
                                        while (true) {
                                            if (scan >= length) {
                                                allZero = 1;
                                                break;
                                            }
                                            if (value[scan] != 0) {
                                                allZero = 0;
                                                break;
                                            }
                                            scan++;
                                        }
                                        if (allZero != 0) {
                                            decodedValue = builder.toString();
                                            break decode;
                                        }
                                        int position = value.length - 1;
                                        int remainder = 0;
                                        for (; position >= 0; position--) {
                                            // accumulator is at most 9*256+255 = 2559, so int
                                            // arithmetic cannot overflow.
                                            int accumulator = (remainder << 8) + (value[position] & 0xff);
                                            value[position] = (byte) (accumulator / 10);
                                            remainder = accumulator % 10;
                                        }
                                        byte digit = (byte) remainder;
                                        builder.insert(0, digit >= 10 ? '?' : BitPackedCodec.digits[digit]);
                                    }
                                }
                                last = previous;
                            }
                        }
                        decodedValue = "";
                    }
                }
            }
            if (!decodedValue.isEmpty()) {
                try {
                    // Keeps the bits above the low 22. For example, 41943040 shifts to 10 and
                    // selects production, while 46137344 shifts to 11 and stays on test. A value
                    // too large for a long throws NumberFormatException and is caught below.
                    long highPart = Long.parseLong(decodedValue) >> 22;
                    if ((highPart <= 10L ? 0L : highPart - 10L) == 0L) {
                        isProd = 1;
                    }
                } catch (Exception e) {
                    // not a number: falls back to the test service
                }
            }
            api = isProd != 0 ? this.prodApi : this.testApi;
        }
        return api;
    }
}
