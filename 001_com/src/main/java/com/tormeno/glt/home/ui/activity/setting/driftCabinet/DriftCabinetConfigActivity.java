/*
 * Configuration screen for a drift cabinet: it sets the serial port of the cabinet's MCU board,
 * the RFID reader's connection (RS232 port or TCP address) and antenna count, the library location
 * and cabinet number fetched from the server, and the list of cabinets stored with LitePal.
 * initView builds the shared port list, wires the reader-result listener and one ListDialog whose
 * integer tag selects which setting a picked item changes, then loads the stored reader and
 * cabinet rows on IO threads. Connection tests report back through the reader listener and through
 * EventBus MCUDataMsg events, which set readerConnectTest and mcuConnectTest. The confirm button
 * needs both flags, a location and at least one cabinet before it closes the reader and restarts
 * the app.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet;

import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.DriftCabinetAntennaInfo;
import com.tormeno.glt.home.bean.LocationListBean;
import com.tormeno.glt.home.bean.MCUDataMsg;
import com.tormeno.glt.home.database.DriftCabinetBean;
import com.tormeno.glt.home.database.ReaderBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.ui.activity.setting.deviceconfig.DeviceConfigActivity;
import com.tormeno.glt.home.ui.activity.setting.driftCabinet.adapter.DriftCabinetAdapter;
import com.tormeno.glt.home.ui.activity.setting.driftCabinet.dialog.AddDriftCabinetPopup;
import com.tormeno.glt.home.ui.activity.setting.driftCabinet.dialog.SelectLocationAddressDialog;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.ThreadUtils;
import com.tormeno.glt.home.utils.readerScanManager.Antenna;
import com.tormeno.glt.home.utils.readerScanManager.HfData;
import com.tormeno.glt.home.utils.readerScanManager.ReaderScanManager;
import com.tormeno.glt.home.widget.ListDialog;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class DriftCabinetConfigActivity extends BaseActivity {

    @BindView(R.id.rcv_drift_cabinet)
    RecyclerView rcvDriftCabinet;
    @BindView(R.id.bt_more_set)
    Button btMoreSet;
    @BindView(R.id.bt_qd)
    Button btQd;
    @BindView(R.id.layout_tcp)
    LinearLayout layoutTcp;
    @BindView(R.id.tv_antenna_num)
    TextView tvAntennaNum;
    @BindView(R.id.tv_connect_type)
    TextView tvConnectType;
    /**
     * Dialog case 13 stores the position in this list as the connect type, so RS232 must stay at
     * index 0 and TCP at index 1 to match the 0/other test in initReaderConfig.
     */
    List<ListDialog.ListBean> connectType;
    /**
     * Dialog case 14 reads only the item names, parsing them as the antenna count; it does not use
     * the ids.
     */
    List<ListDialog.ListBean> antennaNum;
    @BindView(R.id.tv_serial_port)
    TextView tvSerialPort;
    @BindView(R.id.et_ip)
    EditText etIp;
    @BindView(R.id.et_port)
    EditText etPort;
    @BindView(R.id.et_light_sleep_time)
    EditText etLightSleepTime;
    /**
     * Door numbers 1 to 5. Dialog case 16 adds 10 to the picked name, which gives the same codes
     * 11 to 15 that the five open-door buttons send.
     */
    List<ListDialog.ListBean> doorNumList;

    @BindView(R.id.tv_select_location_num)
    TextView tvSelectLocationNum;
    @BindView(R.id.switch_door_lock)
    Switch switchDoorLock;
    @BindView(R.id.switch_light_sleep)
    Switch switchLightSleep;
    @BindView(R.id.ll_sleep_time)
    LinearLayout llSleepTime;
    @BindView(R.id.tv_select_location)
    TextView tvSelectLocation;
    @BindView(R.id.bt_reader_connect)
    Button btReaderConnect;
    @BindView(R.id.tv_antenna_quality)
    TextView tvAntennaQuality;
    @BindView(R.id.tv_antenna_quality_value)
    TextView tvAntennaQualityValue;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.tv_cmd_msg)
    TextView tvCmdMsg;
    @BindView(R.id.tv_reader_serial_port)
    TextView tvReaderSerialPort;

    /**
     * Loaded or created by the first task in getAllList, and null until that task finishes. The
     * reader listener, dialog cases 12 to 14 and the reader connect button read and change it, and
     * it is written back to the database on connect and on a successful test.
     */
    private ReaderBean readerInfoBean;
    private SelectLocationAddressDialog selectLocationAddressDialog;


    private DriftCabinetAdapter driftCabinetAdapter;
    /**
     * Rebuilt each time the cabinet popup opens, from the stored readerInfo JSON of all cabinets
     * in the adapter.
     */
    private List<DriftCabinetAntennaInfo> selectedAntennaList = new ArrayList<>();

    /**
     * Filled by GetItemLocation. locationNumList below is filled by GetItemLocationNum, which runs
     * only after a location is picked.
     */
    private List<LocationListBean.DataBean.ListBean> locationAddressList = new ArrayList<>();
    private List<LocationNumBean.DataBean.ListBean> locationNumList = new ArrayList<>();
    private ListDialog listDialog;
    List<ListDialog.ListBean> dialogPorts;
    /**
     * Antenna indices offered by dialog tag 15; getAntennaList refills it whenever
     * initReaderConfig runs.
     */
    List<ListDialog.ListBean> antennaList = new ArrayList<>();
    @BindView(R.id.switchDriftQuery)
    Switch switchDriftQuery;
    /**
     * Set only by a successful reader test callback and by an MCU "success" event. Both start
     * false each time the screen opens, and the confirm button refuses to continue while either is
     * false.
     */
    private boolean readerConnectTest = false;
    private boolean mcuConnectTest = false;

    @Override
    public int getContentView() {
        return R.layout.activity_drifting_cabinet_config;
    }


    public void initData() {
        needCheckServiceTxt = false;
        connectType = new ArrayList<>();
        connectType.add(new ListDialog.ListBean("0", "RS232"));
        connectType.add(new ListDialog.ListBean("1", "TCP"));

        antennaNum = new ArrayList<>();
        antennaNum.add(new ListDialog.ListBean("0", "6"));
        antennaNum.add(new ListDialog.ListBean("1", "8"));
        antennaNum.add(new ListDialog.ListBean("0", "10"));
        antennaNum.add(new ListDialog.ListBean("1", "12"));
        antennaNum.add(new ListDialog.ListBean("0", "14"));
        antennaNum.add(new ListDialog.ListBean("1", "16"));


        doorNumList = new ArrayList<>();
        doorNumList.add(new ListDialog.ListBean("0", "1"));
        doorNumList.add(new ListDialog.ListBean("1", "2"));
        doorNumList.add(new ListDialog.ListBean("0", "3"));
        doorNumList.add(new ListDialog.ListBean("1", "4"));
        doorNumList.add(new ListDialog.ListBean("0", "5"));

        // Shows the stored MCU port path. Dialog case 11 later rewrites this label and the stored
        // path together.
        tvSerialPort.setText(MessageFormat.format("端口：{0}", SpUtils.getMCUDevicePath()));

        switchDoorLock.setChecked(SpUtils.getDoorLockSort());
        switchDoorLock.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                switchDoorLock.setChecked(true);
            }
            // Each switch writes its new state to SpUtils as soon as it changes; there is no
            // separate save step.
            SpUtils.setDoorLockSort(b);
        });

        switchDriftQuery.setChecked(SpUtils.getDriftQuery());
        switchDriftQuery.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                switchDriftQuery.setChecked(true);
            }
            SpUtils.setDriftQuery(b);
        });


        switchLightSleep.setChecked(SpUtils.isOpenLightSleep());
        switchLightSleep.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                switchLightSleep.setChecked(true);
            }
            // The sleep-time row is shown only while light sleep is on. The last line of initData
            // applies the same rule to the stored state when the screen opens.
            llSleepTime.setVisibility(b ? View.VISIBLE : View.GONE);
            SpUtils.setOpenLightSleep(b);
        });
        etLightSleepTime.setText(String.valueOf(SpUtils.getLightSleepTime()));
        llSleepTime.setVisibility(SpUtils.isOpenLightSleep() ? View.VISIBLE : View.GONE);
    }

    /**
     * Parses the trimmed text as a whole number. A negative value is rejected with a toast and
     * nothing is stored. Zero or a positive value is stored, then the field is refilled from
     * storage. Empty or non-numeric input throws, is caught, and the field is reset to the stored
     * value with no toast; for example, "abc" with 30 stored shows 30 again.
     */
    public void settingSleep(View view) {
        String lightSleepTime = CommonUtil.trimEdit(etLightSleepTime);
        try {
            int i = Integer.parseInt(lightSleepTime);

            if (i < 0) {
                SpUtils.getLightSleepTime();
                showToast("时间设置太短", false);
                return;
            }
            SpUtils.setLightSleepTime(i);
            etLightSleepTime.setText(String.valueOf(SpUtils.getLightSleepTime()));
            showToast("设置成功", false);
        } catch (Exception e) {
            etLightSleepTime.setText(String.valueOf(SpUtils.getLightSleepTime()));
        }
    }

    /**
     * Rebuilds antennaList with i entries whose id and name are both the index; for example, i =
     * 12 gives "0" to "11". An i of zero or less leaves the list empty.
     */
    public void getAntennaList(int i) {
        antennaList.clear();
        for (int t = 0; t < i; t++) {
            antennaList.add(new ListDialog.ListBean(String.valueOf(t), String.valueOf(t)));
        }
    }

    @Override
    public void initView() {
        // The guard is needed because EventBus throws if a subscriber registers twice. onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        isScreenSaver = true;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SerialPortFinder mSerialPortFinder = new SerialPortFinder();

        dialogPorts = new ArrayList<>();
        // Each device path found becomes a list item with id "0". The same list serves both the
        // MCU port picker (tag 11) and the reader serial port picker (tag 12).
        String[] allDevicesPath = mSerialPortFinder.getAllDevicesPath();
        for (String s : allDevicesPath) {
            dialogPorts.add(new ListDialog.ListBean(String.valueOf(0), s));
        }
        if (dialogPorts.size() == 0) {
            showToast("未检测到读写器");
        }
        initData();
        initAdapter();
        GetItemLocation();
        getAllList();

        // The listener lives on the ReaderScanManager singleton and is cleared in onDestroy. On
        // success the reader settings are persisted: they are updated by id when the row already
        // exists (id not zero), otherwise saved as a new row. Only success sets readerConnectTest;
        // error only shows a toast.
        ReaderScanManager.getInstance().setScanResultListener(new ReaderScanManager.ReaderScanResultListener() {
            @Override
            public void success() {
                showToast("读写器连接成功", false);
                readerConnectTest = true;
                if (readerInfoBean.getId() != 0) {
                    readerInfoBean.update(readerInfoBean.getId());
                } else {
                    readerInfoBean.save();
                }
            }

            @Override
            public void bookCodes(ArrayList<Antenna> codes) {
            }

            @Override
            public void error(String s) {
                showToast("读写器连接失败");
            }
        });
        // The tag passed to listDialog.setData in onViewClicked comes back here and decides which
        // setting the picked item changes.
        listDialog = new ListDialog(mContext, new ListDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position, ListDialog.ListBean bean, int tag) {
                switch (tag) {
                    case 11:
                        // The current MCU port is closed before the path changes. The new path is
                        // then stored and handed to MCUSerialPortUtils; opening it is left to the
                        // connect button.
                        MCUSerialPortUtils.getInstance().close();
                        tvSerialPort.setText(MessageFormat.format("端口：{0}", bean.getName()));
                        SpUtils.setMCUDevicePath(bean.getName());
                        MCUSerialPortUtils.getInstance().setPort(bean.getName());
                        break;
                    case 12:
                        readerInfoBean.setSerial(bean.getName());
                        initReaderConfig();
                        break;
                    case 13:
                        // The position is stored, not the bean: 0 for RS232 and 1 for TCP,
                        // following the order of the connectType list.
                        readerInfoBean.setConnectType(position);
                        initReaderConfig();
                        break;
                    case 14:
                        // The name is the antenna count as text, for example "16".
                        // initReaderConfig then refills antennaList with 16 entries.
                        readerInfoBean.setAntennaNum(Integer.parseInt(bean.getName()));
                        initReaderConfig();
                        break;
                    case 15:
                        tvAntennaQuality.setText(MessageFormat.format("天线质量：{0}", bean.getName()));
                        // The name is an antenna index from antennaList. The byte cast keeps the
                        // value unchanged for indices up to 127.
                        getAntennaSWR((byte) Integer.parseInt(bean.getName()));
                        break;
                    case 16:
                        tvLock.setText(MessageFormat.format("门锁状态：{0}", bean.getName()));
                        // Door n is sent as code n + 10, so door 3 sends 13. The door status is
                        // queried right after.
                        MCUSerialPortUtils.getInstance().setOpenDoorCmd(Integer.parseInt(bean.getName()) + 10);
                        MCUSerialPortUtils.getInstance().getDoorStatus();
                        break;
                }
            }
        });
        selectLocationAddressDialog = new SelectLocationAddressDialog(mContext);
    }

    /**
     * Runs on a new thread because it sleeps and calls the reader library; results reach the
     * screen through showAntennaSWR. It selects the antenna, waits 200 ms, then reads the two SWR
     * bytes. Any non-zero return code or any exception shows the failure text instead.
     */
    public void getAntennaSWR(byte CurrentAnt) {
        new Thread() {
            @Override
            public void run() {

                try {
                    int ret = HfData.getInstance().readerLib.SetAntenna(CurrentAnt);
                    if (ret != 0) {
                        showAntennaSWR("读取天线品质失败");
                        return;
                    }
                    SystemClock.sleep(200);
                    byte[] SWR_int = new byte[1];
                    byte[] SWR_dec = new byte[1];
                    ret = HfData.getInstance().readerLib.GetAntennaSWR(SWR_int, SWR_dec);
                    if (ret == 0) {
                        // Both bytes are masked with 0xFF so they read as unsigned. The integer
                        // part is printed in decimal and the fraction as the hex digits of the
                        // second byte, padded to two. For example, SWR_int 1 with SWR_dec 0x05
                        // gives "1.05", and with 0x25 gives "1.25".
                        String itemp = String.valueOf(SWR_int[0] & 0xFF);
                        String dtemp = Integer.toHexString(SWR_dec[0] & 0xFF);
                        if (dtemp.length() == 1) //小数部分补足两位
                            dtemp = "0" + dtemp;
                        showAntennaSWR(itemp + "." + dtemp);
                    } else
                        showAntennaSWR("读取天线品质失败");
                } catch (Exception e) {
                    showAntennaSWR("读取天线品质失败");
                }
            }
        }.start();
    }

    /**
     * Posts to the UI thread because getAntennaSWR calls this from its worker thread.
     */
    public void showAntennaSWR(String text) {
        runOnUiThread(() -> {
            tvAntennaQualityValue.setText(text);
        });
    }

    public void initAdapter() {
        driftCabinetAdapter = new DriftCabinetAdapter();
        rcvDriftCabinet.setAdapter(driftCabinetAdapter);
        // Clicking a row opens the popup in edit mode with that row's position and bean.
        driftCabinetAdapter.setOnItemClickListener((adapter, view, position) -> {
            DriftCabinetBean item = driftCabinetAdapter.getItem(position);
            showAddDriftCabinetPopup(position, item);
        });
    }

    /**
     * 添加或编辑漂流柜
     */
    public void showAddDriftCabinetPopup(int position, DriftCabinetBean item) {
        // item is null when adding, where addDriftCabinet passes the current row count as the
        // position, and is the clicked bean when editing. The popup receives the antenna info of
        // every existing cabinet, each tagged with its cabinet id, plus the current reader
        // settings.
        selectedAntennaList.clear();
        List<DriftCabinetBean> bookCaseBeans = driftCabinetAdapter.getData();
        for (DriftCabinetBean bean : bookCaseBeans) {
            // Each cabinet's readerInfo column holds JSON that decodes to DriftCabinetAntennaInfo.
            // The cabinet id is set separately from the database row.
            DriftCabinetAntennaInfo driftCabinetAntennaInfo = new MyGson().fromJson(bean.getReaderInfo(), DriftCabinetAntennaInfo.class);
            driftCabinetAntennaInfo.setDriftCabinetId(bean.getId());
            selectedAntennaList.add(driftCabinetAntennaInfo);
        }
        new AddDriftCabinetPopup(mContext, position, selectedAntennaList, item, readerInfoBean, new AddDriftCabinetPopup.OnPopupWindowClickListener() {
            @Override
            public void add(DriftCabinetBean driftCabinetBean) {
                // Both add and update give the cabinet whatever location text is on screen at the
                // moment of saving.
                driftCabinetBean.setBelongsLocation(tvSelectLocation.getText().toString());
                driftCabinetBean.save();
                driftCabinetAdapter.addData(driftCabinetBean);
            }

            @Override
            public void update(DriftCabinetBean driftCabinetBean) {
                driftCabinetBean.setBelongsLocation(tvSelectLocation.getText().toString());
                driftCabinetBean.update(driftCabinetBean.getId());
                driftCabinetAdapter.notifyDataSetChanged();
            }

            @Override
            public void delete(DriftCabinetBean driftCabinetBean) {
                // The row is deleted from the database first, then removed from the adapter's
                // list, and the list is redrawn.
                driftCabinetBean.delete();
                driftCabinetAdapter.getData().remove(driftCabinetBean);
                driftCabinetAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                showToast(msg);
            }
        }).show(getWindow().getDecorView());
    }

    /**
     * Starts two independent IO tasks, so their onSuccess calls can arrive in either order. The
     * first takes the first ReaderBean row. On an empty table it saves a default (RS232, 12
     * antennas, 19200 baud, /dev/ttyS3), then calls initReaderConfig.
     */
    public void getAllList() {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<ReaderBean>>() {
            @Override
            public List<ReaderBean> doInBackground() {
                return LitePal.findAll(ReaderBean.class);
            }

            @Override
            public void onSuccess(List<ReaderBean> result) {
                if (result.size() > 0) {
                    readerInfoBean = result.get(0);
                } else {
                    readerInfoBean = new ReaderBean();
                    readerInfoBean.setConnectType(0);
                    readerInfoBean.setAntennaNum(12);
                    readerInfoBean.setBps(19200);
                    readerInfoBean.setSerial("/dev/ttyS3");
                    readerInfoBean.save();
                }
                initReaderConfig();
            }
        });

        // Hands all stored cabinets to the adapter. When any exist, it restores the location label
        // from the first cabinet and the cabinet number from SpUtils, as saved by the number
        // picker. With no cabinets, both labels stay unchanged.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<DriftCabinetBean>>() {
            @Override
            public List<DriftCabinetBean> doInBackground() {
                return LitePal.findAll(DriftCabinetBean.class);
            }

            @Override
            public void onSuccess(List<DriftCabinetBean> result) {
                driftCabinetAdapter.setNewData(result);

                if (result.size() > 0) {
                    tvSelectLocationNum.setVisibility(View.VISIBLE);
                    tvSelectLocation.setText(result.get(0).getBelongsLocation());
                    tvSelectLocationNum.setText(SpUtils.getCabinetLocationNum());
                }
            }
        });
    }

    /**
     * Connect type 0 shows the serial label and hides the TCP fields. Any other value shows the IP
     * and port fields filled from the bean and is labelled TCP. It also refreshes the antenna
     * count label and antennaList. The null check covers calls made before getAllList has loaded
     * the bean.
     */
    public void initReaderConfig() {
        if (readerInfoBean != null) {
            if (readerInfoBean.getConnectType() == 0) {
                tvReaderSerialPort.setVisibility(View.VISIBLE);
                layoutTcp.setVisibility(View.GONE);
                tvReaderSerialPort.setText(MessageFormat.format("端口：{0}", readerInfoBean.getSerial()));
            } else {
                tvReaderSerialPort.setVisibility(View.GONE);
                layoutTcp.setVisibility(View.VISIBLE);
                etIp.setText(readerInfoBean.getIp());
                etPort.setText(readerInfoBean.getPort());

            }
            tvConnectType.setText(MessageFormat.format("连接类型：{0}", readerInfoBean.getConnectType() == 0 ? "RS232" : "TCP"));

            tvAntennaNum.setText(MessageFormat.format("天线数量：{0}", readerInfoBean.getAntennaNum()));
            getAntennaList(readerInfoBean.getAntennaNum());
        }
    }


    /**
     * 获取位置列表
     */
    private void GetItemLocation() {
        // Requests all locations for the stored school code. CheckServiceMessageUtil checks the
        // response before Gson parses it, and the subscription is added to mDisposables.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/location/all?schoolID=" + SpUtils.getCode())
                .converter(new StringConvert()).adapt(new ObservableResponse<>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), LocationListBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<LocationListBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(LocationListBean response) {
                        // When the server flags an error, the old list is kept and the server's
                        // message is shown.
                        if (!response.isIserror()) {
                            locationAddressList.clear();
                            locationAddressList.addAll(response.getData().getList());
                        } else {
                            showToast(response.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast("数据获取失败,请重试");
                    }
                });
    }

    /**
     * 获取漂流柜号
     *
     * @param LocationId   位置ID
     * @param locationName 位置名称
     */
    private void GetItemLocationNum(String LocationId, String locationName) {
        // Fetches the cabinet numbers for the picked location id. A server error flag or a network
        // error leaves the list unchanged with no message. An empty result keeps the previous
        // numbers and shows a toast.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/locationnum/all?locationID=" + LocationId)
                .converter(new StringConvert()).adapt(new ObservableResponse<>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), LocationNumBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<LocationNumBean>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(LocationNumBean response) {
                        if (response.isIserror()) {
                            return;
                        }
                        if (response.getData().getList().size() > 0) {
                            locationNumList.clear();
                            locationNumList.addAll(response.getData().getList());
                        } else {
                            showToast("获取漂流柜号失败");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
    }


    /**
     * Adding needs both a location and a cabinet number on screen. The popup then gets the current
     * row count as the new position and a null item.
     */
    public void addDriftCabinet(View v) {

        if (tvSelectLocation.getText().length() <= 0) {
            showToast("请选择馆藏地");
            return;
        }

        if (tvSelectLocationNum.getText().length() <= 0) {
            showToast("请选择漂流柜号");
            return;
        }
        showAddDriftCabinetPopup(driftCabinetAdapter.getData().size(), null);
    }


    @OnClick({R.id.tv_reader_serial_port, R.id.bt_reader_connect, R.id.bt_qd, R.id.tv_antenna_quality, R.id.tv_antenna_num, R.id.tv_connect_type, R.id.tv_select_location, R.id.tv_select_location_num, R.id.tv_serial_port, R.id.btn_connect, R.id.btn_open_door, R.id.btn_open_door2, R.id.btn_open_door3, R.id.btn_open_door4, R.id.btn_open_door5, R.id.btn_open_mos, R.id.btn_close_mos, R.id.btn_open_mos3, R.id.btn_close_mos3, R.id.btn_init, R.id.btn_shutdown, R.id.tv_lock, R.id.bt_more_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_more_set:
                SpUtils.setReadBookState(0);
                CommonUtil.startActivity(mContext, DeviceConfigActivity.class);
                break;
            case R.id.bt_qd:
                // The checks run in this order and stop at the first failure: MCU test, reader
                // test, location, at least one cabinet. The reader device is closed before the app
                // restarts.
                if(!mcuConnectTest){
                    showToast("请确认漂流柜配置是否正确");
                    return;
                }
                if(!readerConnectTest){
                    showToast("请确认读写器配置是否正确");
                    return;
                }
                if (tvSelectLocation.getText().length() <= 0) {
                    showToast("请选择馆藏地");
                    return;
                }
                if (driftCabinetAdapter.getData().size() <= 0) {
                    showToast("请添加柜体");
                    return;
                }
                ReaderScanManager.getInstance().closeDevice();
                FirstActivity.reStartApp(mContext);
                break;
            case R.id.bt_reader_connect:
                // For TCP, the typed IP and port are copied into the bean before it is stored; for
                // RS232, the serial port picked earlier is used. The test result arrives through
                // the listener set in initView.
                if (readerInfoBean.getConnectType() == 1) {
                    readerInfoBean.setIp(etIp.getText().toString());
                    readerInfoBean.setPort(etPort.getText().toString());
                }
                readerInfoBean.update(readerInfoBean.getId());

                ReaderScanManager.getInstance().setConnectType(readerInfoBean.getConnectType());
                ReaderScanManager.getInstance().connectTest(readerInfoBean.getConnectType() == 0 ? readerInfoBean.getSerial() : readerInfoBean.getIp());
                break;
            case R.id.btn_close_mos:
                MCUSerialPortUtils.getInstance().closeMos();
                break;
            case R.id.btn_close_mos3:
                MCUSerialPortUtils.getInstance().closeMos3();
                break;
            case R.id.btn_connect:
                MCUSerialPortUtils.getInstance().open();
                break;
            case R.id.btn_init:
                MCUSerialPortUtils.getInstance().init();
                break;
            case R.id.btn_open_door:
                MCUSerialPortUtils.getInstance().openDoor(11);
                break;
            case R.id.btn_open_door2:
                MCUSerialPortUtils.getInstance().openDoor(12);
                break;
            case R.id.btn_open_door3:
                MCUSerialPortUtils.getInstance().openDoor(13);
                break;
            case R.id.btn_open_door4:
                MCUSerialPortUtils.getInstance().openDoor(14);
                break;
            case R.id.btn_open_door5:
                MCUSerialPortUtils.getInstance().openDoor(15);
                break;
            case R.id.btn_open_mos:
                MCUSerialPortUtils.getInstance().openMos();
                break;
            case R.id.btn_open_mos3:
                MCUSerialPortUtils.getInstance().openMos3();
                break;
            case R.id.btn_shutdown:
                // Reads currentTimeMillis twice, the first time pushed one minute ahead. A
                // positive difference is sent as six zero-padded uppercase hex digits; for
                // example, 60 becomes "00003C". Zero or less sends nothing.
                long s = DateUtils.calDateDifferent(System.currentTimeMillis() + 1 * 60 * 1000, System.currentTimeMillis());
                if (s > 0) {
                    String strHex = String.format("%06x", s).toUpperCase();
                    MCUSerialPortUtils.getInstance().sendAutoSwitchOnOff(strHex);
                }
                break;
            case R.id.tv_antenna_num:
                listDialog.setData(antennaNum, 14);
                break;
            case R.id.tv_antenna_quality:
                // Reading antenna quality needs a connected reader. The picker then offers indices
                // 0 to count - 1.
                if (!HfData.getInstance().isConnect()) {
                    showToast("读写器未连接");
                    return;
                }
                listDialog.setData(antennaList, 15);
                break;
            case R.id.tv_connect_type:
                listDialog.setData(connectType, 13);
                break;
            case R.id.tv_lock:
                listDialog.setData(doorNumList, 16);
                break;
            case R.id.tv_reader_serial_port:
                listDialog.setData(dialogPorts, 12);
                break;

            case R.id.tv_select_location:
                // GetItemLocation runs asynchronously, so the dialog opens with the list as it is
                // now. After a pick, the cabinet number label appears, the numbers for that
                // location are fetched, and the location label shows the name.
                if (locationAddressList.size() == 0) GetItemLocation();
                selectLocationAddressDialog.showDialog("请选择馆藏地", locationAddressList, (locationId, locationName) -> {
                    tvSelectLocationNum.setVisibility(View.VISIBLE);
                    GetItemLocationNum(locationId, locationName);
                    tvSelectLocation.setText(locationName);
                });
                break;
            case R.id.tv_select_location_num:
                if (locationNumList.size() == 0) {
                    showToast("漂流柜号为空");
                    return;
                }
                selectLocationAddressDialog.showLocationNumDialog("请选择漂流柜号", locationNumList, (locationNumId, locatioNumName) -> {
                    // The id and name are stored in SpUtils; getAllList reads the name back the
                    // next time the screen opens.
                    SpUtils.setCabinetLocationNumId(locationNumId);
                    SpUtils.setCabinetLocationNum(locatioNumName);
                    tvSelectLocationNum.setText(locatioNumName);
                });
                break;
            case R.id.tv_serial_port:
                listDialog.setData(dialogPorts, 11);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the listener stops the singleton ReaderScanManager from calling into this
        // activity after it is gone. The EventBus unregistration pairs with the registration in
        // initView.
        ReaderScanManager.getInstance().setScanResultListener(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataReceived(MCUDataMsg messageEvent) {
        // Events are ignored unless CommonUtil reports this activity as the foreground one.
        // "success" marks the MCU test as passed, and "error" shows a toast. Every message that
        // gets past the foreground check, including those two, is shown raw in tvCmdMsg.
        if (!CommonUtil.getForegroundActivityName(this).equals(getClass().getName())) {
            return;
        }
        switch (messageEvent.getHexData()) {
            case "success":
                mcuConnectTest=true;
                break;
            case "error":
                showToast("连接异常");
                break;
        }
        tvCmdMsg.setText(messageEvent.getHexData());

    }

}
