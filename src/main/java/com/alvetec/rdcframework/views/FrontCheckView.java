/*
 * Draws a sample check front: ruled lines, printed labels, sample entries in handwriting-style
 * fonts, a MICR strip image and an optional logo. onMeasure fixes the height from the width. The
 * first onDraw then uses those sizes to compute every text size, line position and highlight
 * rectangle, and keeps them in fields for later draws. animationState is set from outside and
 * decides which fields setPaintColor tints and which rectangles setHighlights fills over the text.
 * isPreview switches to a plain black-on-white style and leaves out the logo.
 */
package com.alvetec.rdcframework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylavel.ofxclmobile.catholicfcu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.deposit2.InstructionState;

import app.camera.AppConfig;

public class FrontCheckView extends View {

    public Context context;
    public boolean isPreview = false;
    public int backgroundColor;
    public int textColor;
    public int lineColor;
    public InstructionState animationState = InstructionState.INSTRUCTION_STATE_NORMAL;
    public Paint paint;
    public Rect bounds;
    public int width, height;
    /**
     * All of these sizes are fractions of height and are set on the first onDraw.
     */
    public float smallTextSize, nameTextSize, textSize, largeTextSize, xLargeTextSize, forLineY, signatureTextSize;
    public float strokeWidth;
    /**
     * Highlight rectangles are built on the first draw to line up with the ruled lines they cover.
     * For example, payeeRect starts at leftMargin plus five textSize, which is where the payee
     * line starts.
     */
    public Rect payeeRect, amountRect, memoRect, signatureRect, dateRect, amountBoxRect, micrRect;
    public Typeface helveticaTypeface, casualTypeface, cursiveTypeface;
    public float payLineY, orderLineY, rightTextEdge;
    /**
     * gap takes several meanings during layout and drawing, so each use reassigns it just before
     * reading it.
     */
    public float leftMargin, rightEdge, gap;
    public String dateText;
    /**
     * Both stay null if decoding fails, and the logo is only scaled when not previewing.
     */
    public Bitmap micrBitmap, thumbnailBitmap;
    /**
     * Shared configuration singleton that supplies the density and the optional logo bitmap.
     */
    public AppConfig checkSource;

    /**
     * The fields whose handwriting colour setPaintColor adjusts for each animation step.
     */
    public enum FieldType {PAYEE, AMT, SIGNATURE, DATE}

    /**
     * The preview flag is stored before init because init picks the colours from it.
     */
    public FrontCheckView(Context context, boolean preview) {
        super(context);
        this.isPreview = preview;
        this.init(context);
    }

    @SuppressLint("ResourceType")
    public FrontCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is the first attribute of the FrontCheckView styleable, read as the preview flag
        // with a default of false; the array is recycled before init, which needs only the flag.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FrontCheckView);
        isPreview = ta.getBoolean(0, false);
        ta.recycle();

