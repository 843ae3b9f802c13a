// Stand-in for HtmlTextView 4.x (org.sufficientlysecure.htmltextview): told of a tap on a link; true means handled,
// false lets the view open the link.
package org.sufficientlysecure.htmltextview;

import android.view.View;

public interface OnClickATagListener {
    boolean onClick(View widget, String spannedText, String href);
}
