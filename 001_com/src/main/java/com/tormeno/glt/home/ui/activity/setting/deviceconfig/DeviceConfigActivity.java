/*
 * Settings screen for choosing, connecting and testing the card reader and the book reader.
 * initView builds the device-type and serial-port choices and restores the saved type and port
 * from SpUtils. It then wires a ListDialog for picking them, two disable switches, and a
 * ReaderManager whose callbacks set cardConnect and bookConnect and show the codes read. The
 * connect and start buttons act only according to those flags, and any pick in the dialog destroys
 * the reader and clears both flags. bt_qr finishes setup only when each enabled reader has shown a
 * test read, then restarts the app.
 */
package com.tormeno.glt.home.ui.activity.setting.deviceconfig;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.scanManager.ReaderManager;
import com.tormeno.glt.home.utils.scanManager.ReaderResultListener;
import com.tormeno.glt.home.widget.ListDialog;
import com.tormeno.glt.home.widget.ListDialog.ListBean;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.RfidBlockDataPop;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigActivity extends MVPBaseActivity<DeviceConfigContract.View, DeviceConfigPresenter>
        implements DeviceConfigContract.View {

    @BindView(R.id.switch_card_off)
    Switch switchCardOff;
    @BindView(R.id.ll_card_device)
    LinearLayout llCardDevice;
    @BindView(R.id.switch_book_off)
    Switch switchBookOff;
    @BindView(R.id.ll_book_device)
    LinearLayout llBookDevice;
    @BindView(R.id.tv_book_type)
    TextView tvBookType;
    @BindView(R.id.tv_book_usb)
    TextView tvBookUsb;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_card_usb)
    TextView tvCardUsb;

    /**
     * The four fields below hold the current selection and are kept in step with SpUtils whenever
     * the user picks a new value.
     */
    private int cardDeviceType;
    private int bookDeviceType;
    private String cardDeviceUSB;
    private String bookDeviceUSB;
    private SerialPortFinder mSerialPortFinder;

    @Override
    public int getContentView() {
        return R.layout.activity_device_config;
    }

    /**
     * Built from DeviceTypeBean; each entry's type becomes a dialog item's id, and its name
     * becomes the item's label.
     */
    List<DeviceTypeBean> cardDevices;
    List<DeviceTypeBean> bookDevices;

    @Override
    public void initView() {
        needCheckServiceTxt = false;
        isScreenSaver = true;
        cardDevices = DeviceTypeBean.initCardDevice();
        bookDevices = DeviceTypeBean.initBookDevice();
        mSerialPortFinder = new SerialPortFinder();
        dialogUsbs = new ArrayList<>();
        // Every serial device path becomes a dialog option with id "0". Only getName is read back
        // when a port is chosen.
        String[] allDevicesPath = mSerialPortFinder.getAllDevicesPath();
        for (String string : allDevicesPath) {
            dialogUsbs.add(new ListBean(String.valueOf(0), string));
        }
        // With no ports found, both readers are saved as state 0, so the switches set further down
        // start checked and both device sections start hidden.
        if (dialogUsbs.size() == 0) {
            showToast("未检测到读写器");
            SpUtils.setReadCardState(0);
            SpUtils.setReadBookState(0);
        }
        // The reload listener rebuilds the port list keeping only paths containing "USB". It sets
        // the layout to Success only when at least one such path is found.
        loadingLayout.setOnReloadListener(v -> {
            dialogUsbs = new ArrayList<>();
            String[] allDevicesPath1 = mSerialPortFinder.getAllDevicesPath();
            for (String string : allDevicesPath1) {
                if (string.contains("USB")) {
                    dialogUsbs.add(new ListBean(String.valueOf(0), string));
                }
            }
            if (dialogUsbs.size() > 0) {
                loadingLayout.setStatus(LoadingLayout.Success);
            }
        });
        dialogCards = new ArrayList<>();
        for (DeviceTypeBean typeBean : cardDevices) {
            dialogCards.add(new ListBean(String.valueOf(typeBean.getType()), typeBean.getTypeName()));
        }
        dialogBooks = new ArrayList<>();
        for (DeviceTypeBean typeBean : bookDevices) {
            dialogBooks.add(new ListBean(String.valueOf(typeBean.getType()), typeBean.getTypeName()));
        }

        // Defaults to the first type. The saved state replaces it only when it is positive and
        // equals an entry's id; for example, a saved 3 selects the item whose id is "3". A
        // disabled state of 0 still leaves the first type in cardDeviceType, so switching the
        // reader back on stores that type.
        ListBean cardlistBean = dialogCards.get(0);
        if (SpUtils.getReadCardState() > 0) {
            for (ListBean listBean : dialogCards) {
                if (Integer.parseInt(listBean.getId()) == SpUtils.getReadCardState()) {
                    cardlistBean = listBean;
                    break;
                }
            }

        }
        // The ids were built with String.valueOf on getType, so parseInt always gets a numeric
        // string.
        cardDeviceType = Integer.parseInt(cardlistBean.getId());
        tvCardType.setText(MessageFormat.format("设备类型：{0}", cardlistBean.getName()));
        ListBean bookListbean = dialogBooks.get(0);
        if (SpUtils.getReadBookState() > 0) {
            for (ListBean listBean : dialogBooks) {
                if (Integer.parseInt(listBean.getId()) == SpUtils.getReadBookState()) {
                    bookListbean = listBean;
                    break;
                }
            }
        }
        bookDeviceType = Integer.parseInt(bookListbean.getId());
        tvBookType.setText(MessageFormat.format("设备类型：{0}", bookListbean.getName()));

        // The saved port is shown as stored; it is not checked against the detected port list.
        cardDeviceUSB = SpUtils.getCardDeviceUsb();
        tvCardUsb.setText(MessageFormat.format("USB端口：{0}", cardDeviceUSB));
        bookDeviceUSB = SpUtils.getBookDeviceUsb();
        tvBookUsb.setText(MessageFormat.format("USB端口：{0}", bookDeviceUSB));

        // Tags: 11 card type, 12 card port, 21 book type, 22 book port
        listDialog = new ListDialog(mContext, (position, listBean, tag) -> {
            readerManager.onDestroy();
            bookConnect = false;
            cardConnect = false;
            switch (tag) {
                case 11:
                    cardDeviceType = Integer.parseInt(listBean.getId());
                    // ReaderManager always takes both types, so a new card type is passed together
                    // with the current book type.
                    readerManager.setType(cardDeviceType, bookDeviceType);
                    tvCardType.setText(MessageFormat.format("设备类型：{0}", listBean.getName()));
                    SpUtils.setReadCardState(cardDeviceType);
                    break;
                case 12:
                    // The assignment inside format updates the field and the label in one step,
                    // before the port is saved.
                    tvCardUsb.setText(MessageFormat.format("USB端口：{0}", cardDeviceUSB = listBean.getName()));
                    SpUtils.setCardDeviceUsb(cardDeviceUSB);
                    break;
                case 21:
                    bookDeviceType = Integer.parseInt(listBean.getId());
                    readerManager.setType(cardDeviceType, bookDeviceType);
                    tvBookType.setText(MessageFormat.format("设备类型：{0}", listBean.getName()));
                    SpUtils.setReadBookState(bookDeviceType);
                    break;
                case 22:
                    tvBookUsb.setText(MessageFormat.format("USB端口：{0}", bookDeviceUSB = listBean.getName()));
                    SpUtils.setBookDeviceUsb(bookDeviceUSB);

                    break;
            }
        });

        // A checked switch means the reader is disabled, which is stored as state 0.
        switchCardOff.setChecked(SpUtils.getReadCardState() == 0);
        switchBookOff.setChecked(SpUtils.getReadBookState() == 0);
        llCardDevice.setVisibility(SpUtils.getReadCardState() == 0 ? View.GONE : View.VISIBLE);
        llBookDevice.setVisibility(SpUtils.getReadBookState() == 0 ? View.GONE : View.VISIBLE);
        switchCardOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking stores the current type again, so the choice made in the dialog
                // survives toggling the switch.
                SpUtils.setReadCardState(b ? 0 : cardDeviceType);
                llCardDevice.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });
        switchBookOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SpUtils.setReadBookState(b ? 0 : bookDeviceType);
                llBookDevice.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });


        // The reader is created with the types restored above. Codes not handled in connectState
        // are ignored.
        readerManager = new ReaderManager(cardDeviceType, bookDeviceType, new ReaderResultListener() {
            @Override
            public void connectState(int state) {
                // 1000xx: connected, 2000xx: connection failed
                switch (state) {
                    case 100001:
                    case 100002:
                        // 100001 answers for an RD01 (type 1), 100002 for an RD04 (type 2, or 7 for the card)
                        cardConnect |= cardDeviceType == state - 100000 || state == 100002 && cardDeviceType == 7;
                        // The same answer can also mark the book reader connected, when its type
                        // matches the code; for example, type 1 with 100001.
                        bookConnect |= bookDeviceType == state - 100000;
                        showToast("连接成功", false);
                        break;
                    case 100004:
                    case 100005:
                        // These codes concern the book reader only.
                        bookConnect = true;
                        showToast("连接成功", false);
                        break;
                    case 100003:
                    case 100006:
                        // These codes concern the card reader only.
                        cardConnect = true;
                        showToast("连接成功", false);
                        break;
                    case 200001:
                    case 200002:
                        // A failure on 200001 or 200002 clears both flags, just as the matching
                        // success codes could set both.
                        cardConnect = false;
                        bookConnect = false;
                        showToast("连接失败");
                        break;
                    case 200003:
                    case 200006:
                        showToast("连接失败");
                        cardConnect = false;
                        break;
                    case 200004:
                    case 200005:
                        showToast("连接失败");
                        bookConnect = false;
                        break;
                }
            }

            @Override
            public void cardCodes(String[] codes) {
                // Codes are joined with two spaces each. An empty array leaves the previous text,
                // so the last good read stays on screen as the proof that bt_qr checks.
                MyLogger.jLog().d("card:" + codes.length);
                if (codes.length == 0) return;
                StringBuilder stringBuilder = new StringBuilder();
                for (String code : codes) {
                    stringBuilder.append(code);
                    stringBuilder.append("  ");
                }
                if (tvCardMsg == null) return;
                tvCardMsg.setText(stringBuilder.toString());
            }

            @Override
            public void bookCodes(String[] codes) {
                MyLogger.jLog().d("book:" + codes.length);
                if (codes.length == 0) return;
                StringBuilder stringBuilder = new StringBuilder();
                for (String code : codes) {
                    stringBuilder.append(code);
                    stringBuilder.append("  ");
                }
                if (tvCardMsg == null) return;
                tvBookMsg.setText(stringBuilder.toString());
            }
        });
        rfidBlockDataPop = new RfidBlockDataPop(mContext, readerManager);
        // Tapping the book read-out opens the block-data popup with the trimmed text. Text longer
        // than 16 characters, such as several joined codes, is ignored.
        tvBookMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rfid = tvBookMsg.getText().toString().trim();
                if (rfid.length() > 16) {
                    return;
                }
                rfidBlockDataPop.show(getWindow().getDecorView(), rfid);
            }
        });
    }

    @Override
    public void onStart(Disposable d) {

    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    ReaderManager readerManager;

    List<ListBean> dialogCards;
    List<ListBean> dialogBooks;
    List<ListBean> dialogUsbs;

    @OnClick({R.id.bt_card_connect, R.id.bt_card_start, R.id.bt_card_stop, R.id.tv_card_type, R.id.tv_card_usb, R.id.bt_book_connect, R.id.bt_book_start, R.id.bt_book_stop, R.id.tv_book_type, R.id.tv_book_usb, R.id.bt_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_qr:
                // State -1 stops completion, and the user is asked to disable the reader instead.
                if (SpUtils.getReadCardState() == -1) {
                    showToast("若无读卡设备请禁用");
                    return;
                }
                if (SpUtils.getReadBookState() == -1) {
                    showToast("若无读书设备请禁用");
                    return;
                }
                // An enabled reader whose read-out is still empty blocks completion until a card
                // or book has been read.
                if (SpUtils.getReadCardState() != 0 && TextUtils.isEmpty(tvCardMsg.getText().toString())) {
                    showToast("请将身份卡置于感应区完成测试");
                    return;
                }
                if (SpUtils.getReadBookState() != 0 && TextUtils.isEmpty(tvBookMsg.getText().toString())) {
                    showToast("请将图书置于感应区完成测试");
                    return;
                }

                showToast("配置完成，正在重启...", false);
                // The restart is started before this screen finishes.
                FirstActivity.reStartApp(mContext);
                finish();
                break;
            case R.id.bt_card_connect:
                // Connecting is skipped while the flag is set; the port used is the one currently
                // selected or saved.
                if (!cardConnect) {
                    readerManager.openCardReader(cardDeviceUSB);
                }
                break;
            case R.id.bt_card_start:
                if (cardConnect) {
                    // startReader takes 1 for the card reader and 0 for the book reader.
                    readerManager.startReader(1);
                } else {
                    showToast("读卡设备未连接");
                }
                break;
            case R.id.bt_card_stop:
                // Both stop buttons make the same onPause call on the shared ReaderManager.
                readerManager.onPause();
                break;
            case R.id.tv_card_type:
                // The tag given here comes back in the dialog callback and selects which field the
                // pick updates.
                listDialog.setData(dialogCards, 11);
                break;
            case R.id.tv_card_usb:
                listDialog.setData(dialogUsbs, 12);
                break;
            case R.id.bt_book_connect:
                if (!bookConnect) {
                    readerManager.openBookReader(bookDeviceUSB);
                }
                break;
            case R.id.bt_book_start:
                if (bookConnect) {
                    readerManager.startReader(0);
                } else {
                    showToast("读卡设备未连接");
                }
                break;
            case R.id.bt_book_stop:
                readerManager.onPause();
                break;
            case R.id.tv_book_type:
                listDialog.setData(dialogBooks, 21);
                break;
            case R.id.tv_book_usb:
                listDialog.setData(dialogUsbs, 22);
                break;
        }
    }

    private boolean cardConnect;
    private boolean bookConnect;

    ListDialog listDialog;
    @BindView(R.id.tv_card_msg)
    TextView tvCardMsg;
    @BindView(R.id.tv_book_msg)
    TextView tvBookMsg;
    RfidBlockDataPop rfidBlockDataPop;

    @Override
    protected void onDestroy() {
        // The reader is paused before it is destroyed, and both flags are cleared afterwards.
        super.onDestroy();
        readerManager.onPause();
        readerManager.onDestroy();
        bookConnect = false;
        cardConnect = false;
    }
}
