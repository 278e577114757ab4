/*
 * Back-image counterpart of DecodeAndCacheImageTask. It measures the image bounds, takes a Base64
 * MD5 fingerprint, writes the size into the item's back width and height, and saves through
 * imageStore.saveResult. It passes no error list and runs no scale check. A null image is stored
 * as 0x0 with an empty fingerprint.
 */
package app.deposit2;

import android.graphics.BitmapFactory;
import android.util.Base64;

import java.security.MessageDigest;

public final class DecodeAndStoreImageTask implements Runnable {
    public final byte[] imageBytes;
    public final DepositItem request;
    public final byte[] imageMeta;

    public DecodeAndStoreImageTask(final byte[] array, final DepositItem depositItem, final byte[] array2) {
        this.imageBytes = array;
        this.request = depositItem;
        this.imageMeta = array2;
    }

    @Override
    public final void run() {
        final AppState instance = AppState.getInstance();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap memory is allocated; bytes that cannot be
        // decoded leave both sizes at -1.
        options.inJustDecodeBounds = true;
        String fingerprint = "";
        int outHeight;
        int outWidth;
        if (this.imageBytes != null) {
            BitmapFactory.decodeByteArray(this.imageBytes, 0, this.imageBytes.length, options);
            outWidth = options.outWidth;
            outHeight = options.outHeight;
            try {
                fingerprint = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(this.imageBytes), 0);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            outWidth = 0;
            outHeight = 0;
        }
        this.request.widthBack = outWidth;
        this.request.heightBack = outHeight;
        instance.imageStore.saveResult(this.request.member, this.request.itemId, this.imageBytes, this.imageMeta, fingerprint, outWidth, outHeight);
    }
}
