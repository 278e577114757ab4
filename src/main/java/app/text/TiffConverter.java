/*
 * Detects little-endian TIFF files by their first four bytes. For those, it decodes the image
 * through the native TiffDecoder into an ARGB_8888 Bitmap, writes the Bitmap as a PNG to a new
 * temp file and deletes the original. On success the input file no longer exists, so callers must
 * use the returned File; non-TIFF input, or a null bitmap, returns the same File untouched.
 */
package app.text;

import android.graphics.Bitmap;

import com.tiffdecoder.TiffDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;

public final class TiffConverter {
    /**
     * Replaces a little-endian TIFF file with a PNG copy; any other file is returned unchanged.
     */
    public static final File convertTiffToPng(File file) throws IOException {
        // The stream is used only to read the signature, and it is closed before decoding starts.
        FileInputStream fileInputStream = new FileInputStream(file);
        boolean isTiff = false;
        try {
            byte[] header = new byte[4];
            // "II*\0" signature
            if (fileInputStream.read(header) == 4 && header[0] == 73 && header[1] == 73 && header[2] == 42 && header[3] == 0) {
                isTiff = true;
            }
        } finally {
            IOUtils.closeQuietly(fileInputStream);
        }
        if (!isTiff) {
            return file;
        }
        Bitmap bitmap;
        try {
            // The decoder calls take no handle, so the width, height and pixels refer to the file
            // just opened; close runs in finally even when decoding throws.
            TiffDecoder.nativeTiffOpen(file.getPath());
            bitmap = Bitmap.createBitmap(TiffDecoder.nativeTiffGetBytes(), TiffDecoder.nativeTiffGetWidth(), TiffDecoder.nativeTiffGetHeight(), Bitmap.Config.ARGB_8888);
        } finally {
            TiffDecoder.nativeTiffClose();
        }
        if (bitmap == null) {
            return file;
        }
        // Created in the default temp directory with prefix "tmp" and the default ".tmp" suffix,
        // not ".png".
        File tempFile = File.createTempFile("tmp", null, null);
        Intrinsics.checkNotNullExpressionValue(tempFile, "createTempFile(prefix, suffix, directory)");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored; the bitmap is recycled right after
        // to free its pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        bitmap.recycle();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tempFile);
            byteArrayOutputStream.writeTo(fileOutputStream);
        } catch (Exception e) {
            FileUtils.deleteQuietly(tempFile);
            throw e;
        } finally {
            IOUtils.closeQuietly(fileOutputStream);
            IOUtils.closeQuietly(byteArrayOutputStream);
        }
        // The original is deleted only after the PNG has been fully written.
        FileUtils.deleteQuietly(file);
        return tempFile;
    }
}
