/*
 * Lets the user pick a drift cabinet compartment within fifteen seconds. Readers and cabinets are
 * loaded from the LitePal database, and the cabinets fill a horizontal list. A tap builds a Reader
 * from the matching reader record, opens BorrowAndReturnActivity with the user, book type, door
 * number and reader, and then closes this screen. When the timer runs out, the screen closes
 * without a choice.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.DriftCabinetAntennaInfo;
import com.tormeno.glt.home.database.DriftCabinetBean;
import com.tormeno.glt.home.database.ReaderBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.SelectCabinetNumAdapter;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.readerScanManager.Reader;

import java.util.List;

import org.litepal.LitePal;

/*
* 选择格口
* */
public class SelectDriftCabinetActivity extends CloudBaseActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rcv_cabinet)
    RecyclerView rcvCabinet;

    private List<ReaderBean> readerBeanList;
    private List<DriftCabinetBean> driftCabinetList;
    private SelectCabinetNumAdapter mAdapter;
    private CountDownTimer countDownTimer;
    private DriftCabinetBean driftCabinetBean;
    private UserInfoBean.DataBean userInfo;
    private UserBookTypeBean.DataBean.ListBean userBookType;

    @Override
    public int getContentView() {
        return R.layout.activity_select_cabinet;
    }

    @Override
    public void initView() {
        CommonUtil.speek("请选择");
        isShowBack = false;
        //接收数据
        userBookType = (UserBookTypeBean.DataBean.ListBean) getIntent().getSerializableExtra("userBookType");
        userInfo = (UserInfoBean.DataBean) getIntent().getSerializableExtra("userInfo");
        initAdapter();
        // initData has to run after initAdapter because it fills mAdapter.
        initData();
        // Fifteen-second countdown. When the whole-second count reaches 5, a spoken warning plays,
        // and the screen closes when the count finishes.
        countDownTimer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvTime != null) {
                    if (millisUntilFinished / 1000 == 5) {
                        CommonUtil.speek("即将超时，请选择");
                    }
                    tvTime.setText(String.valueOf(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }

    public void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置 RecyclerView 布局方向
        rcvCabinet.setLayoutManager(linearLayoutManager);
        mAdapter = new SelectCabinetNumAdapter();
        rcvCabinet.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in a field because openDoor reads the chosen cabinet's reader info from
                // it.
                driftCabinetBean = mAdapter.getItem(position);
                //开门函数 点击哪里开哪里
                openDoor(position + 11);
            }
        });
    }

    public void initData() {
        // Read once here; openDoor searches this list for the cabinet's reader.
        readerBeanList = LitePal.findAll(ReaderBean.class);
        driftCabinetList = LitePal.findAll(DriftCabinetBean.class);
        mAdapter.setNewData(driftCabinetList);
    }

    //开门函数
    public void openDoor(int doorNum) {
        Reader reader = new Reader();
        DriftCabinetAntennaInfo driftCabinetAntennaBean = new MyGson().fromJson(driftCabinetBean.getReaderInfo(), DriftCabinetAntennaInfo.class);
        for (ReaderBean readerBean : readerBeanList) {
            if (driftCabinetAntennaBean.getReaderId() == readerBean.getId()) {
                //初始化读写器信息
                reader = new Reader();
                reader.setConnectType(readerBean.getConnectType());
                if (readerBean.getConnectType() == 0) {
                    reader.setBaud(readerBean.getBps());
                    reader.setDevPath(readerBean.getSerial());
                } else {
                    reader.setPort(readerBean.getPort());
                    reader.setIp(readerBean.getIp());
                }
                reader.setAntennaList(driftCabinetAntennaBean.getAntennaInfo());
                break;
            }
        }
        //跳转到借还书页
        startActivity(new Intent(mContext, BorrowAndReturnActivity.class)
                .putExtra("userInfo", userInfo)
                .putExtra("userBookType", userBookType)
                .putExtra("doorNumber", doorNum)  //门号
                .putExtra("reader", reader));
        // Finishing with no transition animation makes the switch to the borrow page immediate and
        // removes this screen from the back stack.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it cannot speak or call finish after destruction.
        countDownTimer.cancel();
    }
}
