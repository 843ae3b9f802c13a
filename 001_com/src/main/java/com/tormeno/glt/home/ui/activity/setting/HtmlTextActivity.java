/*
 * Shows a fixed HTML text, including a remote image, in an HtmlTextView once the activity's layout
 * is set.
 */
package com.tormeno.glt.home.ui.activity.setting;

import butterknife.BindView;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HtmlTextActivity extends BaseActivity {


    @BindView(R.id.text)
    HtmlTextView text;

    /**
     * Fixed markup: the same numbered reading list appears twice, separated by blank lines from
     * <br /> tags, followed by an <img> tag with an HTTP source.
     */
    String html = "必读： <br /> " +
            " 1.《猜猜我有多爱你》（绘本）<br /> " +
            " 2.《逃家小兔》 <br /> " +
            " 3.《我爱我爸爸》（绘本） <br /> " +
            " 4.《红鞋子》 <br /> " +
            " 5.《爷爷一定有办法》 <br /> " +
            " 6.《安徒生童话选》（拼音读物或绘本） <br /> " +
            " 7.《格林童话选》<br /> " +
            " <br /> " +
            " <br /> " +
            " 必读： <br /> " +
            " 1.《猜猜我有多爱你》（绘本） <br /> " +
            " 2.《逃家小兔》 <br /> " +
            " 3.《我爱我爸爸》（绘本） <br /> " +
            " 4.《红鞋子》 <br /> " +
            " 5.《爷爷一定有办法》 <br /> " +
            " 6.《安徒生童话选》（拼音读物或绘本） <br /> " +
            " 7.《格林童话选》<br />" +
            "<img src=\"http://5b0988e595225.cdn.sohucs.com/images/20180626/aac86cb975f646beacebe2415635a213.jpeg\" />" +
            "<br />";




    @Override
    public int getContentView() {
        return R.layout.activity_html;
    }

    @Override
    public void initView() {
        // HtmlHttpImageGetter fetches each <img> source over HTTP and draws it into this view, so
        // the image depends on network access.
        text.setHtml(html, new HtmlHttpImageGetter(text));
    }

}