        this.init(context);
    }

    public final void init(Context context) {
        this.context = context;
        checkSource = AppConfig.SingletonHolder.INSTANCE;

        // These colours are fixed here from isPreview. onDraw checks isPreview again for
        // background and text colour, so a later setIsPreview changes those two but not the line
        // colour.
        this.textColor = isPreview ? Color.BLACK : Color.DKGRAY;
        this.backgroundColor = isPreview ? Color.WHITE : ContextCompat.getColor(context, R.color.rdcColorCheckBackground);
        this.lineColor = isPreview ? Color.BLACK : Color.LTGRAY;
        // One density unit wide, so outlines scale with screen density.
        this.strokeWidth = AppConfig.getDensity(context) * 1;
        helveticaTypeface = Typeface.create("Helvetica", Typeface.NORMAL);
        casualTypeface = Typeface.create("casual", Typeface.NORMAL);
        cursiveTypeface = Typeface.create("cursive", Typeface.NORMAL);

        // Date
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // The date is formatted once, at construction, with month and day written without leading
        // zeros; it does not change while the view lives.
        SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy", Locale.US);
        dateText = format.format(cal.getTime());
    }

    public InstructionState getAnimationState() {
        return animationState;
    }

    public boolean getIsPreview() {
        return isPreview;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public final void onDraw(Canvas canvas) {
        // Layout runs once, on the first draw, after onMeasure has set width and height. Example:
        // width 1080 gives height 469, textSize about 28.1, xLargeTextSize 46.9, rightEdge 1058.4
        // and rightTextEdge 1058.4 − 4 × 46.9 = 870.8, which leaves four extra-large characters
        // for the amount.
        if (paint == null) {
            paint = new Paint();
            bounds = new Rect(0, 0, width, height);

            smallTextSize = height * 0.04f;
            nameTextSize = height * 0.05f;
            textSize = height * 0.06f;
            largeTextSize = height * 0.08f;
            xLargeTextSize = height * 0.1f;
            signatureTextSize = height * 0.12f;
            payLineY = height * 0.45f;
            orderLineY = height * 0.6f;
            forLineY = height * 0.85f;
            leftMargin = width * 0.03f;
            rightEdge = width * 0.98f;
            rightTextEdge = rightEdge - xLargeTextSize * 4;

            gap = xLargeTextSize * 0.15f;
            // gap is 0.15 of xLargeTextSize. The box bottom sits gap below the pay line, and the
            // top sits xLargeTextSize plus gap above the bottom. With the numbers above, gap is
            // 7.0, the bottom is (int)218.1 = 218 and the top is (int)164.1 = 164.
            amountBoxRect = new Rect((int) rightTextEdge, (int) ((int) (payLineY + gap) - xLargeTextSize - gap),
                    (int) rightEdge, (int) (payLineY + gap));

            // From here, gap is the five-textSize indent that the payee line also uses.
            gap = textSize * 5;
            payeeRect = new Rect((int) (leftMargin + gap), (int) (payLineY - largeTextSize),
                    (int) (width * 0.7f), (int) payLineY);
            amountRect = new Rect((int) rightTextEdge, (int) (payLineY - largeTextSize),
                    (int) rightEdge, (int) payLineY);
            memoRect = new Rect((int) leftMargin, (int) (orderLineY - largeTextSize),
                    (int) rightTextEdge, (int) (orderLineY));
            signatureRect = new Rect((int) (width * 0.5f), (int) (forLineY - xLargeTextSize),
                    (int) rightEdge, (int) (forLineY));
            // The date box spans the date line at 0.22 of height, from 0.62 of width to
            // rightTextEdge.
            dateRect = new Rect((int) (width * 0.62f), (int) ((int) (height * 0.22f) - largeTextSize),
                    (int) rightTextEdge, (int) (height * 0.22f));
            // Covers the MICR strip, which is drawn from 0.1 of width and 0.9 of height.
            micrRect = new Rect((int) (width * 0.09f), (int) (height * 0.88f),
                    (int) (width * 0.71f), (int) (height * 0.97f));

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass decodes only the image bounds, which gives its size for the
                // aspect ratio without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), R.drawable.rdc_micr, options);

                float w1 = options.outWidth;
                float h1 = options.outHeight;
                float aspect = (w1) / (h1);
                // These locals shadow the width and height fields. The MICR strip is scaled to 0.6
                // of the view width with its aspect kept, so a 1080-pixel view gives a 648-pixel
                // strip.
                float width = (float) this.width * 0.6f;
                float height = width / aspect;

                Bitmap original1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.rdc_micr);
                micrBitmap = Bitmap.createScaledBitmap(original1, (int) width, (int) height, false);

                // The logo is scaled to 0.15 of the view width with its aspect kept, and only
                // outside preview.
                if (checkSource.logoBitmap != null && !isPreview) {

                    w1 = checkSource.logoBitmap.getWidth();
                    h1 = checkSource.logoBitmap.getHeight();
                    aspect = (w1) / (h1);
                    width = (float) this.width * 0.15f;
                    height = width / aspect;

                    thumbnailBitmap = Bitmap.createScaledBitmap(checkSource.logoBitmap, (int) width, (int) height, false);
                }
            } catch (Exception e) {
                // A decode failure is only logged; drawing continues, and the null bitmaps are
                // skipped below.
                e.printStackTrace();
            }
        }

        // fill check with background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isPreview ? Color.WHITE : backgroundColor);
        canvas.drawRect(bounds, paint);

        // CSOFF: MagicNumber
        // draw check outline
        paint.setStyle(Paint.Style.STROKE);
        // CSON: MagicNumber
        if (animationState == InstructionState.INSTRUCTION_STATE_LOW_LIGHT) {
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(strokeWidth * 3);
            canvas.drawRect(bounds, paint);
        } else {
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRect(bounds, paint);
        }

        // draw lines
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        // Starts at the same indent as payeeRect, after the "Pay to the Order of" label.
        float startX = leftMargin + textSize * 5;
        canvas.drawLine(startX, payLineY, (int) (width * 0.7), payLineY, paint);
        // Ends at rightTextEdge, which leaves room for the "Dollars" label.
        canvas.drawLine(leftMargin, orderLineY, (int) (rightEdge - xLargeTextSize * 4), orderLineY, paint);
        canvas.drawLine(leftMargin + textSize * 1.5f, forLineY, (int) (width * 0.4), forLineY, paint);
        canvas.drawLine(width * 0.5f, forLineY, (int) rightEdge, forLineY, paint);
        // The amount box and the date line use the line paint and match amountBoxRect and
        // dateRect.
        canvas.drawRect(amountBoxRect, paint);
        canvas.drawLine(width * 0.62f, height * 0.22f, rightTextEdge, height * 0.22f, paint);


        // draw typed content labels and small texts
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isPreview ? Color.BLACK : textColor);
        paint.setAntiAlias(true);
        paint.setTypeface(helveticaTypeface);
        // The check number is right-aligned to rightEdge; alignment switches back to LEFT for all
        // later text.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(largeTextSize);
        canvas.drawText("1234", rightEdge, height * 0.1f, paint);

        float spacing;
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        spacing = textSize * 1.2f;
        gap = textSize * 5f;
        // "Pay to the" sits one line above the payee line, "Order of" and "$" on it
        float labelY = payLineY - spacing;
        canvas.drawText("Pay to the", leftMargin, labelY, paint);
        labelY += spacing;
        canvas.drawText("Order of", leftMargin, labelY, paint);
        paint.setTextSize(largeTextSize);
        // The dollar sign starts one largeTextSize to the left of the amount column, on the payee
        // line.
        canvas.drawText("$", rightTextEdge - largeTextSize, labelY, paint);
        paint.setTextSize(textSize);
        canvas.drawText(" Dollars", rightTextEdge, orderLineY, paint);
        canvas.drawText("For", leftMargin, forLineY, paint);
        paint.setTextSize(nameTextSize);
        // The sample account-holder block sits in the top-left corner, with each line stepped down
        // by a multiple of smallTextSize.
        canvas.drawText("ROBERT A. WILLIAMS", width * 0.03f, height * 0.1f, paint);
        canvas.drawText("MARY J. WILLIAMS", width * 0.03f, height * 0.1f + smallTextSize * 1.2f, paint);

        paint.setTypeface(helveticaTypeface);
        paint.setTextSize(smallTextSize);
        canvas.drawText("101 PARK PLACE", width * 0.03f, height * 0.1f + smallTextSize * 2.4f, paint);
        canvas.drawText("YOURTOWN, USA 12345", width * 0.03f, height * 0.1f + smallTextSize * 3.6f, paint);

        // Places the label just left of and below the right end of the date line.
        canvas.drawText("Date", rightTextEdge - 1.4f * textSize, height * 0.22f + 0.6f * textSize, paint);

        paint.setTypeface(casualTypeface);
        paint.setTextSize(largeTextSize);
        // From here, gap is a small offset that lifts handwriting off its line and indents it.
        gap = largeTextSize * 0.2f;
        // Each sample entry sets its colour through setPaintColor just before it is drawn, so the
        // current step can tint it. The written-out amount on the memo line counts as AMT.
        setPaintColor(FieldType.AMT);
        canvas.drawText("10.00", rightTextEdge + gap, payLineY, paint);
        setPaintColor(FieldType.PAYEE);
        canvas.drawText("Your Name Here ---", leftMargin + textSize * 5 + gap * 2, payLineY - gap, paint);
        setPaintColor(FieldType.AMT);
        canvas.drawText("Ten and XX/100 ---", leftMargin + gap * 2, orderLineY - gap, paint);
        setPaintColor(FieldType.DATE);
        canvas.drawText(dateText, width * 0.62f + gap, height * 0.22f - gap, paint);
        setPaintColor(FieldType.SIGNATURE);
        paint.setTextSize(signatureTextSize);
        paint.setTypeface(cursiveTypeface);
        // The signature uses the largest cursive size and sits above the right-hand signature
        // line.
        canvas.drawText("Robert Williams", width * 0.52f, forLineY - gap, paint);

        // Highlights are filled after the text, so they sit over it; afterwards the paint is back
        // to the handwriting colour.
        setHighlights(canvas);

        float x = width * 0.1f;
        float y = height * 0.9f;
        if (micrBitmap != null) {
            canvas.drawBitmap(micrBitmap, x, y, paint);
        }
        if (thumbnailBitmap != null && !isPreview) {
            // Centres the logo horizontally near the top edge.
            x = width / 2f - thumbnailBitmap.getWidth() / 2f;
            y = height * 0.05f;
            canvas.drawBitmap(thumbnailBitmap, x, y, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is used, and the height spec is ignored. Height follows a fixed 2.3
        // to 1 ratio, so 1080 wide gives (int)469.6 = 469 high.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = (int) (width / 2.3f);
        setMeasuredDimension(width, height);
    }

    private void setPaintColor(FieldType fieldType) {
        // Starts from the handwriting colour, so unlisted states, and fields a case does not name,
        // keep it.
        paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHandwriting));
        switch (animationState) {
            case INSTRUCTION_STATE_STEP1:
                if (fieldType == FieldType.PAYEE) {
                    paint.setColor(Color.RED);
                }
                break;
            case INSTRUCTION_STATE_STEP2:
                if (fieldType == FieldType.AMT) {
                    paint.setColor(Color.RED);
                }
                break;
            case INSTRUCTION_STATE_STEP3:
                if (fieldType == FieldType.SIGNATURE || fieldType == FieldType.DATE) {
                    paint.setColor(Color.RED);
                }
                break;
            // Steps 5 and 6 draw all four fields in black.
            case INSTRUCTION_STATE_STEP5:
            case INSTRUCTION_STATE_STEP6:
                if (fieldType == FieldType.AMT || fieldType == FieldType.DATE
                        || fieldType == FieldType.PAYEE || fieldType == FieldType.SIGNATURE) {
                    paint.setColor(Color.BLACK);
                }
                break;
            // Step 7 marks payee, amount and signature in red and leaves the date black.
            case INSTRUCTION_STATE_STEP7:
                if (fieldType == FieldType.AMT || fieldType == FieldType.PAYEE
                        || fieldType == FieldType.SIGNATURE) {
                    paint.setColor(Color.RED);
                } else if (fieldType == FieldType.DATE) {
                    paint.setColor(Color.BLACK);
                }
                break;
        }
    }

    /**
     * Fills the rectangles for the current step with the highlight colour, using the paint's
     * current style, which onDraw leaves as FILL. All other states draw nothing.
     */
    private void setHighlights(Canvas canvas) {
        switch (animationState) {
            case INSTRUCTION_STATE_STEP1:
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(payeeRect, paint);
                break;
            case INSTRUCTION_STATE_STEP2:
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(memoRect, paint);
                canvas.drawRect(amountRect, paint);
                break;
            case INSTRUCTION_STATE_STEP3:
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(signatureRect, paint);
                canvas.drawRect(dateRect, paint);
                break;
            case INSTRUCTION_STATE_STEP7:
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(signatureRect, paint);
                canvas.drawRect(memoRect, paint);
                canvas.drawRect(amountRect, paint);
                canvas.drawRect(payeeRect, paint);
                canvas.drawRect(micrRect, paint);
                break;
            default:
                break;
        }
        // Restores the handwriting colour for the bitmaps drawn after this.
        paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHandwriting));
    }

    public void setAnimationState(InstructionState state) {
        animationState = state;
    }

    public void setIsPreview(boolean preview) {
        isPreview = preview;
    }
}
