/*
 * Reads one stored image of a deposit item, decodes it with optional downsampling, and hands the
 * bitmap to the callback on the main thread. ChoiceUtils.toIndex turns sampleSize into one of the
 * same four imageStore reads that AppState.readImageBytes uses. maxSize limits the decoded width.
 */
package app.deposit2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import executors.AppExecutors;
import util.ChoiceUtils;

public final class LoadBitmapTask implements Runnable {
    public final AppState model;
    /**
     * Holds the image-kind argument from AppState.loadImage, not a downsampling factor.
     */
    public final int sampleSize;
    public final DepositItem request;
    public final int maxSize;
    public final DepositItem.BitmapLoadCallback callback;

    public LoadBitmapTask(final AppState model, final int sampleSize, final DepositItem request, final int maxSize, final DepositItem.BitmapLoadCallback callback) {
        this.model = model;
        this.sampleSize = sampleSize;
        this.request = request;
        this.maxSize = maxSize;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final int toIndex = ChoiceUtils.toIndex(this.sampleSize);
        byte[] array = null;
        // An index outside 0 to 3 leaves array null, and the callback then receives null.
        switch (toIndex) {
            case 0: {
                array = this.model.imageStore.getBackImageColor(this.request.itemId, this.request.member);
                break;
            }
            case 1: {
                array = this.model.imageStore.getBackImage(this.request.itemId, this.request.member);
                break;
            }
            case 2: {
                array = this.model.imageStore.getFrontImageColor(this.request.itemId, this.request.member);
                break;
            }
            case 3: {
                array = this.model.imageStore.getFrontImage(this.request.itemId, this.request.member);
                break;
            }
        }
        Bitmap decodeByteArray = null;
        if (array != null) {
            // A maxSize of zero or less decodes at full size.
            if (this.maxSize <= 0) {
                decodeByteArray = BitmapFactory.decodeByteArray(array, 0, array.length);
            }
            else {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(array, 0, array.length, options);
                // Power-of-two downsampling until the width fits maxSize.
                int inSampleSize = 1;
                if (options.outWidth > this.maxSize) {
                    // Example: width 1000 and maxSize 200 give n = 500. 500/1 and 500/2 are at
                    // least 200 but 500/4 is 125, so inSampleSize ends at 4 and the bitmap is 250
                    // wide. A width at or below maxSize keeps 1.
                    for (int n = options.outWidth / 2; n / inSampleSize >= this.maxSize; inSampleSize *= 2) {}
                }
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                decodeByteArray = BitmapFactory.decodeByteArray(array, 0, array.length, options);
            }
        }
        // With no callback the decode still runs, but the result is dropped.
        if (this.callback != null) {
            final Bitmap result = decodeByteArray;
            // The callback runs on the main thread, not on the disk thread that decoded the image.
            AppExecutors.getInstance().mainThread.execute(new Runnable() {
                @Override
                public final void run() {
                    LoadBitmapTask.this.callback.onLoaded(result);
                }
            });
        }
    }
}
