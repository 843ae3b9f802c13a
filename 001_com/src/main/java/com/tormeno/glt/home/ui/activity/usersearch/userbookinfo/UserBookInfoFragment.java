/*
 * Shows one book's details. initView requests the item whose id comes from getType(), and the
 * presenter's reply arrives as raw JSON in onComplete, which fills the views. onStart, onComplete
 * and onError move loadingLayout between Loading, Success and Error. The reload listener repeats
 * the same request.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userbookinfo;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.TextUtil;

import io.reactivex.disposables.Disposable;

public class UserBookInfoFragment extends MVPBaseFragment<UserBookInfoContract.View, UserBookInfoPresenter>
        implements UserBookInfoContract.View {

    @BindView(R.id.iv_book)
    ImageView ivBook;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zuozhe)
    TextView tvZuozhe;
    @BindView(R.id.tv_szg)
    TextView tvSzg;
    @BindView(R.id.tv_jysj)
    TextView tvJysj;
    @BindView(R.id.tv_yjghsj)
    TextView tvYjghsj;
    @BindView(R.id.ll_jyxx)
    LinearLayout llJyxx;
    @BindView(R.id.tv_cbs)
    TextView tvCbs;
    @BindView(R.id.tv_cbrq)
    TextView tvCbrq;
    @BindView(R.id.tv_csm)
    TextView tvCsm;
    @BindView(R.id.tv_isbn_no)
    TextView tvIsbnNo;
    @BindView(R.id.tv_ztc)
    TextView tvZtc;
    @BindView(R.id.tv_wxdj)
    TextView tvWxdj;
    @BindView(R.id.tv_wxym)
    TextView tvWxym;
    @BindView(R.id.tv_sjjj)
    TextView tvSjjj;
    /**
     * Set once in initView and reused unchanged by every reload.
     */
    private String itemId;

    @Override
    protected int getContentRes() {
        return R.layout.activity_userbook_info;
    }

    @Override
    protected void initView(View view) {
        initTitle("书籍详情");
        itemId = getType();
        // Registered before the first load so a failed request can be retried with the same id.
        loadingLayout.setOnReloadListener(v -> mPresenter.loadBookInfo(itemId));
        mPresenter.loadBookInfo(itemId);
    }

    @Override
    public void onStart(Disposable disposable) {
        loadingLayout.setStatus(LoadingLayout.Loading);
        // Storing the Disposable in mDisposables lets the fragment drop the request along with its
        // others.
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String response) {
        // The body is trimmed before parsing, so surrounding whitespace or line breaks in the
        // reply don't reach MyGson.
        UserBookInfoBean bookInfoBean = new MyGson().fromJson(response.trim(), UserBookInfoBean.class);
        if (!bookInfoBean.isIserror()) {
            UserBookInfoBean.DataBean data = bookInfoBean.getData();
            // If the cover image fails to load, Glide shows icon_default_book instead.
            RequestOptions options = new RequestOptions().error(R.drawable.icon_default_book);
            Glide.with(mActivity).load(data.getItemImg()).apply(options).into(ivBook);
            tvName.setText(data.getItemName());
            tvZuozhe.setText(data.getItemDesigner());
            tvSzg.setText(data.getItemLocationName());
            // A circulation state of 2 shows the borrow and due-return dates. Any other value
            // hides the whole row with GONE, so it takes no space.
            if (data.getItemCircState() == 2) {
                llJyxx.setVisibility(View.VISIBLE);
                tvJysj.setText(data.getItemBorrowDate());
                tvYjghsj.setText(data.getItemDueReturnDate());
            } else {
                llJyxx.setVisibility(View.GONE);
            }
            tvCbs.setText(data.getItemProducer());
            tvCbrq.setText(data.getItemProductionDate());
            tvCsm.setText(data.getItemSeriesName());
            tvIsbnNo.setText(data.getItemISBN());
            tvZtc.setText(data.getItemKeyword());
            tvWxdj.setText(data.getItemPrice());
            tvWxym.setText(data.getItemPageNum());

            tvSjjj.setText(data.getItemIntroduction());
            // Ellipsizing waits for the pre-draw pass, when the TextView has been laid out. The
            // listener removes itself first so it runs only once, and returning true lets this
            // frame draw.
            tvSjjj.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvSjjj.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The full introduction, with its fallback when empty, is passed again so
                    // TextUtil.setEllipsize works from the untruncated text with the count 5.
                    TextUtil.setEllipsize(mActivity, tvSjjj, data.getItemIntroduction(), 5);
                    return true;
                }
            });
            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            // A reply flagged iserror shows its errormsg and leaves the layout in Error, the same
            // state a failed request produces.
            showToast(bookInfoBean.getErrormsg());
            loadingLayout.setStatus(LoadingLayout.Error);
        }
    }

    @Override
    public void onError(String errorMsg) {
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(errorMsg);
    }
}
