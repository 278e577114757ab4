/*
 * Records a front image on the running thread. It measures the image without decoding pixels,
 * takes a Base64 MD5 fingerprint, and sets the item's front width and height. It then saves the
 * bytes, the extra bytes, the fingerprint, the size and the joined front error list in one
 * imageStore call. A null image is stored as 0x0 with an empty fingerprint.
 */
package app.deposit2;

import android.graphics.BitmapFactory;
import android.util.Base64;

import java.security.MessageDigest;

public final class DecodeAndCacheImageTask implements Runnable {
    public final byte[] imageBytes;
    public final DepositItem request;
    public final byte[] imageMeta;

    public DecodeAndCacheImageTask(final byte[] array, final DepositItem depositItem, final byte[] array2) {
        this.imageBytes = array;
        this.request = depositItem;
        this.imageMeta = array2;
    }

    @Override
    public final void run() {
        final AppState instance = AppState.getInstance();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int outWidth = 0;
        String fingerprint = "";
        int outHeight;
        if (this.imageBytes != null) {
            BitmapFactory.decodeByteArray(this.imageBytes, 0, this.imageBytes.length, options);
            outWidth = options.outWidth;
            outHeight = options.outHeight;
            try {
                // Flag 0 is Base64.DEFAULT, which wraps lines and ends with a newline. On a digest
                // failure the fingerprint stays empty.
                fingerprint = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(this.imageBytes), 0);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // OutOfScale is added only when the scale check is on, the back has no errors, and the
            // front differs from the recorded back size by at least 100 in height or 80 in width.
            // Example: back 1200x550 against front 1200x440 differs by 110 in height and adds it.
            if (this.request.isScaleCheckEnabled() && (Math.abs(this.request.heightBack - outHeight) >= 100 || Math.abs(this.request.widthBack - outWidth) >= 80) && this.request.backErrors.size() == 0) {
                this.request.addWarning("OutOfScale");
            }
        }
        else {
            outHeight = 0;
        }
        this.request.widthFront = outWidth;
        this.request.heightFront = outHeight;
        instance.imageStore.saveAll(this.request.member, this.request.itemId, this.imageBytes, this.imageMeta, fingerprint, outWidth, outHeight, ErrorMessages.join(this.request.frontErrors));
    }
}
