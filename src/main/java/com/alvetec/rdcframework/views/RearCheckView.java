/*
 * Draws the back of a check turned a quarter turn: a border, four endorsement lines, printed
 * notices, a signature and an endorsement text. The endorsement is the first pending deposit item
 * when there is one. In STEP1 or STEP2, onDraw shows only a prefix of the signature or
 * endorsement, sized by revealedCount. revealRunnable raises revealedCount every 50 ms once it is
 * posted to the handler, and getAnimationTime gives the length of that run in milliseconds.
 */
package com.alvetec.rdcframework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylavel.ofxclmobile.catholicfcu.R;

import app.deposit2.DepositModel;
import app.deposit2.InstructionState;

import app.camera.AppConfig;

/** A simple view containing a check drawn with lines and text. */
public class RearCheckView extends View {

    public InstructionState animationState = InstructionState.INSTRUCTION_STATE_NORMAL;
    /**
     * animatedText is reassigned during each onDraw and ends every pass as endorsementText.
     */
    public String signatureText, endorsementText, animatedText = "";
    public Paint paint;
    public TextPaint textPaint;
    public Rect bounds;
    /**
     * width and height come from onMeasure; the sizes below are fractions of them, set on the
     * first draw.
     */
    public int width, height, backgroundColor, textColor, lineColor, handwritingColor;
    public float smallTextSize, mediumTextSize, mLargeTextSize, lineSpacing, strokeWidth;
    public Typeface helveticaTypeface, cursiveTypeface, casualTypeface;
    /**
     * Grows through revealRunnable; drawing in STEP1 clamps it to the signature length.
     */
    public int revealedCount;
    public final Handler handler = new Handler();
    /**
     * Redraws, reposts itself while revealedCount is below animatedText's length, and then
     * increments. For a 3-character text starting at 0 it runs four times and ends at 4, which
     * matches getAnimationTime's length plus one.
     */
    public final Runnable revealRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();

