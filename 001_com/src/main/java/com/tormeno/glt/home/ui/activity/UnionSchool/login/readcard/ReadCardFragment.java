/*
 * Drives a card reader through EventBus. It posts ReaderStartMsg to start reading and
 * ReaderPauseMsg to pause, and receives the cards currently on the reader as ReaderCardsMsg. When
 * exactly one new card is seen, it posts that card number as a ReadCardMsg for another subscriber
 * to act on. The fields cardNum, isMoreCard and hidden filter out repeated reads, multiple cards
 * and reads while hidden.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.readcard;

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

public class ReadCardFragment extends MVPBaseFragment<ReadCardContract.View, ReadCardPresenter> implements ReadCardContract.View {

    public String cardNum = "";
    private boolean hidden = false;

    /**
     * Sets id to 0, which makes getContentRes choose fragment_read_card_null. getNoSpeekFragment
     * sets no id, so that instance gets fragment_read_card.
     */
    public static ReadCardFragment getFragment(){
        ReadCardFragment readCardFragment = new ReadCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id",0);
        readCardFragment.setArguments(bundle);
        return readCardFragment;
    }

    public static ReadCardFragment getNoSpeekFragment(){
        ReadCardFragment readCardFragment = new ReadCardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("NoSpeek",true);
        readCardFragment.setArguments(bundle);
        return readCardFragment;
    }

    @Override
    protected int getContentRes() {
        int id= -1;
        // With no arguments set, getArguments returns null and the exception is caught, which
        // leaves id at -1 and selects the default layout.
        try{
            id = getArguments().getInt("id",-1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return id==-1? R.layout.fragment_read_card:R.layout.fragment_read_card_null;
    }

    @BindView(R.id.net_card_ts)
    TextView net_card_ts;
    @Override
    protected void initView(View view) {
        if(!NoSpeek){
            showToast("请放置身份卡",false);
        }
        // Registering before posting ReaderStartMsg lets the first ReaderCardsMsg that follows
        // reach this fragment.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ReaderStartMsg(1));
    }

    private boolean isMoreCard;

    @Subscribe
    public void cards(ReaderCardsMsg readerCardsMsg){
        String[] codes = readerCardsMsg.getCards();
        // While hidden, reads are dropped without touching cardNum or isMoreCard.
        if(hidden){
            return;
        }
        if(codes.length==0){
            cardNum = "";
            isMoreCard = false;
            return;
        }
        if(codes.length>1){
            if(!isMoreCard){
                isMoreCard = true;
                showToast("请放置一张借阅卡", false);
            }
            return ;
        }
        isMoreCard = false;
        // The same card is still on the reader, so it is not posted again.
        if(cardNum.equals(codes[0])){
            return;
        }
        cardNum = codes[0];
        EventBus.getDefault().post(new ReadCardMsg(cardNum));
    }



    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new ReaderStartMsg(1));
    }

    @Override
    public void onStart(Disposable disposable) {

    }

    /**
     * Forwards a presenter response as a ReadCardMsg, the same message used for a card number read
     * from the reader.
     */
    @Override
    public void onComplete(String response) {
        EventBus.getDefault().post(new ReadCardMsg(response));
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    public void stopRead(){
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the reader on every stop. onResume starts it again.
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until destroy, so reader events still arrive while the fragment is
        // stopped or hidden.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Clearing cardNum when the fragment is shown again makes a card left on the reader count
        // as new, so it is posted once more.
        if(!hidden) cardNum="";
    }
}
