/*
 * Drives card reading over EventBus: on setup it registers itself and posts ReaderStartMsg, then
 * receives ReaderCardsMsg lists and turns a single newly seen card into a ReadCardMsg. The reader
 * is paused with ReaderPauseMsg when the fragment stops and restarted on the next resume. cardNum
 * holds the last card posted, so a card is not reported twice while it stays on the reader, and
 * hiding the fragment suppresses card handling.
 */
package com.tormeno.glt.home.ui.activity.login.readcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReadCardMsg;
import com.tormeno.glt.home.bean.ReaderCardsMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 读卡
 */
public class ReadCardFragment extends MVPBaseFragment<ReadCardContract.View, ReadCardPresenter> implements ReadCardContract.View {

    /**
     * Starts as an empty string so equals in cards works before any card is read; it is cleared
     * when the reader reports no cards or the fragment is shown again.
     */
    public String cardNum = "";
    @BindView(R.id.net_card_ts)
    TextView net_card_ts;
    private boolean isMoreCard;
    private boolean pausedOnStop;

    public static ReadCardFragment getFragment() {
        return new ReadCardFragment();
    }

    /**
     * Same as getFragment but with the "NoSpeek" argument set to true.
     */
    public static ReadCardFragment getNoSpeekFragment() {
        ReadCardFragment cardFragment = new ReadCardFragment();
        Bundle bundle =new Bundle();
        bundle.putBoolean("NoSpeek",true);
        cardFragment.setArguments(bundle);
        return cardFragment;
    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_read_card;
    }

    private boolean hidden = false;

    @Override
    protected void initView(View view) {
        // The place-card prompt is skipped when NoSpeek is true.
        if(!NoSpeek){
            showToast("请放置身份卡", false);
        }

        //读卡
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The isRegistered check above keeps a repeated initView from registering twice, which
        // EventBus rejects with an exception.
        EventBus.getDefault().post(new ReaderStartMsg(1));
    }

    @Subscribe
    public void cards(ReaderCardsMsg msg) {
        String[] cards = msg.getCards();

        if (hidden) {
            return;
        }
        if (cards.length == 0) {
            cardNum = "";
            isMoreCard = false;
            return;
        }
        // isMoreCard is reset once the reader no longer sees several cards, so the prompt shows
        // again for the next multi-card placement.
        if (cards.length > 1) {
            if (!isMoreCard) {
                isMoreCard = true;
                showToast("请放置一张借阅卡", false);
            }
            return;
        }
        isMoreCard = false;
        // Trace: reports [A], [A], [], [A] give post A, skip, reset, then post A again.
        if (cardNum.equals(cards[0])) {//重复，不再读取
            return;
        }
        this.cardNum = cards[0];
        EventBus.getDefault().post(new ReadCardMsg(cardNum));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a pause from onStop is undone here; the first resume after initView and a pause
        // posted by stopRead alone do not post ReaderStartMsg.
        if (pausedOnStop) {
            pausedOnStop = false;
            EventBus.getDefault().post(new ReaderStartMsg(1));
        }
    }

    @Override
    public void onStart(Disposable disposable) {
    }

    @Override
    public void onComplete(String result) {
        EventBus.getDefault().post(new ReadCardMsg(result));
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    public void stopRead() {
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    /**
     * Stopping pauses the reader. onResume posts ReaderStartMsg again after such a pause.
     */
    @Override
    public void onStop() {
        super.onStop();
        pausedOnStop = true;
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible clears cardNum, so a card still on the reader is posted again.
        this.hidden = hidden;
        if (!hidden) {
            cardNum = "";
        }
    }
}
