/*
 * Models an activity result as a side, a result code and a payload, with one concrete form holding
 * bytes and another holding a File. Callers read all three through the abstract getters; each
 * subclass supplies value-based equals, hashCode and toString over the same three fields.
 */
package app.result;

import java.io.File;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public abstract class Result {

    public abstract int getResult();

    public abstract int getSide();

    public abstract Object getValue();

    /**
     * Payload held as a byte array; the array is stored as passed, and getValue returns that same
     * array.
     */
    public static final class ByteArrayResult extends Result {
        public final int side;
        public final int result;
        public final byte[] value;

        public ByteArrayResult(int side, int result, byte[] value) {
            this.side = side;
            this.result = result;
            this.value = value;
        }

        @Override
        public final int getResult() {
            return this.result;
        }

        @Override
        public final int getSide() {
            return this.side;
        }

        @Override
        public final Object getValue() {
            return this.value;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ByteArrayResult)) {
                return false;
            }
            ByteArrayResult byteArrayResult = (ByteArrayResult) other;
            return this.side == byteArrayResult.side && this.result == byteArrayResult.result && Intrinsics.areEqual(this.value, byteArrayResult.value);
        }

        @Override
        public final int hashCode() {
            // Combines side, result and value with multiplier 31; for side 1, result 2 and a null
            // array, (1*31+2)*31 gives 1023. Array contents, not identity, feed the hash.
            int hash = ((Integer.hashCode(this.side) * 31) + Integer.hashCode(this.result)) * 31;
            byte[] bytes = this.value;
            return hash + (bytes == null ? 0 : Arrays.hashCode(bytes));
        }

        @Override
        public final String toString() {
            // Arrays.toString prints the bytes, so a two-byte payload shows as value=[1, 2].
            return "ByteArrayResult(side=" + this.side + ", result=" + this.result + ", value=" + Arrays.toString(this.value) + ")";
        }
    }

    /**
     * Same shape as ByteArrayResult, with the payload as a File that getValue returns as Object.
     */
    public static final class FileResult extends Result {
        public final int side;
        public final int result;
        public final File value;

        public FileResult(int side, int result, File value) {
            this.side = side;
            this.result = result;
            this.value = value;
        }

        @Override
        public final int getResult() {
            return this.result;
        }

        @Override
        public final int getSide() {
            return this.side;
        }

        @Override
        public final Object getValue() {
            return this.value;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FileResult)) {
                return false;
            }
            FileResult fileResult = (FileResult) other;
            return this.side == fileResult.side && this.result == fileResult.result && Intrinsics.areEqual(this.value, fileResult.value);
        }

        @Override
        public final int hashCode() {
            int hash = ((Integer.hashCode(this.side) * 31) + Integer.hashCode(this.result)) * 31;
            File file = this.value;
            // A null File adds 0; otherwise File.hashCode, based on the abstract path, is added to
            // the side-and-result hash.
            return hash + (file == null ? 0 : file.hashCode());
        }

        @Override
        public final String toString() {
            return "FileResult(side=" + this.side + ", result=" + this.result + ", value=" + this.value + ")";
        }
    }
}
