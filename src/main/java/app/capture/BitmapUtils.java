package app.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** The camera overlay's icons: a bitmap resource at a given size. */
public final class BitmapUtils {
    public static Bitmap decodeScaled(Context context, int res, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
        return bitmap == null ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
