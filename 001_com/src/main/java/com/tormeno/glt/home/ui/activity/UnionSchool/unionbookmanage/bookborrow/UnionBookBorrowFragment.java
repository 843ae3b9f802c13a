/*
 * A fragment screen for lending library items across schools. It collects items from RFID reads
 * (borrowBooks) and from barcode scanner key events (onKeyDownChild through ScanKeyManager), shows
 * them in a list, then identifies the borrower by card code, scanned value or face image and
 * passes the joined item IDs to the presenter. The presenter answers through the contract
 * callbacks. isLoadData is set in onStart and cleared in the result and error callbacks, and every
 * entry point checks it, so only one request runs at a time. A WeakHandler runs the timed steps:
 * hiding the user panel, closing the face view, hiding the QR panel and prompting for a borrowing
 * method.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.bookborrow;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.czy1121.view.CornerLabelView;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.GoReturnBookMsg;
import com.tormeno.glt.home.bean.ReadFaceMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.BooksBean;
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.UnionUserInfo;
import com.tormeno.glt.home.ui.activity.login.TagTypeBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.login.readface.ReadFaceFragment;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UnionBookBorrowFragment extends MVPBaseFragment<BookBorrowContract.View, BookBorrowPresenter> implements BookBorrowContract.View {
    /**
     * Message codes for WeakHandler; code 0, sent by downTimeHideUserView, hides the user panel
     * and may clear the lists.
     */
    private static final int FACE_CONTINUE_TOUCH = 1;
    private static final int EWM_CONTINUE_TOUCH = 2;
    private static final int START_GENRENT_MSG = 3;

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.iv_down)
    View iv_down;
    @BindView(R.id.rl_face)
    RelativeLayout rlFace;
    @BindView(R.id.rl_ewm)
    RelativeLayout rlEwm;
    /**
     * Not bound by ButterKnife; initView looks it up and falls back to a detached RelativeLayout,
     * so the later setVisibility calls never hit null.
     */
    RelativeLayout rlType;
    @BindView(R.id.ll_userinfo)
    View llUserInfo;
    @BindView(R.id.rcv_login)
    RecyclerView rcvLogin;
    /**
     * listBeans is handed to the adapter as its data, and getBooksStr, changeMore and the handler
     * read it as the items on screen; rfidList holds RFID lookup results and scanList holds
     * barcode lookup results.
     */
    List<BooksBean.DataBean.ListBean> listBeans = new ArrayList<>();
    List<BooksBean.DataBean.ListBean> rfidList = new ArrayList<>();
    List<BooksBean.DataBean.ListBean> scanList = new ArrayList<>();
    /**
     * True from onStart until a result or error callback resets it; while true, new scans, reads
     * and face results are ignored.
     */
    boolean isLoadData = false;
    private Map<String, Integer> scanMap = new HashMap<>();
    private List<TagTypeBean> loginTypeBeans = new ArrayList<>();
    private int selectType = 0;//选中的登录方式在列表中的位置
    /**
     * Read only by the START_GENRENT_MSG case, where an empty value skips direct borrowing and
     * leads to the prompt.
     */
    private String userRfid = "";

    @Override
    protected int getContentRes() {
        return R.layout.activity_book_borrow_union;
    }

    @Override
    protected void initView(View view) {
        //未登录时的登录方式
        if (CheckServicePermissionUtil.hasPermission("Card"))
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("刷卡借书"), 0));
        if (CheckServicePermissionUtil.hasPermission("Face"))
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("人脸借书"), 1));


        //登录方式按照paixu升序排列
        Collections.sort(loginTypeBeans, (tagTypeBean, t1) -> tagTypeBean.getPaixu() - t1.getPaixu());

        // With neither Card nor Face permission, the activity is finished and the return skips all
        // binding, so the grid below never gets a span count of zero.
        if (loginTypeBeans.size() == 0) {
            showToast("未授权登录方式");
            mActivity.finish();
            return;
        }

        fragmentManager = getChildFragmentManager();
        rcvLogin.setLayoutManager(new GridLayoutManager(mActivity, loginTypeBeans.size()));
        rcvLogin.setAdapter(loginAdapter = new LoginAdapter(loginTypeBeans));
        // Cancels any pending prompt, then stops if CommonUtil.needReturn says so, if an item
        // cannot be lent (getBooksStr has already shown a toast) or if nothing is listed.
        loginAdapter.setOnItemClickListener((adapter, view1, position) -> {
            handler.removeMessages(START_GENRENT_MSG);
            if (CommonUtil.needReturn()) return;
            if (getBooksStr() == null) return;
            if (listBeans.size() == 0) {
                showToast("未检测到可借图书");
                return;
            }
            playClickSound();
            selectType = position;
            adapter.notifyDataSetChanged();
            handler.removeMessages(EWM_CONTINUE_TOUCH);
            // Switches on the option's index, not its grid position: 0 (card) only asks for the
            // card, and 1 (face) opens the face view with its timeout.
            int index = loginTypeBeans.get(position).getIndex();
            switch (index) {
                case 0:
                    showToast("请放置身份卡", false);
                    break;
                case 1://人脸
                    handler.removeMessages(START_GENRENT_MSG);
                    openFace(true);
                    break;
            }
        });
        rlType = view.findViewById(R.id.rl_type);
        if (rlType == null) rlType = new RelativeLayout(mActivity);

        // Label colours follow the style setting: style 1 uses the bg_ colours, any other style
        // uses the child variants.
        colorTushu = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_tushu : R.color.bg_child_tushu);
        colorQikan = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_qikan : R.color.bg_child_qikan);


        getArguments();

        initTitle(MyApp.CurrentFeatures);

        // One column in portrait and two in landscape; changeMore's 8 and 4 item thresholds follow
        // the same split.
        if (CommonUtil.isPortrait())
            rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        else
            rcv.setLayoutManager(new GridLayoutManager(mActivity, 2));


        // The assignment inside the call also stores the adapter in the field that the callbacks
        // use.
        rcv.setAdapter(adapter = new Adapter(listBeans));
        String msg = "请将" + SpUtils.getBookName() + "置于感应区内";

        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        View empty = mInflater.inflate(SpUtils.getStyle() == 1 ? R.layout.rcv_empty_qfzts : R.layout.child_rcv_empty_qfzts, null);
        TextView textView = empty.findViewById(R.id.empty_text);
        textView.setText(ServiceTxtUtil.getEnText(msg));
        adapter.setEmptyView(empty);
        changeEnTxt(adapter.getEmptyView());
        // onTouchMsg runs before the isLoadData check, so a scan counts as activity even when the
        // request is dropped; the scanned value goes to getUserInfoByBarCode together with the
        // item IDs.
        scanKeyManager = new ScanKeyManager(value ->//接收到扫码枪事件
        {
            if (mPresenter == null) return;
            onTouchMsg();
            if (isLoadData) return;
            String books = getBooksStr();
            if (books == null) return;
            mPresenter.getUserInfoByBarCode(value, "", books);
        });

        CommonUtil.speek(ServiceTxtUtil.getEnText(msg));
        // The guard prevents a second registration, which EventBus rejects with an exception, if
        // initView runs again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Joins item IDs with a trailing "|": IDs 12 and 34 give "12|34|". An empty list gives "", not
     * null. The first item whose ItemStorageClass is not 2 causes a toast and a null result;
     * callers that use TextUtils.isEmpty also stop on an empty list.
     */
    private String getBooksStr() {
        StringBuilder builder = new StringBuilder();
        for (BooksBean.DataBean.ListBean listBean : listBeans) {
            if (listBean.getItemStorageClass() != 2) {//ItemStorageClass 为 2 才可外借
                showToast(listBean.getItemName() + "不可外借");
                return null;
            }
            builder.append(listBean.getItemID()).append("|");
        }
        return builder.toString();
    }

    //rfid 读卡器
    public void borrowBooks(String[] rfids) {
        if (mPresenter == null) return;
        if (rfids.length >0)   onTouchMsg();
        if (isLoadData) return;
        mPresenter.GetBooksByRFID(rfids);
    }

    /**
     * Only the first code is used; it is passed as the second argument, with the first left empty.
     */
    public void userCode(String[] userCodes) {
        handler.removeMessages(START_GENRENT_MSG);
        if (mPresenter == null) return;
        if (userCodes.length == 0) return;
        if (isLoadData) return;
        String books = getBooksStr();
        if (TextUtils.isEmpty(books)) return;
        mPresenter.getUserInfoByBarCode("", userCodes[0], books);
    }

    /**
     * Delivered through EventBus; the face view is hidden before the items are checked, so it
     * closes even when an item cannot be lent.
     */
    @Subscribe
    public void getReadFace(ReadFaceMsg msg) {
        if (mPresenter == null) return;
        if (isLoadData) return;
        rlFace.setVisibility(View.GONE);
        String books = getBooksStr();
        if (books == null) return;
        mPresenter.readFace(msg.getBase64(), books);
    }

    /**
     * The back key is passed over, and keys are dropped while a request runs, so a half-read scan
     * is not assembled.
     */
    public void onKeyDownChild(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) return;
        if (isLoadData) return;
        scanKeyManager.analysisKeyEvent(event);
    }

    /**
     * The disposable is kept in mDisposables; the flag and the dialog stay until a result or error
     * callback.
     */
    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
        isLoadData = true;
        mCustomDialog.show();
    }


    @Override
    public void onComplete(String token) {
    }


    @Override
    public void getUserInfo(UserInfoBean.DataBean bean) {
        tvName.setText(bean.getUserName());
        tvNumber.setText(bean.getUserBarCode());
        tvBanji.setText(bean.getDeptName());
        llUserInfo.setVisibility(View.VISIBLE);
        rlType.setVisibility(View.VISIBLE);
    }


    /**
     * Removing pending code-0 messages first means only the latest 3000 ms timer fires; when it
     * fires, the handler hides the panel and rlType, clears all lists if isDelale is true, and
     * resets isLoadData.
     */
    private void downTimeHideUserView(boolean isDelale) {
        if (isDelale)
            llUserInfo.setVisibility(View.VISIBLE);
        handler.removeMessages(0);
        Message message = new Message();
        message.what = 0;
        message.obj = isDelale;
        handler.sendMessageDelayed(message, 3000);
    }

    /**
     * 取出书目信息
     *
     * @param datas
     */
    @Override
    public void loadBookByRfid(List<BooksBean.DataBean.ListBean> datas) {
        mCustomDialog.dismiss();
        // In auto-scan mode each RFID result replaces the earlier one; otherwise results are
        // appended.
        if (SpUtils.isAutoScanBook()) {
            rfidList.clear();
        }
        rfidList.addAll(datas);
        // The presenter merges the RFID and scanned items into the list that is shown.
        adapter.replaceData(mPresenter.getRfidAndScanListBeans(rfidList, scanList));
        changeMore();
        isLoadData = false;
    }


    @Override
    public void loadBookByBarCode(List<BooksBean.DataBean.ListBean> datas) {
        mCustomDialog.dismiss();

        // Barcode results are always appended, so scanned items build up until the lists are
        // cleared.
        scanList.addAll(datas);
        adapter.replaceData(mPresenter.getRfidAndScanListBeans(rfidList, scanList));

        changeMore();
        isLoadData = false;
    }

    /**
     * 跨校借书成功
     *
     * @param bean
     * @param datas
     */
    @Override
    public void MutilCircBook(UserInfoBean.DataBean bean, List<BooksBean.DataBean.ListBean> datas) {
        mCustomDialog.dismiss();
        showToast(bean.getUserName() + "," + ServiceTxtUtil.getEnText("跨校借书成功"), false);
        tvName.setText(bean.getUserName());
        tvNumber.setText(bean.getUserBarCode());
        tvBanji.setText(bean.getUserDept());
        downTimeHideUserView(true);
        adapter.replaceData(datas);
        isLoadData = false;
        changeMore();

    }

    @Override
    public void noBooks() {
        // Does nothing when no RFID items are held; otherwise it drops them and keeps the scanned
        // ones. It neither dismisses the dialog nor resets isLoadData.
        if (rfidList.size() == 0) return;
        rfidList.clear();
        List<BooksBean.DataBean.ListBean> listBeans = mPresenter.getRfidAndScanListBeans(rfidList, scanList);
        adapter.replaceData(listBeans);
    }

    @Override
    public void getUserError(String msg) {
        mCustomDialog.dismiss();
        showToast(msg);
        isLoadData = false;
    }

    @Override
    public void onError(String msg) {
        mCustomDialog.dismiss();
        showToast(ServiceTxtUtil.getEnText(msg));
        // Hides the user panel after three seconds without clearing the listed items.
        downTimeHideUserView(false);
        isLoadData = false;
    }

    /**
     * Scrolls to the last item and shows the down arrow when the count exceeds 8 in portrait or 4
     * in landscape; for example, 5 items in landscape show it.
     */
    private void changeMore() {
        rcv.scrollToPosition(listBeans.size() - 1);
        int itemCount = CommonUtil.isPortrait() ? 8 : 4;
        iv_down.setVisibility(adapter.getData().size() > itemCount ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_qhs, R.id.iv_stop, 2131362975, R.id.iv_stop_ewm})
    public void onViewClicked(View view) {
        playClickSound();
        switch (view.getId()) {
            case R.id.tv_qhs:
                // Posts GoReturnBookMsg for a subscriber to handle the switch to returning.
                EventBus.getDefault().post(new GoReturnBookMsg());
                break;
            case R.id.iv_stop:
                openFace(false);
                break;
            case R.id.iv_stop_ewm:
                rlEwm.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            scanMap.clear();
            listBeans.clear();
            scanList.clear();
            rfidList.clear();
            adapter.notifyDataSetChanged();
            mPresenter.borrowMap.clear();
            mPresenter.oldNumber = "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        handler.removeMessages(FACE_CONTINUE_TOUCH);
        handler.removeMessages(EWM_CONTINUE_TOUCH);
        handler.removeMessages(START_GENRENT_MSG);
        handler.removeCallbacksAndMessages(null);
        mPresenter.handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any attached ReadFaceFragment is removed first, so at most one exists. Opening schedules
     * FACE_CONTINUE_TOUCH to close it after 12000 ms. commitAllowingStateLoss lets the commit run
     * after state has been saved without throwing.
     */
    private void openFace(boolean isOpen) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (readFaceFragment != null) {
            transaction.remove(readFaceFragment);
            readFaceFragment = null;
        }
        if (isOpen) {
            rlFace.setVisibility(View.VISIBLE);
            handler.removeMessages(FACE_CONTINUE_TOUCH);
            handler.sendEmptyMessageDelayed(FACE_CONTINUE_TOUCH, 12000);

            transaction.add(R.id.container, readFaceFragment = new ReadFaceFragment());
        } else {
            rlFace.setVisibility(View.GONE);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Highlights the option at selectType using the on and off text colours and backgrounds of
     * each TagTypeBean.
     */
    class LoginAdapter extends BaseQuickAdapter<TagTypeBean, BaseViewHolder> {
        LoginAdapter(List<TagTypeBean> data) {
            super(SpUtils.getStyle() == 1 ? R.layout.item_login_type : R.layout.child_item_login_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TagTypeBean item) {
            helper.setText(R.id.tv_name, item.getName())
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(helper.getAdapterPosition() == selectType ? item.getTextColorOn() : item.getTextColorOff()))
                    .setBackgroundRes(R.id.v_check, helper.getAdapterPosition() == selectType ? item.getBgOn() : item.getBgOff());

        }
    }

    /**
     * Shows each type's translated name and its maximum borrow count, with the count coloured by
     * style.
     */
    static
    class TypeAdapter extends BaseQuickAdapter<UnionUserInfo.DataBean.ListBean, BaseViewHolder> {
        TypeAdapter(List<UnionUserInfo.DataBean.ListBean> data) {
            super(R.layout.item_book_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UnionUserInfo.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getTypeName()))
                    .setText(R.id.tv_count, String.valueOf(item.getMaxBorrowNum()))
                    .setTextColor(R.id.tv_count, mContext.getResources().getColor(SpUtils.getStyle() == 1 ? R.color.textBlue : R.color.bg_child_text1));
        }
    }


    /**
     * Takes its item layout from mPresenter, so the presenter must exist when initView builds it.
     */
    class Adapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {
        Adapter(List<BooksBean.DataBean.ListBean> data) {
            super(mPresenter.getItemRes(), data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {
            CornerLabelView mClv = helper.getView(R.id.label_type);
            mClv.setText1(ServiceTxtUtil.getEnText(item.getItemType()));
            // Items whose type is "图书" get colorTushu, and every other type gets colorQikan.
            mClv.setFillColor(item.getItemType().equals("图书") ? colorTushu : colorQikan);


            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.net_tv_tmh, ServiceTxtUtil.getEnText("学校"))
                    .setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                    .setText(R.id.tv_tmh, item.getSchoolName());
            // Finished items show a success or error icon instead of the check mark; pending items
            // show the check and, when ItemStorageClass is not 2, the iv_fwj marker.
            if (item.isBorrowFinish())
                helper.setVisible(R.id.iv_check, false)
                        .setVisible(R.id.rl_tag, true)
                        .setVisible(R.id.iv_fwj, false)
                        .setImageResource(R.id.iv_state, item.isSuccess() ? R.drawable.state_success : R.drawable.state_error);
            else
                helper.setVisible(R.id.iv_check, true)
                        .setVisible(R.id.rl_tag, false)
                        .setVisible(R.id.iv_fwj, item.getItemStorageClass() != 2)
                        .setImageResource(R.id.iv_check, mPresenter.getCheckRes(true));

        }
    }

    private ReadFaceFragment readFaceFragment;
    private FragmentManager fragmentManager;

    WeakHandler handler = new WeakHandler(this);
    LoginAdapter loginAdapter;
    Adapter adapter;


    private int colorTushu;
    private int colorQikan;

    private ScanKeyManager scanKeyManager;

    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment alive,
     * and returns once it has been collected.
     */
    static class WeakHandler extends Handler {
        private WeakReference<UnionBookBorrowFragment> weakFragment;

        public WeakHandler(UnionBookBorrowFragment fragment) {
            weakFragment = new WeakReference<UnionBookBorrowFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            UnionBookBorrowFragment fragment;
            if (weakFragment == null) return;
            if ((fragment = weakFragment.get()) == null) return;

            switch (msg.what) {
                case 0:

                    // The boolean set by downTimeHideUserView decides whether the lists are
                    // cleared as well as the panels hidden.
                    boolean isDelete = (boolean) msg.obj;
                    fragment.llUserInfo.setVisibility(View.GONE);
                    fragment.rlType.setVisibility(View.GONE);
                    if (isDelete) {
                        fragment.scanMap.clear();
                        fragment.scanList.clear();
                        fragment.rfidList.clear();
                        fragment.listBeans.clear();
                        fragment.adapter.notifyDataSetChanged();
                    }
                    fragment.isLoadData = false;
                    break;
                case FACE_CONTINUE_TOUCH:
                    fragment.openFace(false);
                    break;
                case EWM_CONTINUE_TOUCH:
                    fragment.rlEwm.setVisibility(View.GONE);
                    break;
                // Acts only when items are listed. In borrow mode with userRfid set, it borrows
                // directly using the stored code; otherwise it animates the selected option and
                // shows the count, putting size in place of "0" in the translated text, so 3 items
                // give "扫描到3本图书…".
                case START_GENRENT_MSG:
                    int size = fragment.listBeans.size();
                    if (size > 0) {//有书在小桌子才弹窗提示自动借书
                        if (!TextUtils.isEmpty(fragment.userRfid) && SpUtils.isBorrowModel()) {//借书模式
                            String books = fragment.getBooksStr();
                            if (TextUtils.isEmpty(books)) return;
                            fragment.mPresenter.getUserInfoByBarCode("", fragment.userRfid, books);
                            return;
                        }
                        int index = fragment.loginTypeBeans.get(fragment.selectType).getIndex();
                        switch (index) {
                            case 0:
                                fragment.setClickAnimate(fragment.rcvLogin.getChildAt(fragment.selectType), () -> fragment.showToast(ServiceTxtUtil.getEnText("扫描到0本图书，请选择借阅方式！").replace("0", String.valueOf(size)), false));
                                break;
                            case 1://人脸
                                // The face and QR cases show the prompt only while their own
                                // overlay is hidden, so it does not appear over an open view.
                                if (fragment.rlFace.getVisibility() != View.VISIBLE)
                                    fragment.setClickAnimate(fragment.rcvLogin.getChildAt(fragment.selectType), () -> fragment.showToast(ServiceTxtUtil.getEnText("扫描到0本图书，请选择借阅方式！").replace("0", String.valueOf(size)), false));
                                break;
                            case 2:
                                if (fragment.rlEwm.getVisibility() != View.VISIBLE)
                                    fragment.showToast(ServiceTxtUtil.getEnText("扫描到0本图书，请选择借阅方式！").replace("0", String.valueOf(size)), false);
                                break;
                        }
                    }
                    break;
            }
            // Passes the message to Handler's default handling once the switch has run.
            super.handleMessage(msg);
        }
    }

}
