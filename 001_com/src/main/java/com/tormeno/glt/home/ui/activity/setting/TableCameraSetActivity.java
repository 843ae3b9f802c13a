/*
 * Lets an operator pick an attached USB camera and a camera role, preview that camera, and store
 * the chosen camera's product name under the role. initView takes a one-time snapshot of the USB
 * devices into usbDeviceList. It also sets up a UVCCameraProxy whose connect callback chains
 * attach, permission, connect, open and preview. A single ListDialog serves both pickers and
 * reports which list a tap came from through a type code. The save button then writes selectId
 * through the SpUtils setter that matches typeId.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lgh.uvccamera.AutoFitTextureView;
import com.lgh.uvccamera.UVCCameraProxy;
import com.lgh.uvccamera.callback.ConnectCallback;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TableCameraSetActivity extends BaseActivity {

    @BindView(R.id.textureView)
    AutoFitTextureView mTextureView;
    @BindView(R.id.tv_camera_id)
    TextView tvCameraId;
    @BindView(R.id.tv_camera_type)
    TextView tvCameraType;
    @BindView(R.id.switch_jingxiang)
    Switch switch_jingxiang;

    /**
     * cameraids is rebuilt from isCameraCanUse on every camera-picker or open click. cameraTypes
     * holds three fixed roles whose ids "1" to "3" match the typeId cases in onViewClicked.
     */
    List<ListDialog.ListBean> cameraids = new ArrayList<>();
    List<ListDialog.ListBean> cameraTypes = new ArrayList<>();

    /**
     * selectId holds the chosen device's product name, taken from the ListBean id. It stays empty
     * until a camera is picked, and saving is refused while it is empty. typeId starts at 1, the
     * first role.
     */
    private String selectId = "";
    private int typeId = 1;
    ListDialog listDialog;

    Surface mPreviewSurface;
    private UVCCameraProxy mUVCCamera;
    private AutoFitTextureView autoFitTextureView;
    List<UsbDevice> usbDeviceList = new ArrayList<>();
    /**
     * Index into usbDeviceList, set from the dialog position. The two match because isCameraCanUse
     * adds one entry per device in list order.
     */
    private int usbDevicePosition = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_table_camera_set;
    }

    @Override
    public void initView() {
        UsbManager mUsbManager = (UsbManager) getSystemService(USB_SERVICE);
        switch_jingxiang.setChecked(SpUtils.getCameraMatrix());
        // Each toggle is persisted at once through SpUtils, independently of the save button.
        switch_jingxiang.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b)
                switch_jingxiang.setChecked(true);
            SpUtils.setCameraMatrix(b);
        });

        cameraTypes.add(new ListDialog.ListBean("1", "高拍仪"));
        cameraTypes.add(new ListDialog.ListBean("2", "手机投屏"));
        cameraTypes.add(new ListDialog.ListBean("3", "HDMI投屏"));
        selectId = "";
        typeId = 1;
        // The type argument is the one passed to setData: 0 for the camera list, 1 for the role
        // list.
        listDialog = new ListDialog(mContext, new ListDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position, ListDialog.ListBean listBean, int type) {
                switch (type) {
                    case 0:
                        // Picking a camera stops and closes the current one. The new device is
                        // only opened once bt_open requests permission for it.
                        usbDevicePosition = position;
                        mUVCCamera.stopPreview();
                        mUVCCamera.closeCamera();
                        selectId = listBean.getId();
                        tvCameraId.setText(listBean.getName());
                        break;
                    case 1:
                        // Role ids are the numeric strings added above, so this yields 1, 2 or 3.
                        typeId = Integer.parseInt(listBean.getId());
                        tvCameraType.setText(listBean.getName());
                        break;
                }
            }
        });

        mUVCCamera = new UVCCameraProxy(this);
        mUVCCamera.setPreviewTexture(mTextureView);
        // The device list is read once here. Devices attached later are not added to usbDeviceList
        // by this activity.
        HashMap<String, UsbDevice> deviceMap = mUsbManager.getDeviceList();
        String productName = ServiceTxtUtil.getEn("视频采集卡ProductName");
        mUVCCamera.getmUsbMonitor().setCameraNames(productName);
        if (deviceMap != null) {
            for (UsbDevice usbDevice : deviceMap.values()) {
                usbDeviceList.add(usbDevice);
            }
        }
        //自定义摄像头名称
        if (!usbDeviceList.isEmpty()) {
            // usbDevicePosition is still 0 at this point, so the first enumerated device's product
            // name becomes the initial config value.
            mUVCCamera.getConfig().setProductName(usbDeviceList.get(usbDevicePosition).getProductName());
        }
        // Each callback starts the next step. Attach requests permission, a grant connects, a
        // connection opens the camera, and opening sets a 1920x1080 preview and starts it. A
        // denied permission ends the chain there.
        mUVCCamera.setConnectCallback(new ConnectCallback() {
            @Override
            public void onAttached(UsbDevice usbDevice) {
                //申请相机权限
                mUVCCamera.requestPermission(usbDevice);
            }

            @Override
            public void onGranted(UsbDevice usbDevice, boolean granted) {
                if (granted) {
                    //连接相机
                    mUVCCamera.connectDevice(usbDevice);
                }
            }

            @Override
            public void onConnected(UsbDevice usbDevice) {
                mUVCCamera.openCamera();
            }

            @Override
            public void onCameraOpened() {
                mUVCCamera.setPreviewSize(1920, 1080);
                mUVCCamera.startPreview();
            }

            @Override
            public void onDetached(UsbDevice usbDevice) {
                mUVCCamera.closeCamera();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is closed when the activity is destroyed, so it is released after the
        // activity goes away.
        mUVCCamera.closeCamera();
    }


    /**
     * Returns one entry per device, in usbDeviceList order. Each entry's id is the product name
     * and its label is the product name plus the device name. Devices the USB monitor recognises
     * as cameras get an extra label prefix, but unrecognised ones are still listed.
     */
    public List<ListDialog.ListBean> isCameraCanUse() {
        List<ListDialog.ListBean> listBeans = new ArrayList<>();
        for (UsbDevice usbDevice : usbDeviceList) {
            String productName = usbDevice.getProductName();
            if (mUVCCamera.getmUsbMonitor().isUsbCamera(usbDevice)) {
                listBeans.add(new ListDialog.ListBean(productName, "[已识别]" + productName + usbDevice.getDeviceName()));
            } else {
                listBeans.add(new ListDialog.ListBean(productName, productName + usbDevice.getDeviceName()));
                continue;
            }
        }
        return listBeans;
    }

    @OnClick({R.id.bt_setting, R.id.tv_camera_id, R.id.tv_camera_type, R.id.bt_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_setting:
                // Saving needs a picked camera. typeId then selects the storage slot; for example,
                // role 2 stores selectId through setPhoneCameraId.
                if (!TextUtils.isEmpty(selectId) && typeId != -1) {
                    switch (typeId) {
                        case 1:
                            SpUtils.setGpyCameraId(selectId);
                            break;
                        case 2:
                            SpUtils.setPhoneCameraId(selectId);
                            break;
                        case 3:
                            SpUtils.setHdmiCameraId(selectId);
                            break;
                    }
                    showToast("设置成功", false);
                } else {
                    showToast("请选择确认相机实际显示和类型匹配");
                }
                break;
            case R.id.tv_camera_id:
                cameraids = isCameraCanUse();
                // With no USB devices at all, the activity shows a toast and closes instead of
                // opening an empty picker.
                if (cameraids.size() == 0) {
                    showToast("未找到相机");
                    finish();
                } else {
                    listDialog.setData(cameraids, 0);
                }
                break;
            case R.id.tv_camera_type:
                listDialog.setData(cameraTypes, 1);
                break;
            case R.id.bt_open:
                cameraids = isCameraCanUse();
                if (cameraids.size() == 0) {
                    showToast("未找到相机");
                    finish();
                } else {
                    // The selected product name is applied to the config before the permission
                    // request, which starts the callback chain in initView. If no camera was
                    // picked, selectId is empty and the device at position 0 is used.
                    mUVCCamera.getConfig().setProductName(selectId);
                    mUVCCamera.requestPermission(usbDeviceList.get(usbDevicePosition));
                }
                break;
        }
    }
}
