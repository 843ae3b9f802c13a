// Stand-in for HtmlTextView 4.x (org.sufficientlysecure.htmltextview): a TextView that shows HTML, its images
// through the given ImageGetter, its links tappable and reported to an OnClickATagListener.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    private OnClickATagListener onClickATagListener;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnClickATagListener(OnClickATagListener onClickATagListener) {
        this.onClickATagListener = onClickATagListener;
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span), end = text.getSpanEnd(span), flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new ATagSpan(span.getURL(), text.subSequence(start, end).toString()), start, end, flags);
        }
        // paragraphs leave blank lines at the end
        int length = text.length();
        while (length > 0 && Character.isWhitespace(text.charAt(length - 1))) length--;
        text.delete(length, text.length());
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    /** A link that asks the listener first and opens the address when the listener leaves it. */
    private class ATagSpan extends URLSpan {
        private final String spannedText;

        ATagSpan(String url, String spannedText) {
            super(url);
            this.spannedText = spannedText;
        }

        @Override
        public void onClick(View widget) {
            if (onClickATagListener != null && onClickATagListener.onClick(widget, spannedText, getURL())) return;
            super.onClick(widget);
        }
    }
}
