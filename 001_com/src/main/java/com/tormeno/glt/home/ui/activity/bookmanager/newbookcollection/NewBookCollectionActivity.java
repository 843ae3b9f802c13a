/*
 * Screen that takes barcodes from a scanner that sends key events, asks the presenter to look up
 * each scanned ISBN, and opens the book-info screen for the id that comes back. Key events go from
 * dispatchKeyEvent into ScanKeyManager, whose callback calls GetBooksAndCatalogueByISBN. The
 * presenter then answers through GetBookItemIdByISBN, or through onError, which shows a toast.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.newbookcollection;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.bookinfo.BookInfoActivity;
import com.tormeno.glt.home.utils.ScanKeyManager;

public class NewBookCollectionActivity extends MVPBaseActivity<NewBookCollectionContract.View, NewBookCollectionPresenter>
        implements NewBookCollectionContract.View {

    @BindView(R.id.et_tstm)
    EditText etTstm;
    @BindView(R.id.et_isbn)
    EditText etIsbn;
    @BindView(R.id.et_tszz)
    EditText etTszz;
    @BindView(R.id.et_cbdw)
    EditText etCbdw;
    @BindView(R.id.bt_tj)
    Button btTj;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.ll_san)
    LinearLayout llSan;
    private ScanKeyManager scanKeyManager;

    @Override
    public int getContentView() {
        return R.layout.activity_new_book_collection;
    }

    @Override
    public void initView() {
        initTitle(MyApp.CurrentFeatures);
        scanKeyManager = new ScanKeyManager(barcode -> {
            // The callback returns early when no presenter is attached, so a scan then does
            // nothing.
            if (mPresenter == null) {
                return;
            }
            mPresenter.GetBooksAndCatalogueByISBN(barcode);
        });
    }

    @Override
    public void onComplete(String result) {
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }


    @OnClick({R.id.iv_back, R.id.tv_jl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_jl:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A null event is swallowed and not passed to the superclass.
        if (null == event) {
            return false;
        }
        // Back key presses are kept out of barcode analysis. Every non-null event still goes to
        // super, so Back keeps its normal handling.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            scanKeyManager.analysisKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void GetBookItemIdByISBN(String data) {
        // The id goes in the "type" extra, and "hide" is set to true.
        Intent intent = new Intent(mContext, BookInfoActivity.class);
        intent.putExtra("type", data);
        intent.putExtra("hide", true);
        startActivity(intent);
    }
}
