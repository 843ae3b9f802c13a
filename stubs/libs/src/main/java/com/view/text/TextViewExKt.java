// Stand-in for TextViewEx (com.view.text, a Kotlin extension the project calls as TextViewExKt): puts a rounded,
// coloured text tag before a TextView's text.
package com.view.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.view.text.config.TagConfig;

public final class TextViewExKt {

    private TextViewExKt() {
    }

    public static TextView addTag(TextView textView, TagConfig config) {
        SpannableStringBuilder text = new SpannableStringBuilder(config.getText());
        text.setSpan(new TagSpan(config, textView.getResources().getDisplayMetrics()), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(textView.getText());
        textView.setText(text);
        return textView;
    }

    /** Draws the tag text on its background in place of the characters it covers. */
    private static class TagSpan extends ReplacementSpan {
        private final TagConfig config;
        private final float density;
        private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TagSpan(TagConfig config, DisplayMetrics metrics) {
            this.config = config;
            this.density = metrics.density;
            tagPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.getTextSize(), metrics));
        }

        private float textWidth() {
            return tagPaint.measureText(config.getText());
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(textWidth() + (config.getLeftPadding() + config.getRightPadding() + config.getMarginRight()) * density);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint.FontMetrics fm = tagPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            float height = textHeight + (config.getTopPadding() + config.getBottomPadding()) * density;
            float width = textWidth() + (config.getLeftPadding() + config.getRightPadding()) * density;
            // centred on the line's text
            Paint.FontMetrics lineFm = paint.getFontMetrics();
            float centre = y + (lineFm.ascent + lineFm.descent) / 2;
            RectF rect = new RectF(x, centre - height / 2, x + width, centre + height / 2);
            float radius = config.getRadius() * density;
            tagPaint.setColor(config.getBackgroundColor());
            canvas.drawRoundRect(rect, radius, radius, tagPaint);
            tagPaint.setColor(config.getTextColor());
            canvas.drawText(config.getText(), x + config.getLeftPadding() * density, centre - (fm.ascent + fm.descent) / 2, tagPaint);
        }
    }
}
