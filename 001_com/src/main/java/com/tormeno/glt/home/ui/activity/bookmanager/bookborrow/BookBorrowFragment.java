/*
 * Runs the book-borrowing screen. Books come from the RFID reader (borrowBooks) and from barcode
 * scans (the ScanKeyManager callback), and the presenter merges them into listBeans, the list
 * given to Adapter's constructor. The borrower is then identified by card, face or QR code, and
 * the presenter gets the user code plus a "barcode|barcode|" string from getBooksStr. Results come
 * back through the View callbacks. isLoadData is the shared busy flag: onStart sets it, and the
 * load, error and timer paths clear it. While it is set, new scans and face results are ignored.
 * WeakHandler runs the timed steps as messages 0 to 3.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookborrow;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.GoReturnBookMsg;
import com.tormeno.glt.home.bean.ReadFaceMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.login.TagTypeBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.login.readface.ReadFaceFragment;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.pop.PopFaceAcountCheckOld;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookBorrowFragment extends MVPBaseFragment<BookBorrowContract.View, BookBorrowPresenter>
    implements BookBorrowContract.View {
  @BindView(R.id.iv_down) View iv_down;
  @BindView(R.id.rcv) RecyclerView rcv;
  @BindView(R.id.rcv_login) RecyclerView rcvLogin;
  @BindView(R.id.ll_userinfo) View llUserInfo;
  @BindView(R.id.rcv_type) RecyclerView rcvType;
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.tv_number) TextView tvNumber;
  @BindView(R.id.tv_banji) TextView tvBanji;
  @BindView(R.id.rl_face) RelativeLayout rlFace;
  @BindView(R.id.rl_ewm) RelativeLayout rlEwm;
  RelativeLayout rlType;
  PopFaceAcountCheckOld popFaceAcountCheck;
  LoginAdapter loginAdapter;
  /**
   * Position in loginTypeBeans of the chosen login tile. LoginAdapter uses it for highlighting,
   * and userCode, checkUserBarCode and message 3 use it to read the mode index (0 card, 1 face, 2
   * scan code).
   */
  private int selectType = 0;
  private ScanKeyManager scanKeyManager;
  private FragmentManager fragmentManager;
  private ReadFaceFragment readFaceFragment;
  private List<TagTypeBean> loginTypeBeans = new ArrayList<>();
  private int colorTushu;
  private int colorQikan;

  @Override protected int getContentRes() {
    return R.layout.activity_book_borrow;
  }

  Adapter adapter;
  WeakHandler handler = new WeakHandler(this);
  /**
   * Books currently on screen. getBooksStr and message 3 read this list as the set to borrow.
   */
  List<BooksBean.DataBean.ListBean> listBeans = new ArrayList<>();
  /**
   * Books from the RFID reader. Depending on the auto-scan setting it is either replaced or added
   * to on each read, and it is kept apart from scanList so noBooks can drop it alone.
   */
  List<BooksBean.DataBean.ListBean> rfidList = new ArrayList<>();
  List<BooksBean.DataBean.ListBean> scanList = new ArrayList<>();
  /**
   * Busy flag for an outstanding presenter request. After a successful borrow it stays set until
   * message 0 fires 3 seconds later, so scans are blocked while the result is shown.
   */
  boolean isLoadData = false;
  List<UserBookTypeBean.DataBean.ListBean> typebens = new ArrayList<>();
  TypeAdapter typeAdapter;
  /**
   * Barcodes already requested in this session, used only as a set, so scanning the same code
   * twice sends one request. It is cleared on hide and after a successful borrow.
   */
  private Map<String, Integer> scanMap = new HashMap<>();
  /**
   * Card code from the last userCode call. It is kept even when no request goes out, so message 3
   * can borrow with it automatically in borrow model.
   */
  private String userRfid = "";

  @Override protected void initView(View fragmentView) {

    // A login tile is added only for each permission the device has, with indexes 0, 1 and 2 that
    // the switch statements below rely on.
    if (CheckServicePermissionUtil.hasPermission("Card")) {
      loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("刷卡借书"), 0));
    }
    if (CheckServicePermissionUtil.hasPermission("Face")) {
      loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("人脸借书"), 1));
    }
    if (CheckServicePermissionUtil.hasPermission("ScanCode")) {
      loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("扫码借书"), 2));
    }
    Collections.sort(loginTypeBeans, (o1, o2) -> o1.getPaixu() - o2.getPaixu());
    // With no permitted login mode the screen closes before any view is wired, so nothing below
    // runs.
    if (loginTypeBeans.size() == 0) {
      showToast("未授权登录方式");
      mActivity.finish();
      return;
    }

    // The layout may lack rl_type. A detached RelativeLayout stands in so the setVisibility calls
    // in getUserInfo and message 0 need no null check.
    rlType = fragmentView.findViewById(R.id.rl_type);
    if (rlType == null) {
      rlType = new RelativeLayout(mActivity);
    }
    fragmentManager = getChildFragmentManager();

    // One grid column per login type keeps all tiles in a single row, so
    // rcvLogin.getChildAt(selectType) in message 3 finds the selected tile.
    rcvLogin.setLayoutManager(new GridLayoutManager(mActivity, loginTypeBeans.size()));
    loginAdapter = new LoginAdapter(loginTypeBeans);
    rcvLogin.setAdapter(loginAdapter);
    loginAdapter.setOnItemClickListener((adapter1, view1, position) -> {
      // Tapping a tile cancels the pending message 3 reminder. A null from getBooksStr means a
      // book is unconverted or not lendable, and its toast has already been shown.
      handler.removeMessages(3);
      if (CommonUtil.needReturn()) {
        return;
      }
      if (getBooksStr() == null) {
        return;
      }

      if (listBeans.size() == 0) {
        showToast("未检测到可借图书");
        return;
      } else {
        playClickSound();
      }

      selectType = position;
      adapter1.notifyDataSetChanged();
      // Message 2 is dropped so a QR panel timeout from an earlier tap cannot hide a panel opened
      // now.
      handler.removeMessages(2);

      switch (loginTypeBeans.get(position).getIndex()) {
        case 0:
          showToast("请放置身份卡", false);
          break;
        case 1:
          handler.removeMessages(3);
          openFace(true);
          break;
        case 2:
          showToast("请将二维码置于扫描口", false);

          // Only scan model 0 shows the QR panel on demand, with a 10-second timeout through
          // message 2. In model 2 every scan is already treated as a user code.
          if (SpUtils.getScanEwmModel() == 0) {

            showToast("请在10秒内完成扫码借书", false);
            rlEwm.setVisibility(View.VISIBLE);
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 10 * 1000);
          }
          break;
      }
    });

    colorTushu = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_tushu
        : R.color.bg_child_tushu);
    colorQikan = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_qikan
        : R.color.bg_child_qikan);
    getArguments();
    initTitle("借书");
    popFaceAcountCheck = new PopFaceAcountCheckOld(mActivity);
    if (CommonUtil.isPortrait()) {
      rcv.setLayoutManager(new LinearLayoutManager(mActivity));
    } else {
      rcv.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }
    adapter = new Adapter(listBeans);
    rcv.setAdapter(adapter);

     final String bookName  = SpUtils.getBookName();
    final String msg = "请将" + bookName + "置于感应区内";
    LayoutInflater from = LayoutInflater.from(mActivity);
    View view =
        from.inflate(SpUtils.getStyle() == 1 ? R.layout.rcv_empty_qfzts
            : R.layout.child_rcv_empty_qfzts, null);
    TextView emptyText = view.findViewById(R.id.empty_text);
    emptyText.setText(ServiceTxtUtil.getEnText(msg));
    adapter.setEmptyView(view);
    changeEnTxt(adapter.getEmptyView());

    rcvType.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    typeAdapter = new TypeAdapter(typebens);
    rcvType.setAdapter(typeAdapter);
    // A scan is read by scan model. In model 0 it is a user code while the QR panel is visible and
    // a book barcode otherwise. In model 1 it is always a book barcode, and in model 2 always a
    // user code. In model 2 the empty string returned when no books are listed also stops the
    // request.
    scanKeyManager = new ScanKeyManager((value) -> {
      if (mPresenter == null) return;
      onTouchMsg();
      if (isLoadData) {
        return;
      }
      switch (SpUtils.getScanEwmModel()) {
        case 0:
          if (rlEwm.getVisibility() == View.VISIBLE) {
            String booksStr = getBooksStr();
            if (booksStr == null) return;
            rlEwm.setVisibility(View.GONE);
            mPresenter.getUserInfoByBarCode(value, booksStr);
          } else {
            if (SpUtils.isStopScanCode()) return;
            if (scanMap.containsKey(value)) return;
            scanMap.put(value, 0);
            mPresenter.getBooksByBarCode(value);
          }
          break;
        case 1:
          if (SpUtils.isStopScanCode()) return;
          if (scanMap.containsKey(value)) return;
          scanMap.put(value, 0);
          mPresenter.getBooksByBarCode(value);
          break;
        case 2:
          String booksStr = getBooksStr();
          if (TextUtils.isEmpty(booksStr)) return;
          rlEwm.setVisibility(View.GONE);
          mPresenter.getUserInfoByBarCode(value, booksStr);
          break;
      }
    });

    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    CommonUtil.speek(ServiceTxtUtil.getEnText(msg));
  }

  public void borrowBooks(String[] codes) {
    if (mPresenter == null) return;
    // An empty reading closes face capture and the account popup and clears the busy flag, so the
    // request below still goes out with the empty array.
    if (codes.length == 0) {
      isLoadData = false;
      openFace(false);
      popFaceAcountCheck.dismiss();
    }
    if (codes.length > 0) {
      onTouchMsg();
    }
    if (!isLoadData) {
      mPresenter.GetBooksByRFID(codes);
    }
  }

  /**
   * EventBus delivery of a captured face image. The face panel is hidden first, then the image is
   * sent with the book string unless a request is in flight or a book fails validation.
   */
  @Subscribe public void getReadFace(ReadFaceMsg readFaceMsg) {
    if (mPresenter == null) return;
    if (isLoadData) {
      return;
    }
    rlFace.setVisibility(View.GONE);
    String booksStr = getBooksStr();
    if (booksStr == null) return;
    mPresenter.readFace(readFaceMsg.getBase64(), booksStr);
  }

  public void userCode(String[] barcodes) {
    if (mPresenter == null) return;
    // Card readings count only while the card tile (index 0) is selected. Otherwise, or on an
    // empty reading, the stored card is forgotten.
    if (loginTypeBeans.get(selectType).getIndex() != 0) {
      userRfid = "";
      return;
    }
    if (barcodes.length == 0) {
      userRfid = "";
      return;
    }
    userRfid = barcodes[0];

    // Removing message 3 stops the reminder from firing, or from borrowing a second time with the
    // same card, while this request runs.
    handler.removeMessages(3);
    if (isLoadData) {
      return;
    }
    String booksStr = getBooksStr();
    if (TextUtils.isEmpty(booksStr)) {
      return;
    }
    mPresenter.getCardInfo(userRfid, booksStr);
  }

  /**
   * Builds the book string by appending each barcode followed by "|". For example, barcodes A1 and
   * B2 give "A1|B2|". It returns null with a toast at the first item lacking a name or ID, or
   * whose storage class is not 2. An empty list gives an empty string, which some callers reject
   * with TextUtils.isEmpty.
   */
  private String getBooksStr() {
    StringBuilder stringBuilder = new StringBuilder();
    for (BooksBean.DataBean.ListBean bean : listBeans) {
      if (TextUtils.isEmpty(bean.getItemName()) || TextUtils.isEmpty(bean.getItemID())) {
        showToast("图书未转换");
        return null;
      } else if (bean.getItemStorageClass() != 2) {
        showToast(bean.getItemName() + "不可外借");
        return null;
      } else {
        stringBuilder.append(bean.getItemBarcode());
        stringBuilder.append("|");
      }
    }
    return stringBuilder.toString();
  }

  public void onKeyDownChild(KeyEvent keyEvent) {
    if (keyEvent == null) return;
    // Back-key events and keys that arrive while busy are dropped. Every other key goes to the
    // scanner buffer.
    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || isLoadData) {
    } else {
      scanKeyManager.analysisKeyEvent(keyEvent);
    }
  }

  /**
   * Called as each presenter request starts. The Disposable is kept in mDisposables, and the busy
   * flag and progress dialog stay up until a result or error callback clears them.
   */
  @Override public void onStart(Disposable d) {
    mDisposables.add(d);
    isLoadData = true;
    mCustomDialog.show();
  }

  @Override public void onComplete(String result) {

  }

  /**
   * Shows the identified reader and their per-type counts, cancels the reminder, then asks the
   * presenter to borrow under that reader's barcode.
   */
  @Override
  public void getUserInfo(UserInfoBean.DataBean bean, List<UserBookTypeBean.DataBean.ListBean> bookTypes) {
    tvName.setText(bean.getUserName());
    tvNumber.setText(bean.getUserBarCode());
    tvBanji.setText(bean.getUserDept());
    typeAdapter.replaceData(bookTypes);
    llUserInfo.setVisibility(View.VISIBLE);
    rlType.setVisibility(View.VISIBLE);
    handler.removeMessages(3);
    mPresenter.mutilCircBook(bean.getUserBarCode());
  }

  /**
   * Schedules message 0 for 3 seconds later, with the outcome as its obj. An earlier pending
   * message 0 is removed first, so only the latest outcome decides whether the lists get cleared.
   */
  private void downTimeHideUserView(boolean isSucess) {
    if (isSucess) {
      llUserInfo.setVisibility(View.VISIBLE);
    }

    handler.removeMessages(0);
    Message message = new Message();
    message.what = 0;
    message.obj = isSucess;
    handler.sendMessageDelayed(message, 3000);
  }

  @Override public void loadBookByRfid(List<BooksBean.DataBean.ListBean> listBeans) {
    mCustomDialog.dismiss();
    // In auto-scan mode each reader result is treated as the full current set, so it replaces
    // rfidList. Otherwise readings add up.
    if (SpUtils.isAutoScanBook()) {
      rfidList.clear();
    }
    rfidList.addAll(listBeans);
    adapter.replaceData(mPresenter.getRfidAndScanListBeans(rfidList, scanList));
    changeMore();
    isLoadData = false;

    handler.removeMessages(3);
    // Restarts the reminder timer so message 3 fires after the configured tip time following the
    // latest book change.
    handler.sendEmptyMessageDelayed(3, SpUtils.getBorrowTipTime());
  }

  @Override public void loadBookByBarCode(List<BooksBean.DataBean.ListBean> listBeans) {
    mCustomDialog.dismiss();
    // Scanned books always add up. scanMap already keeps the same barcode from being requested
    // twice.
    scanList.addAll(listBeans);
    adapter.replaceData(mPresenter.getRfidAndScanListBeans(rfidList, scanList));
    changeMore();
    isLoadData = false;

    handler.removeMessages(3);
    handler.sendEmptyMessageDelayed(3, SpUtils.getBorrowTipTime());
  }

  @Override public void MutilCircBook(UserInfoBean.DataBean userInfo, List<UserBookTypeBean.DataBean.ListBean> bookTypes,
      List<BooksBean.DataBean.ListBean> listBeans) {
    mCustomDialog.dismiss();
    showToast(userInfo.getUserName() + "," + ServiceTxtUtil.getEnText("借书成功"), false);
    tvName.setText(userInfo.getUserName());
    tvNumber.setText(userInfo.getUserBarCode());
    tvBanji.setText(userInfo.getUserDept());
    typeAdapter.replaceData(bookTypes);
    adapter.replaceData(listBeans);

    // A successful borrow keeps the busy flag set, and message 0 clears it together with all lists
    // 3 seconds later.
    downTimeHideUserView(true);
    changeMore();
  }

  @Override public void noBooks() {
    // When the reader sees nothing, only RFID books are dropped. Scanned books stay on screen.
    if (rfidList.size() == 0) {
      return;
    } else {
      rfidList.clear();
      List<BooksBean.DataBean.ListBean> listBeans =
          mPresenter.getRfidAndScanListBeans(rfidList, scanList);
      adapter.replaceData(listBeans);
    }
  }

  @Override public void getUserError(String msg) {
    mCustomDialog.dismiss();
    showToast(msg);
    isLoadData = false;
  }

  @Override public void checkUserBarCode(final String userBarCode) {
    // Face login needs a second check. The reader types part of their barcode, and the borrow goes
    // on only if that text occurs in it. For example, with barcode S1234567, typing 4567 passes
    // and 9999 fails. A failure closes the face panel and clears the busy flag. Card and QR logins
    // go straight to checkLimitBorrow.
    if (loginTypeBeans.get(selectType).getIndex() == 1) {
      mCustomDialog.dismiss();
      popFaceAcountCheck.show(getView(), new PopFaceAcountCheckOld.OnConfirmListener() {
        @Override public void inputFinish(String editText) {
          if (!TextUtils.isEmpty(userBarCode)) {
            if (userBarCode.lastIndexOf(editText) == -1) {
              showToast("人脸数据不匹配，请重试");
              isLoadData = false;
              openFace(false);
            } else {
              mCustomDialog.show();
              mPresenter.checkLimitBorrow();
            }
          }
        }
      });
    } else {
      mPresenter.checkLimitBorrow();
    }
  }

  @Override public void onError(String msg) {
    mCustomDialog.dismiss();
    // Messages holding "*" show their first two parts joined by a colon. For example, "E01*limit
    // reached" becomes "E01:limit reached".
    if (msg.contains("*")){
      String[] parts = msg.split("[*]");
      showToast(parts[0]+":"+parts[1]);
    }else {
      showToast(msg);
    }

    downTimeHideUserView(false);
    isLoadData = false;
  }

  //change the iv_down status according to rcv can or cannot scroll more
  private void changeMore() {
    rcv.scrollToPosition(listBeans.size() - 1);
    int visibility =
        adapter.getData().size() > (CommonUtil.isPortrait() ? 8 : 4) ? View.VISIBLE : View.GONE;
    iv_down.setVisibility(visibility);
  }

  @OnClick({ 2131363537, 2131362499, 2131362975, 2131362500 }) public void onViewClicked(
      View view) {
    playClickSound();
    // The qhs view posts GoReturnBookMsg for the return-book screen to pick up. The stop buttons
    // close the face panel or the QR panel early, before their timers do.
    if (view.getId() == R.id.tv_qhs) {
      if (view.getId() == R.id.tv_qhs) {
        EventBus.getDefault().post(new GoReturnBookMsg());
      }
    } else if (view.getId() == R.id.iv_stop) {
      openFace(false);
    } else if (view.getId() == R.id.iv_stop_ewm) {
      rlEwm.setVisibility(View.GONE);
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // When hidden, the screen drops every list and the presenter's borrowMap and oldNumber, so
    // showing it again starts a fresh session.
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

  @Override public void onDestroy() {
    // All pending messages on both handlers are removed so no timer touches this fragment's views
    // after it is destroyed, and the EventBus registration from initView is undone.
    super.onDestroy();
    handler.removeMessages(0);
    handler.removeMessages(1);
    handler.removeMessages(2);
    handler.removeMessages(3);
    handler.removeCallbacksAndMessages(null);
    mPresenter.handler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
  }

  private void openFace(boolean open) {
    // Any existing face fragment is always removed first, so at most one is attached. Opening it
    // schedules message 1 to close it after 12 seconds. commitAllowingStateLoss lets this run from
    // handler callbacks even after state has been saved.
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    if (readFaceFragment != null) {
      fragmentTransaction.remove(readFaceFragment);
      readFaceFragment = null;
    }
    if (open) {
      rlFace.setVisibility(View.VISIBLE);
      handler.removeMessages(1);
      handler.sendEmptyMessageDelayed(1, 12 * 1000);
      readFaceFragment = new ReadFaceFragment();
      fragmentTransaction.add(R.id.container, readFaceFragment);
    } else {
      rlFace.setVisibility(View.GONE);
    }
    fragmentTransaction.commitAllowingStateLoss();
  }

  /**
   * Book rows. The row layout comes from the presenter, and tv_index shows the 1-based adapter
   * position.
   */
  class Adapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {

    Adapter(List<BooksBean.DataBean.ListBean> data) {
      super(mPresenter.getItemRes(), data);
    }

    @Override protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {
      CornerLabelView mClv = helper.getView(R.id.label_type);
      mClv.setText1(ServiceTxtUtil.getEnText(item.getItemType()));
      mClv.setFillColor(item.getItemType().equals("图书") ? colorTushu : colorQikan);

      helper.setText(R.id.tv_name, item.getItemName())
          .setText(R.id.net_tv_tmh, ServiceTxtUtil.getEnText("条码号"))
          .setText(R.id.tv_index, String.valueOf((helper.getAdapterPosition() + 1)))
          .setText(R.id.tv_tmh, item.getItemBarcode())
          .setVisible(R.id.iv_check, false);

      // Rows that have been through a borrow attempt show the result tag with a success or error
      // icon. Other rows show the not-lendable mark when the storage class is not 2.
      if (item.isBorrowFinish()) {
        helper.setVisible(R.id.rl_tag, true)
            .setVisible(R.id.iv_fwj, false)
            .setImageResource(R.id.iv_state,
                item.isSuccess() ? R.drawable.state_success : R.drawable.state_error);
      } else {
        helper.setVisible(R.id.rl_tag, false)
            .setVisible(R.id.iv_fwj, item.getItemStorageClass() != 2)
            .setImageResource(R.id.iv_check, mPresenter.getCheckRes(true));
      }
      CardView cardView = (CardView) helper.itemView;
      // A missing item ID, which getBooksStr also rejects, turns the card red and hides the
      // not-lendable mark.
      if (TextUtils.isEmpty(item.getItemID())) {
        cardView.setCardBackgroundColor(getResources().getColor(R.color.bg_red));
        helper.setVisible(R.id.iv_fwj, false);
      } else {
        cardView.setCardBackgroundColor(getResources().getColor(R.color.white));
      }
    }
  }

  class LoginAdapter extends BaseQuickAdapter<TagTypeBean, BaseViewHolder> {

    LoginAdapter(List<TagTypeBean> datas) {
      super(SpUtils.getStyle() == 1
          ? R.layout.item_login_type
          : R.layout.child_item_login_type, datas);
    }

    /**
     * Highlights the tile whose position equals selectType. The click handler calls
     * notifyDataSetChanged so every tile is redrawn after the selection changes.
     */
    @Override protected void convert(BaseViewHolder helper, TagTypeBean item) {
      helper.setText(R.id.tv_name, item.getName())
          .setTextColor(R.id.tv_name,
              mContext.getResources()
                  .getColor(helper.getAdapterPosition() == selectType ? item.getTextColorOn()
                      : item.getTextColorOff()))
          .setBackgroundRes(R.id.v_check,
              helper.getAdapterPosition() == selectType ? item.getBgOn() : item.getBgOff());
    }
  }

  /**
   * Shows the reader's count per book type, filled by getUserInfo and MutilCircBook.
   */
  static class TypeAdapter extends BaseQuickAdapter<UserBookTypeBean.DataBean.ListBean, BaseViewHolder> {
    TypeAdapter(List<UserBookTypeBean.DataBean.ListBean> duataBeans) {
      super(R.layout.item_book_type, duataBeans);
    }

    @Override protected void convert(BaseViewHolder helper, UserBookTypeBean.DataBean.ListBean item) {
      helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getTypeName()))
          .setText(R.id.tv_count, String.valueOf(item.getCount()))
          .setTextColor(R.id.tv_count, mContext.getResources()
              .getColor(SpUtils.getStyle() == 1 ? R.color.textBlue : R.color.bg_child_text1));
    }
  }

  /**
   * Holds the fragment weakly so pending delayed messages do not keep it alive. If it has been
   * collected, messages only reach the base Handler.
   */
  static class WeakHandler extends Handler {
    private WeakReference<BookBorrowFragment> weakFragment;

    public WeakHandler(final BookBorrowFragment fragment) {
      weakFragment = new WeakReference<>(fragment);
    }

    @Override public void handleMessage(Message msg) {
      if (weakFragment == null || weakFragment.get() == null) {
        super.handleMessage(msg);
        return;
      }
      final BookBorrowFragment fragment = weakFragment.get();
      switch (msg.what) {
        case 0:
          // Message 0 hides the reader panels and always clears the busy flag. Only after a
          // successful borrow does it clear every book list and scanMap, ready for the next
          // reader.
          boolean isSucess = (boolean) msg.obj;
          fragment.llUserInfo.setVisibility(View.GONE);
          fragment.rlType.setVisibility(View.GONE);
          if (isSucess) {
            fragment.scanMap.clear();
            fragment.scanList.clear();
            fragment.rfidList.clear();
            fragment.listBeans.clear();
            fragment.adapter.notifyDataSetChanged();
          }
          fragment.isLoadData = false;
          break;
        case 1:
          fragment.openFace(false);
          break;
        case 2:
          fragment.rlEwm.setVisibility(View.GONE);
          break;
        case 3:
          // Message 3 fires once books have sat unborrowed for the tip time. With a stored card in
          // borrow model, it borrows directly. Otherwise it prompts with the book count put in
          // place of each "0" in the text, so 3 books give "3". Face and QR prompts are skipped
          // while their panel is already open.
          int size = fragment.listBeans.size();
          if (size > 0) {
            if (!TextUtils.isEmpty(fragment.userRfid) && SpUtils.isBorrowModel()) {
              String booksStr = fragment.getBooksStr();
              if (TextUtils.isEmpty(booksStr)) {
                return;
              }
              fragment.mPresenter.getCardInfo(fragment.userRfid, booksStr);
              return;
            } else {
              switch (fragment.loginTypeBeans.get(fragment.selectType).getIndex()) {
                case 0:
                  fragment.setClickAnimate(fragment.rcvLogin.getChildAt(fragment.selectType),
                      () -> fragment.showToast(
                          ServiceTxtUtil.getEnText("扫描到0本图书，请选择借阅方式！")
                              .replace("0", String.valueOf(size)), false));
                  break;
                case 1:
                  if (fragment.rlFace.getVisibility() != View.VISIBLE) {
                    fragment.setClickAnimate(fragment.rcvLogin.getChildAt(fragment.selectType),
                        () -> fragment.showToast(
                            ServiceTxtUtil.getEnText("扫描到0本图书，请选择借阅方式！")
                                .replace("0", String.valueOf(size)), false));
                  }
                  break;
                case 2:
                  if (fragment.rlEwm.getVisibility() != View.VISIBLE) {
                    fragment.showToast(
                        ServiceTxtUtil.getEnText("扫描到0本图书，请选择借阅方式！").replace(
                            "0", String.valueOf(size)), false);
                  }
                  break;
              }
            }
          }
          break;
      }
      super.handleMessage(msg);
    }
  }
}
