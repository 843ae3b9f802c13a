/*
 * Wraps one content child in a FrameLayout and stacks four status pages over it (network, empty,
 * error and loading), so a screen can switch between its content and those pages with setStatus.
 * onFinishInflate captures the child and calls build(), which inflates the pages, styles them from
 * the static Config shared by all instances and adds them on top. setStatus and the per-instance
 * setters use those page fields, so they must run after build(). Reload buttons forward clicks to
 * an OnReloadListener. setLoadingPage can swap in a custom loading page, which setStatus then
 * toggles in place of the global one.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.utils.SpUtils;

import java.lang.ref.WeakReference;

public class LoadingLayout extends FrameLayout {

    /**
     * Status codes accepted by setStatus; any other value is still stored in state but changes no
     * visibility.
     */
    public static final int Success  = 0;
    public static final int Empty    = 1;
    public static final int Error    = 2;
    public static final int No_Network  = 3;
    public static final int Loading  = 4;
    /**
     * Last value passed to setStatus and returned by getStatus; it stays 0 (Success) until the
     * first call, even while the pages are showing after inflation.
     */
    private int state;

    private View loadingPage;
    private View errorPage;
    private View emptyPage;
    /**
     * Custom loading page installed by setLoadingPage; while non-null, setStatus and the handler
     * toggle it instead of loadingPage.
     */
    private View defineLoadingPage;
    private View networkPage;

    /**
     * The single XML child, made visible only by the Success status or by a handler message.
     */
    private View contentView;

    private TextView errorReloadBtn;
    private TextView networkReloadBtn;
    private TextView errorText;
    private TextView emptyText;
    private TextView networkText;

    private LottieAnimationView emptyImg;
    private ImageView errorImg;
    private ImageView networkImg;
    private LottieAnimationView loadingImg;

    /**
     * True shows the content and hides every status page right after inflation; false hides the
     * content and leaves all pages visible until the first setStatus call.
     */
    private boolean isFirstVisible;
    /**
     * A resolved color int applied to the four pages in build(), as opposed to the color resource
     * ids taken by setDefineBackgroundColor and Config.
     */
    private int pageBackground;
    private Context mContext;

    private OnReloadListener listener;
    /**
     * Created when the class is initialized, so its field defaults, including the
     * SpUtils.getStyle() checks and the MyApp strings, are read once; later changes reach only
     * layouts that run build() afterwards.
     */
    private static Config mConfig = new Config();

    WeakHandler handler = new WeakHandler(this);

    /**
     * Called from either reload button, with the clicked button as the argument.
     */
    public interface OnReloadListener {
        void onReload(View v);
    }

    //Handler结合弱引用，避免产生内存泄漏
    static class WeakHandler extends Handler {
        private WeakReference<LoadingLayout> weakLoadingLayout;
        public WeakHandler(LoadingLayout loadingLayout) {
            weakLoadingLayout = new WeakReference<>(loadingLayout);
        }
        @Override
        public void handleMessage(Message msg) {
            // Once the layout has been garbage collected the message is dropped.
            if (weakLoadingLayout!=null && weakLoadingLayout.get()!=null) {
                LoadingLayout loadingLayout = weakLoadingLayout.get();
                // The pages exist only after build(), so a message that arrives earlier does
                // nothing.
                if (loadingLayout.contentView == null || loadingLayout.emptyPage == null
                        || loadingLayout.errorPage == null || loadingLayout.networkPage == null  || loadingLayout.loadingPage == null) {
                    return;
                }
                // Gives the same visibility as setStatus(Success), but leaves state unchanged and
                // reads nothing from the message.
                loadingLayout.contentView.setVisibility(VISIBLE);
                loadingLayout.emptyPage.setVisibility(GONE);
                loadingLayout.errorPage.setVisibility(GONE);
                loadingLayout.networkPage.setVisibility(GONE);
                if (loadingLayout.defineLoadingPage != null) {
                    loadingLayout.defineLoadingPage.setVisibility(GONE);
                } else {
                    loadingLayout.loadingPage.setVisibility(GONE);
                }
            }
            super.handleMessage(msg);
        }
    }

    public @interface Flavour{}


    /**
     * Only this constructor reads the attributes: the first-visible flag (default false) and the
     * page background (default white). The other constructors leave the
     * background at 0, which is fully transparent.
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The TypedArray must be recycled after its values are read, as done below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        isFirstVisible = typedArray.getBoolean(R.styleable.LoadingLayout_isFirstVisible,false);
        pageBackground = typedArray.getColor(R.styleable.LoadingLayout_pageBackground, ContextCompat.getColor(mContext,R.color.white));
        typedArray.recycle();
    }

    /**
     * isFirstVisible stays false here. A layout created in code instead of inflated never gets
     * onFinishInflate, so build() is not run for it automatically.
     */
    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public LoadingLayout(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Runs after the XML children are attached, which is why the content child can be captured
     * here and the pages added above it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //只能包含一个子视图，作为成功的界面，其他的error、empty视图将被添加到此
        if (getChildCount() > 1) {
            throw new IllegalStateException("LoadingLayout can host only one direct child");
        }
        contentView = getChildAt(0);
        if (!isFirstVisible) {
            contentView.setVisibility(GONE);
        }
        // The pages are added after the content, so they draw over it in the FrameLayout.
        build();
    }

    /**
     * Inflates the four pages, styles them from mConfig, wires the reload buttons and adds the
     * pages as children. Each call inflates and adds a new set and repoints the fields at it, so
     * changes made through the instance setters are lost.
     */
    public void build() {
        if (mConfig.loadingView == null) {
            // With a null parent the layout's root params are dropped, so addView later gives each
            // page FrameLayout's default MATCH_PARENT size.
            loadingPage = LayoutInflater.from(mContext).inflate(mConfig.loadingLayoutId, null);
        } else {
            // A View can have only one parent, so a loadingView set in Config can be attached to
            // only one LoadingLayout at a time.
            loadingPage = mConfig.loadingView;
        }

        // The error layout comes from the shared Config's errorLayoutId.
        errorPage
                =
                LayoutInflater.from(mContext).inflate(mConfig.errorLayoutId, null);
        emptyPage =
                LayoutInflater.from(mContext).inflate(R.layout.widget_empty_page, null);
        networkPage = LayoutInflater.from(mContext).inflate(R.layout.widget_nonetwork_page, null);
        // Resets any custom loading page, so status switches fall back to loadingPage.
        defineLoadingPage = null;
        loadingPage.setBackgroundColor(pageBackground);
        errorPage.setBackgroundColor(pageBackground);
        emptyPage.setBackgroundColor(pageBackground);
        networkPage.setBackgroundColor(pageBackground);

        // These ids must exist in every layout used here, including the error layout chosen in
        // Config; a missing id leaves the field null and the setup calls below then throw.
        errorText = errorPage.findViewById(R.id.error_text);
        emptyText = emptyPage.findViewById(R.id.empty_text);
        networkText = networkPage.findViewById(R.id.no_network_text);

        errorImg = errorPage.findViewById(R.id.error_img);
        emptyImg = emptyPage.findViewById(R.id.empty_img);
        networkImg = networkPage.findViewById(R.id.no_network_img);
        loadingImg = loadingPage.findViewById(R.id.lottieAnimationView);
        errorReloadBtn = errorPage.findViewById(R.id.error_reload_btn);
        networkReloadBtn = networkPage.findViewById(R.id.no_network_reload_btn);

        // The error button switches to Loading and calls the listener only when a listener is set,
        // so the listener runs with the loading page already showing.
        errorReloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null) {
                    setStatus(Loading);
                    listener.onReload(v);
                }
            }
        });
        // Unlike the error button, this one leaves the status unchanged before calling the
        // listener.
        networkReloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null) {
                    listener.onReload(v);
                }
            }
        });

        errorText.setText(mConfig.errorStr);
        emptyText.setText(mConfig.emptyStr);
        networkText.setText(mConfig.networkStr);

        errorText.setTextSize(mConfig.tipTextSize);
        emptyText.setTextSize(mConfig.tipTextSize);
        networkText.setTextSize(mConfig.tipTextSize);

        // tipTextColor is a color resource id, resolved here through ContextCompat.
        errorText.setTextColor(ContextCompat.getColor(mContext, mConfig.tipTextColor));
        emptyText.setTextColor(ContextCompat.getColor(mContext, mConfig.tipTextColor));
        networkText.setTextColor(ContextCompat.getColor(mContext, mConfig.tipTextColor));

        // Glide loads the resource ids into these two images; the empty image is not set from
        // Config and keeps what its layout defines.
        Glide.with(getContext()).load(mConfig.errorImgId).into(errorImg);
        Glide.with(getContext()).load(mConfig.networkImgId).into(networkImg);

        errorReloadBtn.setBackgroundResource(mConfig.reloadBtnId);
        networkReloadBtn.setBackgroundResource(mConfig.reloadBtnId);

        errorReloadBtn.setText(mConfig.reloadBtnStr);
        networkReloadBtn.setText(mConfig.reloadBtnStr);

        // TextView.setTextSize(float) treats these values as scaled pixels (sp).
        errorReloadBtn.setTextSize(mConfig.buttonTextSize);
        networkReloadBtn.setTextSize(mConfig.buttonTextSize);

        errorReloadBtn.setTextColor(ContextCompat.getColor(mContext, mConfig.buttonTextColor));
        networkReloadBtn.setTextColor(ContextCompat.getColor(mContext, mConfig.buttonTextColor));
        // -1 keeps the size given by the button's layout; any other value is taken as dp and
        // converted by SizeUtils.dp2px.
        if (mConfig.buttonHeight != -1) {
            errorReloadBtn.setHeight(SizeUtils.dp2px(mConfig.buttonHeight));
            networkReloadBtn.setHeight(SizeUtils.dp2px(mConfig.buttonHeight));
        }
        if (mConfig.buttonWidth != -1) {
            errorReloadBtn.setWidth(SizeUtils.dp2px(mConfig.buttonWidth));
            networkReloadBtn.setWidth(SizeUtils.dp2px(mConfig.buttonWidth));
        }

        // Added in this order, loadingPage comes last and is drawn above the other pages while all
        // of them are visible.
        addView(networkPage);
        addView(emptyPage);
        addView(errorPage);
        addView(loadingPage);
        if (isFirstVisible) {
            networkPage.setVisibility(GONE);
            emptyPage.setVisibility(GONE);
            errorPage.setVisibility(GONE);
            loadingPage.setVisibility(GONE);
        }
    }

    /**
     * Stores status and shows the view it names while hiding the content and the other pages.
     * Whichever loading page is active (defineLoadingPage when set, else loadingPage) is hidden
     * unless the status is Loading. Needs build() to have run, and the content child to exist.
     */
    public void setStatus(final int status) {
        CommonUtil.changeEnTxt(this);
        state = status;
        switch (status) {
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
                emptyPage.setVisibility(VISIBLE);
                errorPage.setVisibility(GONE);
                networkPage.setVisibility(GONE);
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
            // Unknown codes keep the current visibility.
            default:
        }
    }

    public int getStatus() {
        return state;
    }

    /**
     * Each per-instance setter changes only this layout's views and returns this for chaining.
     * They need build() to have run, and a later build() replaces the views and loses these
     * changes.
     */
    public LoadingLayout setEmptyText(String str) {
        emptyText.setText(str);
        return this;
    }

    public LoadingLayout setErrorText(String str) {
        errorText.setText(str);
        return this;
    }

    public LoadingLayout setNoNetworkText(String str) {
        networkText.setText(str);
        return this;
    }

    /**
     * Sets the drawable resource directly, unlike build(), which loads the Config images through
     * Glide.
     */
    public LoadingLayout setEmptyImage(int resId) {
        emptyImg.setImageResource(resId);
        return this;
    }

    public LoadingLayout setErrorImage(int resId) {
        errorImg.setImageResource(resId);
        return this;
    }

    public LoadingLayout setNoNetworkImage(int resId) {
        networkImg.setImageResource(resId);
        return this;
    }

    public LoadingLayout setEmptyTextSize(int size_dp) {
        emptyText.setTextSize(size_dp);
        return this;
    }

    public LoadingLayout setErrorTextSize(int size_dp) {
        errorText.setTextSize(size_dp);
        return this;
    }

    public LoadingLayout setNoNetworkTextSize(int size_dp) {
        networkText.setTextSize(size_dp);
        return this;
    }

    public LoadingLayout setEmptyImageVisible(boolean visible) {
        if (visible) {
            emptyImg.setVisibility(VISIBLE);
        } else {
            emptyImg.setVisibility(GONE);
        }
        return this;
    }

    public LoadingLayout setErrorImageVisible(boolean visible) {
        if (visible) {
            errorImg.setVisibility(VISIBLE);
        } else {
            errorImg.setVisibility(GONE);
        }
        return this;
    }

    public LoadingLayout setNoNetworkImageVisible(boolean visible) {
        if (visible) {
            networkImg.setVisibility(VISIBLE);
        } else {
            networkImg.setVisibility(GONE);
        }
        return this;
    }

    public LoadingLayout setReloadButtonText(String str) {
        errorReloadBtn.setText(str);
        networkReloadBtn.setText(str);
        return this;
    }

    public LoadingLayout setReloadButtonTextSize(int size_dp){
        errorReloadBtn.setTextSize(size_dp);
        networkReloadBtn.setTextSize(size_dp);
        return this;
    }

    /**
     * colorId is a color resource id resolved with ContextCompat, not a color int.
     */
    public LoadingLayout setReloadButtonTextColor(int colorId){
        errorReloadBtn.setTextColor(ContextCompat.getColor(mContext,colorId));
        networkReloadBtn.setTextColor(ContextCompat.getColor(mContext,colorId));
        return this;
    }

    public LoadingLayout setReloadButtonBackgroundResource(int backgroundId){
        errorReloadBtn.setBackgroundResource(backgroundId);
        networkReloadBtn.setBackgroundResource(backgroundId);
        return this;
    }

    /**
     * Both button handlers read the field on every click, so replacing it or passing null takes
     * effect at once.
     */
    public LoadingLayout setOnReloadListener(OnReloadListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Detaches the global loadingPage (the field still holds it for getGlobalLoadingPage) and any
     * earlier custom page, then adds loadPage hidden. The page appears only on setStatus(Loading)
     * and, being added last, draws above the other pages.
     */
    public LoadingLayout setLoadingPage(View loadPage) {
        removeView(defineLoadingPage);
        defineLoadingPage = loadPage;
        removeView(loadingPage);
        defineLoadingPage.setVisibility(GONE);
        addView(loadPage);
        return this;
    }

    /**
     * Same as the View overload, but it inflates layoutId with a null parent, so the page gets
     * FrameLayout's default full size.
     */
    public LoadingLayout setLoadingPage(int layoutId) {
        removeView(defineLoadingPage);
        removeView(loadingPage);
        View loadPage = LayoutInflater.from(mContext).inflate(layoutId, null);
        defineLoadingPage = loadPage;
        defineLoadingPage.setVisibility(GONE);
        addView(loadPage);
        return this;
    }

    /**
     * color is a resource id resolved for each page; of the two loading pages, only the active one
     * is recolored.
     */
    public LoadingLayout setDefineBackgroundColor(int color){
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
     * Null until setLoadingPage is called, and null again after build().
     */
    public View getLoadingPage() {
        return defineLoadingPage;
    }

    public View getGlobalLoadingPage(){
        return  loadingPage;
    }

    public void stopLoading(){
    }

    /**
     * Returns the shared instance; edits apply only to layouts that run build() afterwards.
     */
    public static Config getConfig(){
        return mConfig;
    }

    /**
     * Holds the defaults that build() reads for every LoadingLayout. Each setter stores one value
     * and returns the shared mConfig, so chains started from getConfig() stay on that instance.
     */
    public static class Config{
        String emptyStr = MyApp.getAppContext().getString(R.string.zwsj);
        String errorStr = MyApp.getAppContext().getString(R.string.jzsb);
        String networkStr = MyApp.getAppContext().getString(R.string.wwllj);
        String reloadBtnStr = MyApp.getAppContext().getString(R.string.djcs);

        /**
         * When SpUtils.getStyle() returns 1 the first resource is used, otherwise the child_ one;
         * the same test picks reloadBtnId and errorLayoutId.
         */
        int errorImgId =  SpUtils.getStyle() == 1 ? R.mipmap.icon_error : R.mipmap.child_view_page_error;
        int networkImgId =  R.mipmap.empty;

        int reloadBtnId = SpUtils.getStyle() == 1 ? R.drawable.bt_cbf_20 : R.mipmap.child_bt_err_cxjz;

        int tipTextSize = 17;
        int buttonTextSize = 17;
        /**
         * Color resource ids, resolved with ContextCompat in build().
         */
        int tipTextColor = R.color.color_959;
        int buttonTextColor = R.color.white;

        /**
         * -1 means the buttons keep their layout size; see build().
         */
        int buttonWidth = -1;
        int buttonHeight = -1;

        int loadingLayoutId = R.layout.widget_loading_page;
        int errorLayoutId = SpUtils.getStyle() == 1 ? R.layout.widget_error_page : R.layout.child_widget_error_page;
        /**
         * When non-null, build() uses this View as the loading page instead of inflating
         * loadingLayoutId.
         */
        View loadingView = null;
        int backgroundColor = R.color.white;

        public Config setErrorText(String str){
            errorStr = str;
            return mConfig;
        }

        public Config setEmptyText(String str){
            emptyStr = str;
            return mConfig;
        }

        public Config setNoNetworkText(String str){
            networkStr = str;
            return mConfig;
        }

        public Config setReloadButtonText(String str){
            reloadBtnStr = str;
            return mConfig;
        }

        public Config setAllTipTextSize(int size_dp){
            tipTextSize = size_dp;
            return mConfig;
        }

        public Config setAllTipTextColor(int color){
            tipTextColor = color;
            return mConfig;
        }

        public Config setReloadButtonTextSize(int size_dp){
            buttonTextSize = size_dp;
            return mConfig;
        }

        public Config setReloadButtonTextColor(int color){
            buttonTextColor = color;
            return mConfig;
        }

        public Config setReloadButtonBackgroundResource(int resId){
            reloadBtnId = resId;
            return mConfig;
        }

        public Config setReloadButtonWidthAndHeight(int width_dp,int height_dp){
            this.buttonWidth = width_dp;
            this.buttonHeight = height_dp;
            return mConfig;
        }

        public Config setErrorImage(int resId){
            errorImgId = resId;
            return mConfig;
        }

        public Config setEmptyImage(int resId){
            return  this;
        }

        public Config setNoNetworkImage(int resId){
            networkImgId = resId;
            return mConfig;
        }

        public Config setLoadingImage(int resId){
            return  mConfig;
        }



        /**
         * Read by build() only while loadingView is null.
         */
        public Config setLoadingPageLayout(int layoutId){
            this.loadingLayoutId = layoutId;
            return mConfig;
        }

        public Config setErrorPageLayout(int layoutId){
            this.errorLayoutId = layoutId;
            return mConfig;
        }

        public Config setLoadingPageView(View view){
            this.loadingView = view;
            return mConfig;
        }

        public Config setAllPageBackgroundColor(int color){
            this.backgroundColor = color;
            return mConfig;
        }

    }

}
