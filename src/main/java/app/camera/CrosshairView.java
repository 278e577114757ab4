/*
 * Draws a fixed-size white aiming mark with a slight black shadow: a thin outer ring, a thicker
 * inner ring and one horizontal bar inside the inner ring. All sizes are computed once in the
 * constructor from the screen density. onMeasure reports those sizes unchanged, and onDraw centers
 * everything on the stored width and height rather than on the laid-out bounds.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public final class CrosshairView extends View {
    public int height;
    public float innerRadius;
    public float outerRadius;
    public Paint paint;
    public Path path;
    public float ringStrokeWidth;
    public float crossStrokeWidth;
    public int width;

    public CrosshairView(Context context) {
        super(context);
        float density = AppConfig.getDensity(context);
        // The mark is 72 density-independent pixels square. For example, at density 2.0 this is
        // 144 pixels, with a 4 px ring stroke and a 6 px cross stroke.
        int size = (int) (72.0f * density);
        this.width = size;
        this.height = size;
        this.ringStrokeWidth = density * 2.0f;
        this.crossStrokeWidth = density * 3.0f;
        // Subtracting the stroke keeps the stroked ring inside the square. At density 2.0 the
        // radius is (144 - 4) / 2 = 70.
        this.outerRadius = ((float) size - this.ringStrokeWidth) / 2.0f;
        // At density 2.0 this is (144 - 6) / 5 = 27.6, about two fifths of the half-size.
        this.innerRadius = ((float) size - this.crossStrokeWidth) / 5.0f;
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public final void onDraw(Canvas canvas) {
        // The Paint and Path are created on the first draw and reused afterwards. Every style
        // property is still reset on each draw, because the same Paint switches stroke width and
        // alpha between shapes.
        if (this.paint == null) {
            this.paint = new Paint();
            this.path = new Path();
        }
        this.paint.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);
        this.paint.setStyle(Paint.Style.STROKE);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.paint.setColor(-1);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(this.ringStrokeWidth);
        this.paint.setAlpha(242);
        canvas.drawCircle(((float) this.width) / 2.0f, ((float) this.height) / 2.0f, this.outerRadius, this.paint);
        this.paint.setStrokeWidth(this.crossStrokeWidth);
        this.paint.setAlpha(255);
        canvas.drawCircle(((float) this.width) / 2.0f, ((float) this.height) / 2.0f, this.innerRadius, this.paint);
        this.path.reset();
        // The bar is pulled in by one cross stroke width at each end, so it stops short of the
        // inner ring. At density 2.0 it runs from x 50.4 to 93.6 at y 72. It inherits the thicker
        // stroke and full alpha set for the inner ring.
        this.path.moveTo(((((float) this.width) / 2.0f) - this.innerRadius) + this.crossStrokeWidth, ((float) this.height) / 2.0f);
        this.path.lineTo(((((float) this.width) / 2.0f) + this.innerRadius) - this.crossStrokeWidth, ((float) this.height) / 2.0f);
        canvas.drawPath(this.path, this.paint);
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so parent constraints never shrink or stretch the mark.
        setMeasuredDimension(this.width, this.height);
    }
}
