/*
 * Receives a bitmap through DepositItem's load callback and sets it directly on the ImageView
 * given at construction.
 */
package com.alvetec.rdcframework.activities;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.deposit2.DepositItem;

public final class ImageViewBitmapCallback implements DepositItem.BitmapLoadCallback {
    final ImageView imageView;

    public ImageViewBitmapCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapLoaded(Bitmap image) {
        imageView.setImageBitmap(image);
    }
}
