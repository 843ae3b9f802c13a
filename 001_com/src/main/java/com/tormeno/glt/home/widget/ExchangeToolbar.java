/*
 * A toolbar made of a start slot, a centred title, an end slot and a bottom divider, each slot
 * showing either text or an icon. The constructor copies XML attributes into fields, then inflates
 * the layout and finds the child views. When the toolbar is attached, initDefaultView pushes that
 * stored state into the views and wires the click listeners. Chained setters after that update a
 * field and apply it to its view at once. Clicks on the start slot, the end slot or the title
 * reach one listener, with an ItemType telling which part was hit.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.tormeno.glt.home.R;

/**
 * Implements OnClickListener itself, so a single onClick can tell the start slot, end slot and
 * title apart by view id.
 */
public class ExchangeToolbar extends RelativeLayout implements View.OnClickListener {

    // 默认颜色
    public static final int DEF_MENU_TEXT_SIZE = 14;
    /**
     * A six-digit colour string parses as fully opaque, so the default white has alpha 0xFF.
     */
    public static final int COLOR_WHITE = Color.parseColor("#FFFFFF");
    public static final int COLOR_DIVIDER = Color.parseColor("#FFE5E5E5");
    // 默认字号大小
    public static final int DEF_TITLE_TEXT_SIZE = 16;
    // 布局组件
    private ImageView mStartImageView, mEndImageView;
    private TextView mTitleTextView, mStartTextView, mEndTextView;
    private View dividerView;
    private RelativeLayout mRootLayout, mStartLayout, mEndLayout;
    // 标题文字
    private String mTitle = null;
    // 开始功能文字
    private String mStartText = null;
    // 结束功能文字
    private String mEndText = null;
    // 开始功能图标
    private Drawable mStartDrawable = null;
    // 结束功能图标
    private Drawable mEndDrawable = null;
    // Toolbar背景图
    private Drawable mBackgroundDrawable = null;
    // 开始功能文字颜色
    private int mStartTextColor = COLOR_WHITE;
    // 结束功能文字颜色
    private int mEndTextColor = COLOR_WHITE;
    // 标题文字颜色
    private int mTitleTextColor = COLOR_WHITE;
    // Item事件监听器
    private OnToolbarItemClickListener mListener = null;
    // 结束功能文字大小
    private int mEndTextSize = DEF_MENU_TEXT_SIZE;
    // 开始功能文字大小
    private int mStartTextSize = DEF_MENU_TEXT_SIZE;
    // 标题文字大小
    private int mTitleTextSize = DEF_TITLE_TEXT_SIZE;
    // 下侧线颜色
    private int mDividerColor = COLOR_DIVIDER;
    // 下侧线是否可见
    private boolean mDividerVisible = false;

