/*
 * Wraps one content child and swaps it with a loading, empty, error or no-network page. After XML
 * inflation, onFinishInflate checks there is a single child, hides it unless isFirstVisible is
 * set, and calls build. build inflates the four pages, styles them and adds them above the
 * content. setStatus then sets every page's visibility for the chosen state. The setters style
 * those pages and return this so calls can be chained. The reload buttons all forward to one
 * listener. The static Config is shared by every instance. Once setLoadingPage has been called,
 * the custom loading page takes the default one's place.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.tormeno.glt.home.R;

public class ExChangeLoadingLayout extends FrameLayout {
    private Context mContext;

    // 页面资源
    private View loadingPage;//默认加载页面
    private View errorPage;
    private View emptyPage;
    private View networkPage;

    /**
     * The single child declared in XML, captured before build adds the state pages.
     */
    private View contentView;


    // error页面
    private TextView errorText;
    private ImageView errorImg;
    private TextView errorReloadBtn;

    // empty页面
    private TextView emptyText;
    private ImageView emptyImg;
    private TextView emptyBtn;

    // network页面
    private TextView networkText;
    private ImageView networkImg;
    private TextView networkReloadBtn;

    // loading页面(自定义实例化)
    private View defineLoadingPage;

    //首次加载时候是否显示contentView
    private boolean isFirstVisible;

    //页面背景
    private int pageBackground;

    //状态常量声明
    public static final int Success = 0;
    /**
     * Empty and Empty_btn both show the empty page; they differ only in whether its button is
     * shown.
     */
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;
    public static final int Empty_btn = 5;

    /**
     * Lint restricts setStatus arguments to these six values; any other int reaches the default
     * branch.
     */
    @IntDef({Success, Empty, Error, No_Network, Loading, Empty_btn})
    public @interface Flavour {
    }

    private ExChangeLoadingLayout.OnReloadListener listener;

    /**
     * Static, so every instance reads the same loading layout id and loading view when build runs.
     */
    private static ExChangeLoadingLayout.Config mConfig = new ExChangeLoadingLayout.Config();
    /**
     * Last value given to setStatus; it starts at 0, which equals Success, before any call.
     */
    private int state;

    public static class Config {
        int loadingLayoutId;
        View loadingView;
        int backgroundColor;

        public Config() {
            loadingLayoutId = R.layout.widget_loading_page;
            loadingView = null;
            // Holds a color resource id, not a resolved color.
            backgroundColor = R.color.backgroundColor;
        }
    }


    /**
     * Reads no attributes, so isFirstVisible stays false and pageBackground stays 0, a fully
     * transparent color. onFinishInflate does not run for views made in code, so the caller must
     * add the child and call build.
     */
    public ExChangeLoadingLayout(Context context) {
        super(context);
        mContext = context;
    }

    public ExChangeLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // isFirstVisible defaults to false; the page background defaults to the backgroundColor
        // resource, resolved to a color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        isFirstVisible = typedArray.getBoolean(R.styleable.LoadingLayout_isFirstVisible, false);
        pageBackground = typedArray.getColor(R.styleable.LoadingLayout_pageBackground, ContextCompat.getColor(mContext, R.color.backgroundColor));

        // The TypedArray is recycled once all values are read; it is not used after this.
        typedArray.recycle();
    }

    public ExChangeLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyleAttr, 0);
        isFirstVisible = typedArray.getBoolean(R.styleable.LoadingLayout_isFirstVisible, false);
        pageBackground = typedArray.getColor(R.styleable.LoadingLayout_pageBackground, ContextCompat.getColor(mContext, R.color.backgroundColor));

        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs before build adds the pages, so the count covers only children from XML.
        if (getChildCount() > 1) {
            throw new IllegalStateException("LoadingLayout can host only one direct child");
        }

        contentView = getChildAt(0);
        if (!isFirstVisible) {
            // Hidden so the first frame shows the state pages, with loading on top, rather than
            // the content.
            contentView.setVisibility(GONE);
        }

        build();
    }

    public void build() {
        // Covers a layout built in code, where onFinishInflate did not set contentView.
        if (contentView == null) {
            contentView = getChildAt(0);
        }

        // A view supplied through the shared config takes precedence over the config's layout id.
        if (mConfig.loadingView == null) {
            loadingPage = LayoutInflater.from(mContext).inflate(mConfig.loadingLayoutId, null);
        } else {
            loadingPage = mConfig.loadingView;
        }

        //实例化各个状态视图
        errorPage = LayoutInflater.from(mContext).inflate(R.layout.exchange_widget_error_page, null);
        // Inflating with a null parent drops each page root's layout_ attributes; addView later
        // gives them FrameLayout default params, which fill the layout.
        emptyPage = LayoutInflater.from(mContext).inflate(R.layout.exchange_widget_empty_page, null);
        networkPage = LayoutInflater.from(mContext).inflate(R.layout.exchange_widget_nonetwork_page, null);

        // Resets the custom page, so setStatus targets loadingPage until setLoadingPage is called.
        defineLoadingPage = null;

        // pageBackground is applied to all four pages, including a loading view taken from the
        // config.
        loadingPage.setBackgroundColor(pageBackground);
        errorPage.setBackgroundColor(pageBackground);
        emptyPage.setBackgroundColor(pageBackground);
        networkPage.setBackgroundColor(pageBackground);

        errorText = errorPage.findViewById(R.id.error_text);
        emptyText = emptyPage.findViewById(R.id.empty_text);
        networkText = networkPage.findViewById(R.id.no_network_text);

        errorImg = errorPage.findViewById(R.id.error_img);
        emptyImg = emptyPage.findViewById(R.id.empty_img);
        networkImg = networkPage.findViewById(R.id.no_network_img);

        errorReloadBtn = errorPage.findViewById(R.id.error_reload_btn);
        networkReloadBtn = networkPage.findViewById(R.id.no_network_reload_btn);

        emptyBtn = emptyPage.findViewById(R.id.empty_reload_btn);

        // The listener field is read at click time, so setOnReloadListener works before or after
        // build. All three buttons pass the clicked view, so the listener can tell them apart by
        // id.
        errorReloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload(v);
                }
            }
        });
        networkReloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload(v);
                }
            }
        });
        emptyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload(v);
                }
            }
        });

        // Add order sets drawing order, with the loading page on top. Unless first-visible is set,
        // pages start visible, so until the first setStatus all four are shown with loading uppermost.
        addView(networkPage);
        addView(emptyPage);
        addView(errorPage);
        addView(loadingPage);
        // With first-visible set, all pages start hidden, so the content shows alone until
        // setStatus is called.
        if (isFirstVisible) {
            networkPage.setVisibility(GONE);
            emptyPage.setVisibility(GONE);
            errorPage.setVisibility(GONE);
            loadingPage.setVisibility(GONE);
        }
    }

    /**
     * Every branch sets each page explicitly, so the result does not depend on the previous state.
     * Loading visibility goes to the custom page when one is set, otherwise to the default page.
     */
    public void setStatus(@ExChangeLoadingLayout.Flavour int status) {
        state = status;

        switch (this.state) {
            case Success:
                contentView.setVisibility(VISIBLE);
                emptyPage.setVisibility(GONE);
                errorPage.setVisibility(GONE);
                networkPage.setVisibility(GONE);

                if (defineLoadingPage != null) {
                    defineLoadingPage.setVisibility(GONE);
                } else {
                    loadingPage.setVisibility(GONE);
                }
                break;
            case Empty:
                contentView.setVisibility(GONE);
                emptyPage.setVisibility(View.VISIBLE);
                errorPage.setVisibility(GONE);
                networkPage.setVisibility(GONE);

                // Empty hides the empty page's button, while Empty_btn shows it; the rest of the
                // two branches match.
                emptyBtn.setVisibility(GONE);

                if (defineLoadingPage != null) {
                    defineLoadingPage.setVisibility(GONE);
                } else {
                    loadingPage.setVisibility(GONE);
                }

                break;
            case Empty_btn:
                contentView.setVisibility(GONE);
                emptyPage.setVisibility(VISIBLE);
                errorPage.setVisibility(GONE);
                networkPage.setVisibility(GONE);

                emptyBtn.setVisibility(VISIBLE);

                if (defineLoadingPage != null) {
                    defineLoadingPage.setVisibility(GONE);
                } else {
                    loadingPage.setVisibility(GONE);
                }

                break;
            case Error:
                contentView.setVisibility(GONE);
                loadingPage.setVisibility(GONE);
                emptyPage.setVisibility(GONE);
                errorPage.setVisibility(VISIBLE);
                networkPage.setVisibility(GONE);

                if (defineLoadingPage != null) {
                    defineLoadingPage.setVisibility(GONE);
                } else {
                    loadingPage.setVisibility(GONE);
                }
                break;
            case No_Network:
                contentView.setVisibility(GONE);
                loadingPage.setVisibility(GONE);
                emptyPage.setVisibility(GONE);
                errorPage.setVisibility(GONE);
                networkPage.setVisibility(VISIBLE);

                if (defineLoadingPage != null) {
                    defineLoadingPage.setVisibility(GONE);
                } else {
                    loadingPage.setVisibility(GONE);
                }
                break;
            case Loading:
                contentView.setVisibility(GONE);
                emptyPage.setVisibility(GONE);
                errorPage.setVisibility(GONE);
                networkPage.setVisibility(GONE);

                if (defineLoadingPage != null) {
                    defineLoadingPage.setVisibility(VISIBLE);
                } else {
                    loadingPage.setVisibility(VISIBLE);
                }
                break;
            // An unknown value is still stored in state but changes no visibility.
            default:
                break;
        }
    }


    public int getStatus() {
        return state;
    }


    /**
     * These setters use views found in build, so they can only be called after build has run.
     */
    public ExChangeLoadingLayout setEmptyText(String text) {
        emptyText.setText(text);
        return this;
    }

    public ExChangeLoadingLayout setErrorText(String text) {
        errorText.setText(text);
        return this;
    }

    public ExChangeLoadingLayout setNoNetworkText(String text) {
        networkText.setText(text);
        return this;
    }

    public ExChangeLoadingLayout setEmptyImage(@DrawableRes int resId) {
        emptyImg.setImageResource(resId);
        return this;
    }

    public ExChangeLoadingLayout setErrorImage(@DrawableRes int resId) {
        errorImg.setImageResource(resId);
        return this;
    }


    public ExChangeLoadingLayout setNoNetworkImage(@DrawableRes int resId) {
        networkImg.setImageResource(resId);
        return this;
    }

    public ExChangeLoadingLayout setEmptyTextSize(int size) {
        emptyText.setTextSize(size);
        return this;
    }

    public ExChangeLoadingLayout setErrorTextSize(int size) {
        errorText.setTextSize(size);
        return this;
    }

    public ExChangeLoadingLayout setNoNetworkTextSize(int size) {
        networkText.setTextSize(size);
        return this;
    }


    /**
     * false means GONE rather than INVISIBLE, so the image also gives up its layout space.
     */
    public ExChangeLoadingLayout setEmptyImageVisible(boolean visible) {
        if (visible) {
            emptyImg.setVisibility(VISIBLE);
        } else {
            emptyImg.setVisibility(GONE);
        }
        return this;
    }

    public ExChangeLoadingLayout setErrorImageVisible(boolean visible) {
        if (visible) {
            errorImg.setVisibility(VISIBLE);
        } else {
            errorImg.setVisibility(GONE);
        }
        return this;
    }


    public ExChangeLoadingLayout setNoNetworkImageVisible(boolean visible) {
        if (visible) {
            networkImg.setVisibility(VISIBLE);
        } else {
            networkImg.setVisibility(GONE);
        }
        return this;
    }

    /**
     * The reload-button setters style the error and no-network buttons only; the empty page's
     * button keeps its layout styling.
     */
    public ExChangeLoadingLayout setReloadButtonText(String text) {
        errorReloadBtn.setText(text);
        networkReloadBtn.setText(text);
        return this;
    }

    public ExChangeLoadingLayout setReloadButtonTextSize(int size) {
        errorReloadBtn.setTextSize(size);
        networkReloadBtn.setTextSize(size);
        return this;
    }

    /**
     * Takes a color resource id and resolves it through the context for each button.
     */
    public ExChangeLoadingLayout setReloadButtonTextColor(@ColorRes int id) {
        errorReloadBtn.setTextColor(ContextCompat.getColor(mContext, id));
        networkReloadBtn.setTextColor(ContextCompat.getColor(mContext, id));
        return this;
    }

    public ExChangeLoadingLayout setReloadButtonBackgroundResource(@DrawableRes int resid) {
        errorReloadBtn.setBackgroundResource(resid);
        networkReloadBtn.setBackgroundResource(resid);
        return this;
    }


    public ExChangeLoadingLayout setOnReloadListener(ExChangeLoadingLayout.OnReloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 自定义loadingPage(View)
     */
    public ExChangeLoadingLayout setLoadingPage(View loadingView) {

        // Removes the previously set custom page, so repeated calls leave only the newest one in
        // the layout.
        removeView(defineLoadingPage);
        this.defineLoadingPage = loadingView;

        //移除布局文件中的loadingPage
        removeView(loadingPage);

        //添加自定义loadingPage
        defineLoadingPage.setVisibility(View.GONE);
        // Added last, so it is drawn above the other state pages.
        addView(loadingView);
        return this;
    }

    /**
     * 自定义loadingPage(layoutResId)
     */
    public ExChangeLoadingLayout setLoadingPage(@LayoutRes int layoutResId) {

        //移除布局文件中的loadingPage
        removeView(loadingPage);

        //添加自定义loadingPage
        View view = LayoutInflater.from(mContext).inflate(layoutResId, null);
        // Same replacement as the View overload, after inflating the layout with a null parent.
        removeView(defineLoadingPage);
        defineLoadingPage = view;
        defineLoadingPage.setVisibility(View.GONE);
        addView(defineLoadingPage);
        return this;
    }

    /**
     * Takes a color resource id and overrides pageBackground. It colors the custom loading page if
     * one is set, otherwise the default one, and always colors the other three pages.
     */
    public ExChangeLoadingLayout setDefineBackgroundColor(@ColorRes int color) {
        if (defineLoadingPage == null) {
            loadingPage.setBackgroundColor(ContextCompat.getColor(mContext, color));
        } else {
            defineLoadingPage.setBackgroundColor(ContextCompat.getColor(mContext, color));
        }

        errorPage.setBackgroundColor(ContextCompat.getColor(mContext, color));
        emptyPage.setBackgroundColor(ContextCompat.getColor(mContext, color));
        networkPage.setBackgroundColor(ContextCompat.getColor(mContext, color));

        return this;
    }


    /**
     * Null until setLoadingPage is called.
     */
    public View getLoadingPage() {
        return defineLoadingPage;
    }

    /**
     * The page made in build; it is still returned after setLoadingPage has removed it from the
     * layout.
     */
    public View getGlobalLoadingPage() {
        return loadingPage;
    }


    public interface OnReloadListener {
        void onReload(View v);
    }
}
