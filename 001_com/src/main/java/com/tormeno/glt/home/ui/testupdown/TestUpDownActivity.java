/*
 * Screen for raising and stowing the screen through the MCU serial port. Opening it registers for
 * EventBus messages and starts the card reader, and closing it pauses the reader and unregisters.
 * Each newly read card sends the same hex command as the up button. The card field stops a card
 * that stays on the reader from sending it again. Replies from the MCU arrive as hex strings, and
 * two of them give spoken or toast feedback.
 */
package com.tormeno.glt.home.ui.testupdown;

import android.view.View;

import butterknife.OnClick;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.MCUDataMsg;
import com.tormeno.glt.home.bean.ReaderCardsMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestUpDownActivity extends BaseActivity {

    private String card ="";


    @Override
    public int getContentView() {
        return R.layout.activity_test_up_down;
    }

    @Override
    public void initView() {
        // Registering before posting the start message lets this screen receive card events from
        // the moment the reader starts.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ReaderStartMsg(1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the start message posted in initView.
        EventBus.getDefault().post(new ReaderPauseMsg());
        EventBus.getDefault().unregister(this);
    }

    /**
     * 读到卡发送硬件命令
     *
     * @param readerCardsMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReaderCardsMsg(ReaderCardsMsg readerCardsMsg) {
        String[] cards = readerCardsMsg.getCards();
        // An empty read clears the remembered card, so the same card placed again later counts as
        // new.
        if (cards.length == 0) {
            card = "";
            return;
        }
        if (cards[0].equals(card)) {//防止卡不取的时候重复拿到卡
            return;
        }
        // Only the first card of a read is compared and remembered, and any other cards in the
        // same read are ignored.
        card = cards[0];
        ClickAnimateUtil.play();
        // Same command string the up button sends in onViewClicked.
        MCUSerialPortUtils.getInstance().sendHex("EE01010100FF");
    }

    /***
     * 接收MCU发送的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mcuDataMsg(MCUDataMsg mcuDataMsg) {
        String mcuHex = mcuDataMsg.getHexData();
        // Matching is on the exact hex string. The third listed reply and any unlisted reply do
        // nothing.
        switch (mcuHex) {
            case "820101010083":
                onlySpeek("屏幕正在升起，请等待");
                break;
            case "820101020083":
                showToast("屏幕正在收纳，请等待", false);
                break;
            case "826083":
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.iv_back, R.id.ll_down, R.id.ll_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_down:
                // 发送屏幕收纳指令
                MCUSerialPortUtils.getInstance().sendHex("EE01010200FF");
                break;
            case R.id.ll_up:
                // 发送屏幕升起指令
                MCUSerialPortUtils.getInstance().sendHex("EE01010100FF");
                break;
        }
    }
}
