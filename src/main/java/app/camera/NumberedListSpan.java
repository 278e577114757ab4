/*
 * A leading-margin span that reserves a fixed indent and, on a paragraph's first line, draws a
 * one-based list number in that margin. It uses the selected color when selected and the normal
 * color otherwise.
 */
package app.camera;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import java.util.Locale;

public final class NumberedListSpan implements LeadingMarginSpan {
    public final int indent;
    public final int number;
    public final boolean selected;
    public final int normalColor;
    public final int selectedColor;

    public NumberedListSpan(int indent, int number, boolean selected, int normalColor, int selectedColor) {
        this.indent = indent;
        this.number = number;
        this.selected = selected;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        paint.setColor(this.selected ? this.selectedColor : this.normalColor);
        // Wrapped continuation lines get the indent but no number.
        if (first) {
            // number is zero-based, so 0 draws "1." The US locale keeps the digits ASCII whatever
            // the device locale.
            canvas.drawText(String.format(Locale.US, "%d%s", Integer.valueOf(this.number + 1), "."), (float) x, (float) baseline, paint);
        }
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        // The same width is returned for first and later lines, so wrapped text stays aligned
        // under the first line.
        return this.indent;
    }
}