    /**
     * Attributes are read into fields before inflation. This order works because applyStyle
     * touches no child view, but every apply method needs initView to have found the children
     * first.
     */
    public ExchangeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(attrs);
        initView();
    }

    public ExchangeToolbar(Context context) {
        // Passing null attrs makes applyStyle return at once, so every field keeps its declared
        // default.
        this(context, null);
    }

    public ExchangeToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化布局文件
     */
    private void initView() {
        // Inflating with attachToRoot true adds the layout's views as children of this toolbar, so
        // findViewById on this view finds them straight after.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar, this, true);
        findView();
    }

    /**
     * Attached to Window
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // State is pushed into the views on every attach, not only the first. Values set through
        // setters before attaching are applied again here under initDefaultView's own precedence
        // rules.
        initDefaultView();
    }

    /**
     * 初始化控件
     */
    private void initDefaultView() {
        // Click listeners are set only here, so no click is reported before the toolbar has been
        // attached once.
        mStartLayout.setOnClickListener(this);
        mEndLayout.setOnClickListener(this);
        mTitleTextView.setOnClickListener(this);

        if (mBackgroundDrawable != null) {
            applyBackground();
        }
        // In the start slot, text wins over an icon: when text is set, the drawable is never
        // applied. With neither set, a default drawable from R.mipmap.row_left_white is stored,
        // which also lets onClick report the start slot from then on.
        if (mStartText != null) {
            applyStartText();
            applyStartTextSize();
            applyStartTextColor();
        } else {
            if (mStartDrawable == null) {
                mStartDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.row_left_white);
            }
            applyStartDrawable();
        }
        // The end slot resolves the other way. Text is applied first and the icon after, and
        // applyEndDrawable hides the text view, so with both set the icon shows. Example:
        // endText("Save") and then endIcon(x) before attach end with the icon.
        if (mEndText != null) {
            applyEndText();
            applyEndTextColor();
            applyEndTextSize();
        }
        if (mEndDrawable != null) {
            applyEndDrawable();
        }
        // With no title set, the title colour and size from the layout stay in place until
        // titleTextColor or titleTextSize is called.
        if (mTitle != null) {
            applyTitle();
            applyTitleTextColor();
            applyTitleTextSize();
        }
        // Divider state is always applied, so with the default mDividerVisible false the divider
        // starts GONE.
        applyDividerVisible();
        applyDividerColor();
    }

    /**
     * InflaterFinish
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up after inflation. Every apply method needs them, so setters and the
        // attach step must not run before inflation has finished.
        findView();
    }


    /**
     * 绑定ID
     */
    private void findView() {
        // Runs from initView after inflation and again from onFinishInflate when built from XML;
        // the second lookup just reassigns the same children.
        mRootLayout = findViewById(R.id.toolbarRootLayout);
        mStartLayout = findViewById(R.id.toolbarStartLayout);
        mEndLayout = findViewById(R.id.toolbarEndLayout);
        mStartTextView = findViewById(R.id.toolbarStartTextView);
        mStartImageView = findViewById(R.id.toolbarStartImageView);
        mEndTextView = findViewById(R.id.toolbarEndTextView);
        mEndImageView = findViewById(R.id.toolbarEndImageView);
        mTitleTextView = findViewById(R.id.toolbarTitleTextView);
        dividerView = findViewById(R.id.toolbarDividerView);
    }

    private void applyStyle(AttributeSet attrs) {
        if (attrs == null) return;
        // An attribute left out keeps the value the field already holds.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExchangeToolbar);
        // getString and getDrawable give null for an absent attribute, and initDefaultView treats
        // null as "not set".
        mTitle = ta.getString(R.styleable.ExchangeToolbar_tb_title);
        mStartText = ta.getString(R.styleable.ExchangeToolbar_tb_startText);
        mEndText = ta.getString(R.styleable.ExchangeToolbar_tb_endText);
        mStartDrawable = ta.getDrawable(R.styleable.ExchangeToolbar_tb_startDrawable);
        mEndDrawable = ta.getDrawable(R.styleable.ExchangeToolbar_tb_endDrawable);
        mBackgroundDrawable = ta.getDrawable(R.styleable.ExchangeToolbar_tb_background);
        mStartTextColor = ta.getColor(R.styleable.ExchangeToolbar_tb_startTextColor, this.mStartTextColor);
        mEndTextColor = ta.getColor(R.styleable.ExchangeToolbar_tb_endTextColor, this.mEndTextColor);
        mTitleTextColor = ta.getColor(R.styleable.ExchangeToolbar_tb_titleTextColor, this.mTitleTextColor);
        mDividerColor = ta.getColor(R.styleable.ExchangeToolbar_tb_dividerColor, this.mDividerColor);
        mDividerVisible = ta.getBoolean(R.styleable.ExchangeToolbar_tb_dividerVisible, mDividerVisible);
        float density = getResources().getDisplayMetrics().density;
        // getDimension returns pixels, and dividing by density stores the size as dp. Example:
        // density 3 and 18dp give 54 px, and 54 / 3 = 18. An sp value also carries the font scale:
        // 14sp at density 2 with scale 1.3 is 36.4 px, stored as 18. When the attribute is absent,
        // the default 14 * density divides back to 14.
        mEndTextSize = Math.round(ta.getDimension(R.styleable.ExchangeToolbar_tb_endTextSize, this.mEndTextSize * density) / density);
        mStartTextSize = Math.round(ta.getDimension(R.styleable.ExchangeToolbar_tb_startTextSize, this.mStartTextSize * density) / density);
        mTitleTextSize = Math.round(ta.getDimension(R.styleable.ExchangeToolbar_tb_titleTextSize, this.mTitleTextSize * density) / density);
        // The TypedArray is handed back for reuse here, so nothing may read from ta after this
        // line.
        ta.recycle();
    }

    /**
     * OnClick
     * 按下事件
     *
     * @param v
     */
    public void onClick(View v) {
        // With no listener every click is dropped, the title's included.
        if (mListener == null) return;
        switch (v.getId()) {
            case R.id.toolbarStartLayout:
                // A start slot with neither an icon nor text reports nothing. After attach the
                // stored default drawable normally keeps this check from returning.
                if (mStartDrawable == null && mStartText == null) {
                    return;
                }
                mListener.onToolbarItemClicked(v, ItemType.START);
                break;
            case R.id.toolbarEndLayout:
                if (mEndDrawable == null && mEndText == null) {
                    return;
                }
                mListener.onToolbarItemClicked(v, ItemType.END);
                break;
            // The title is reported whether or not any title text has been set.
            case R.id.toolbarTitleTextView:
                mListener.onToolbarItemClicked(v, ItemType.TITLE);
                break;
        }
    }

    /**
     * 设置OnClick事件监听器
     *
     * @param listener
     * @return
     */
    public ExchangeToolbar listener(OnToolbarItemClickListener listener) {
        // Setters return this so calls can be chained, for example toolbar.title(t).listener(l).
        mListener = listener;
        return this;
    }

    /**
     * 设置标题文字大小
     *
     * @param textSize
     * @return
     */
    public ExchangeToolbar titleTextSize(int textSize) {
        // Each setter stores the value and pushes it to its view at once. The views exist from
        // construction, so this works before attach too, and the attach step may apply the stored
        // value again.
        mTitleTextSize = textSize;
        applyTitleTextSize();
        return this;
    }

    /**
     * 设置开始功能文字大小
     *
     * @param textSize
     * @return
     */
    public ExchangeToolbar startTextSize(int textSize) {
        mStartTextSize = textSize;
        applyStartTextSize();
        return this;
    }

    /**
     * 设置结束功能文字大小
     *
     * @param textSize
     * @return
     */
    public ExchangeToolbar endTextSize(int textSize) {
        mEndTextSize = textSize;
        applyEndTextSize();
        return this;
    }

    /**
     * 设置Toolbar背景图片
     *
     * @param background
     * @return
     */
    public ExchangeToolbar background(Drawable background) {
        mBackgroundDrawable = background;
        applyBackground();
        return this;
    }

    /**
     * 设置Toolbar背景图片
     *
     * @param resId
     * @return
     */
    public ExchangeToolbar background(@DrawableRes int resId) {
        mBackgroundDrawable = getContext().getDrawable(resId);
        applyBackground();
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param color
     * @return
     */
    public ExchangeToolbar backgroundColor(@ColorInt int color) {
        // A plain colour is wrapped in a ColorDrawable so it goes through the same background
        // field and apply method as an image.
        mBackgroundDrawable = new ColorDrawable(color);
        applyBackground();
        return this;
    }

    /**
     * 设置结束功能文字颜色
     *
     * @param color
     * @return
     */
    public ExchangeToolbar endTextColor(@ColorInt int color) {
        mEndTextColor = color;
        applyEndTextColor();
        return this;
    }

    /**
     * 设置开始功能文字颜色
     *
     * @param color
     * @return
     */
    public ExchangeToolbar startTextColor(@ColorInt int color) {
        mStartTextColor = color;
        applyStartTextColor();
        return this;
    }

    /**
     * 设置标题文字颜色
     *
     * @param color
     * @return
     */
    public ExchangeToolbar titleTextColor(@ColorInt int color) {
        mTitleTextColor = color;
        applyTitleTextColor();
        return this;
    }

    /**
     * 设置开始功能图标图片
     *
     * @param icon
     * @return
     */
    public ExchangeToolbar startIcon(Drawable icon) {
        // Showing an icon hides the start text view, so within a slot the last icon or text call
        // wins until the next attach. That attach re-applies by its own rules: startText followed
        // by startIcon before attach still ends with the text showing.
        mStartDrawable = icon;
        applyStartDrawable();
        return this;
    }

    /**
     * 设置开始功能图标图片
     *
     * @param icon
     * @return
     */
    public ExchangeToolbar startIcon(@DrawableRes int icon) {
        mStartDrawable = ContextCompat.getDrawable(getContext(), icon);
        applyStartDrawable();
        return this;
    }

    /**
     * 设置结束功能图标图片
     *
     * @param icon
     * @return
     */
    public ExchangeToolbar endIcon(Drawable icon) {
        mEndDrawable = icon;
        applyEndDrawable();
        return this;
    }

    /**
     * 设置结束功能图标图片
     *
     * @param icon
     * @return
     */
    public ExchangeToolbar endIcon(@DrawableRes int icon) {
        mEndDrawable = ContextCompat.getDrawable(getContext(), icon);
        applyEndDrawable();
        return this;
    }

    /**
     * 设置结束文字
     *
     * @param text
     * @return
     */
    public ExchangeToolbar endText(String text) {
        mEndText = text;
        applyEndText();
        return this;
    }

    /**
     * 设置结束文字
     *
     * @param strId
     * @return
     */
    public ExchangeToolbar endText(@StringRes int strId) {
        mEndText = getContext().getString(strId);
        applyEndText();
        return this;
    }

    /**
     * 设置开始功能文字
     *
     * @param text
     * @return
     */
    public ExchangeToolbar startText(String text) {
        // Only the text and its visibility change here; the start text view keeps whatever size
        // and colour were last applied to it.
        mStartText = text;
        applyStartText();
        return this;
    }

    /**
     * 设置开始功能文字
     *
     * @param strId
     * @return
     */
    public ExchangeToolbar startText(@StringRes int strId) {
        mStartText = getContext().getString(strId);
        applyStartText();
        return this;
    }

    /**
     * 设置标题文字
     *
     * @param title
     * @return
     */
    public ExchangeToolbar title(String title) {
        mTitle = title;
        applyTitle();
        return this;
    }

    /**
     * 下侧线颜色
     *
     * @param mDividerColor
     * @return
     */
    public ExchangeToolbar dividerColor(int mDividerColor) {
        this.mDividerColor = mDividerColor;
        applyDividerColor();
        return this;
    }

    /**
     * 下侧线是否可见
     *
     * @param mDividerVisible
     * @return
     */
    public ExchangeToolbar dividerVisible(boolean mDividerVisible) {
        this.mDividerVisible = mDividerVisible;
        applyDividerVisible();
        return this;
    }

    private void applyStartDrawable() {
        mStartImageView.setVisibility(VISIBLE);
        mStartImageView.setImageDrawable(mStartDrawable);
        mStartTextView.setVisibility(GONE);
    }

    private void applyTitleTextColor() {
        mTitleTextView.setTextColor(mTitleTextColor);
    }

    private void applyStartTextColor() {
        mStartTextView.setTextColor(mStartTextColor);
    }

    private void applyTitleTextSize() {
        // The unit is dip, so sizes ignore the user's font size setting; titleTextSize(16) draws
        // at 16dp.
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleTextSize);
    }

    private void applyEndTextSize() {
        mEndTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mEndTextSize);
    }

    private void applyStartTextSize() {
        mStartTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mStartTextSize);
    }

    private void applyBackground() {
        mRootLayout.setBackground(mBackgroundDrawable);
    }

    private void applyEndTextColor() {
        mEndTextView.setTextColor(mEndTextColor);
    }

    private void applyEndDrawable() {
        mEndImageView.setImageDrawable(mEndDrawable);
        mEndImageView.setVisibility(VISIBLE);
        mEndTextView.setVisibility(GONE);
    }

    private void applyTitle() {
        mTitleTextView.setText(mTitle);
    }

    private void applyEndText() {
        mEndTextView.setText(mEndText);
        mEndTextView.setVisibility(VISIBLE);
        mEndImageView.setVisibility(GONE);
    }

    private void applyStartText() {
        mStartTextView.setText(mStartText);
        mStartTextView.setVisibility(VISIBLE);
        mStartImageView.setVisibility(GONE);
    }

    private void applyDividerColor() {
        dividerView.setBackgroundColor(mDividerColor);
    }

    private void applyDividerVisible() {
        // GONE rather than INVISIBLE, so a hidden divider takes no room in the layout.
        dividerView.setVisibility(mDividerVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The getters return the stored fields, not values read back from the views.
     */
    public int endTextSize() {
        return mEndTextSize;
    }

    public int startTextSize() {
        return mStartTextSize;
    }

    public int titleTextSize() {
        return mTitleTextSize;
    }

    public String endText() {
        return mEndText;
    }

    public String title() {
        return mTitle;
    }

    public String startText() {
        return mStartText;
    }

    /**
     * The returned views are live children, so changes made on them directly are overwritten when
     * the matching apply method runs again, for example on the next attach.
     */
    public TextView titleTextView() {
        return mTitleTextView;
    }

    public TextView startTextView() {
        return mStartTextView;
    }

    public TextView endTextView() {
        return mEndTextView;
    }

    public int dividerColor() {
        return mDividerColor;
    }

    public boolean dividerVisible() {
        return mDividerVisible;
    }


    public interface OnToolbarItemClickListener {
        /**
         * item is the view that was clicked: the start layout, the end layout or the title
         * TextView.
         */
        void onToolbarItemClicked(View item, ItemType type);
    }

    public enum ItemType {
        TITLE,
        START,
        END,
    }

}
