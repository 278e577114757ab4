/*
 * Draws the image as usual, then strokes a rectangle around the view's edge in borderColor when
 * that colour is non-zero; setBorderColor stores the colour and requests a redraw.
 */
package com.alvetec.rdcframework.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image with a coloured border (no border while its colour is 0). */
public class BorderedImageView extends AppCompatImageView {
    private final Paint paint = new Paint();
    public int borderColor;

    public BorderedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3dp in pixels, for example 9px at density 3.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderColor != 0) {
            paint.setColor(borderColor);
            // A stroke is centred on its path, so insetting by half its width keeps the whole
            // border inside the view.
            float inset = paint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        }
    }
}