            if (revealedCount < animatedText.length()) {
                handler.postDelayed(revealRunnable, 50);
            }
            revealedCount++;
        }
    };

    public RearCheckView(Context context) {
        super(context);
        this.init(context);
    }

    public RearCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public final void init(Context context) {
        AppConfig checkSource = AppConfig.SingletonHolder.INSTANCE;
        DepositModel depositModel = DepositModel.getInstance();

        this.textColor = Color.LTGRAY;
        this.backgroundColor = ContextCompat.getColor(context, R.color.rdcRearCheckBackground);
        this.lineColor = Color.LTGRAY;
        this.handwritingColor = ContextCompat.getColor(context, R.color.rdcColorCheckHandwriting);
        this.helveticaTypeface = Typeface.create("Helvetica", Typeface.NORMAL);
        this.cursiveTypeface = Typeface.create("cursive", Typeface.NORMAL);
        this.casualTypeface = Typeface.create("casual", Typeface.NORMAL);

        this.signatureText = "John Hancock";
        // Uses the string form of the first pending item, or else the default instruction text; it
        // is read once, at construction.
        this.endorsementText = String.format("%s", depositModel.pendingItems.size() > 0
                ? depositModel.pendingItems.get(0) : getContext().getResources().getString(R.string.rdc_endorsement_instruction_default));
        this.strokeWidth = checkSource.getDensity(context) * 1;
    }

    /**
     * Returns the longer text length plus one, times 50 ms, the same step revealRunnable uses. A
     * 12-character signature and a 20-character endorsement give 21 × 50 = 1050.
     */
    public int getAnimationTime() {
        int length;
        if (endorsementText.length() > signatureText.length()) {
            length = endorsementText.length();
        } else {
            length = signatureText.length();
        }
        length++;
        return length * 50;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public final void onDraw(Canvas canvas) {
        // Sizes are computed once, on the first draw, after onMeasure has run.
        if (paint == null) {
            paint = new Paint();
            textPaint = new TextPaint();
            bounds = new Rect(0, 0, width, height);
            smallTextSize = height * 0.035f;
            mediumTextSize = height * 0.06f;
            mLargeTextSize = height * 0.12f;
            lineSpacing = width * 0.05f;
        }

        // fill check with background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRect(bounds, paint);

        // draw check outline
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(bounds, paint);

        // take into consideration 90 degree rotation when drawing signature line
        canvas.rotate(90);

        // draw signature and endorsement lines
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);

        float sigLineLeft = height * 0.02f;
        float sigLineTop = -(width * 0.92f);
        // Draws four lines one lineSpacing apart; each step toward zero y moves a line further
        // left on screen.
        canvas.drawLine(sigLineLeft, sigLineTop, (int) (height * 0.98), sigLineTop, paint);
        sigLineTop += lineSpacing;
        canvas.drawLine(sigLineLeft, sigLineTop, (int) (height * 0.98), sigLineTop, paint);
        sigLineTop += lineSpacing;
        canvas.drawLine(sigLineLeft, sigLineTop, (int) (height * 0.98), sigLineTop, paint);
        sigLineTop += lineSpacing;
        canvas.drawLine(sigLineLeft, sigLineTop, (int) (height * 0.98), sigLineTop, paint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(helveticaTypeface);
        textPaint.setTextSize(smallTextSize);
        canvas.drawText("ENDORSE CHECK HERE", height * 0.02f, -(width * 0.98f), textPaint);

        String text = "DO NOT WRITE, SIGN, OR STAMP BELOW THIS LINE";
        float textLength = textPaint.measureText(text);
        // Centred along the rotated x axis, which spans the view's height.
        canvas.drawText(text, height / 2f - textLength / 2f, -(width * 0.75f), textPaint);

        float xPos = height * 0.02f + mLargeTextSize * 0.5f;
        float yPos = -(width * 0.92f) - mLargeTextSize * 0.15f;
        textPaint.setColor(handwritingColor);
        textPaint.setTypeface(cursiveTypeface);
        textPaint.setTextSize(mLargeTextSize);
        // In STEP1 the signature is drawn up to revealedCount characters, and the clamp keeps
        // substring within the string.
        if (animationState == InstructionState.INSTRUCTION_STATE_STEP1) {
            animatedText = signatureText;
            if (revealedCount > animatedText.length()) {
                revealedCount = animatedText.length();
            }
            StringBuilder animatedString = new StringBuilder();
            animatedString.append(animatedText.substring(0, revealedCount));
            canvas.drawText(animatedString.toString(), xPos, yPos, textPaint);
        } else {
            canvas.drawText(signatureText, xPos, yPos, textPaint);
        }

        xPos = height * 0.02f + mediumTextSize * 0.5f;
        // Starts just above the second ruled line, one lineSpacing past the signature's line.
        yPos = -(width * 0.92f) + lineSpacing - mediumTextSize * 0.15f;
        textPaint.setColor(handwritingColor);
        textPaint.setTypeface(casualTypeface);
        textPaint.setTextSize(mediumTextSize);
        canvas.save();
        // Translating inside save and restore lets the loop draw from (0,0) while the canvas stays
        // rotated.
        canvas.translate(xPos, yPos);

        // draw the endorsement word by word, wrapping lines and revealing characters while animated
        boolean animated = animationState == InstructionState.INSTRUCTION_STATE_STEP2;
        animatedText = endorsementText;
        String[] words = animatedText.split(" ");
        // These are ints, so each advance from measureText is truncated.
        int x = 0, y = 0, characterCount = 0;

        for (String word : words) {
            float wordWidth = textPaint.measureText(word);
            // A word that would pass 0.9 of the height moves to the next ruled line, one
            // lineSpacing further.
            if ((wordWidth + x) > height * 0.9f) {
                y = (int) (y + lineSpacing);
                x = 0;
            }

            for (char character : word.toCharArray()) {
                // characterCount grows only for drawn characters and for each word's trailing
                // space. In STEP2 a character is drawn only once revealedCount has reached that
                // count; in any other state, all characters are drawn.
                if (revealedCount >= characterCount || !animated) {
                    Character c = character;
                    canvas.drawText(c.toString(), x, y, textPaint);
                    x += textPaint.measureText(c.toString());
                    characterCount++;
                }
            }

            canvas.drawText(" ", x, y, textPaint);
            x += textPaint.measureText(" ");
            characterCount++;
        }

        canvas.restore();

        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the same 2.3 to 1 ratio as the front view and ignores the height spec.
        height = (int) (width / 2.3f);
        setMeasuredDimension(width, height);
    }

    public void setAnimationState(InstructionState state) {
        animationState = state;
    }
}
