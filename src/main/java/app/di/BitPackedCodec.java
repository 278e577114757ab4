package app.di;

/**
 * Working state of the tenant-id decode that IwsServiceRouter.selectService runs: the buffer it
 * unpacks, the shared CRC-16 table and the digit alphabet.
 *
 * Per the project's rules (GUIDE.md "Hidden values", DEVELOPERS.md), the encoded tenant value is
 * not decoded: toBytes turns no input into bytes and returns null, so selectService gets an empty
 * value and falls to its test client. The app reaches its IWS server through the stored "iwsUrl"
 * setting, which selectService honours before any decode.
 */
public final class BitPackedCodec {
    /**
     * The bytes being unpacked; selectService sets it and clears it again.
     */
    public static byte[] buffer;
    /**
     * CRC table, rebuilt by selectService when missing or built for another width.
     */
    public static final int[] crcTable = new int[256];
    public static boolean crcTableReady;
    public static int crcWidth;
    /**
     * The characters of the decimal digits 0-9.
     */
    public static final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    private BitPackedCodec() {
    }

    /**
     * Decodes nothing: always null, which selectService reads as "no tenant value".
     */
    public static byte[] toBytes(String encoded) {
        return null;
    }
}
