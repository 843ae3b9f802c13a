/*
 * Tracks which books from a list passed in by intent the reader has picked up: the upper list
 * shows each book with a found tint, the lower one only the latest matches. initView parses the
 * "list" extra as JSON, indexes it by RFID, registers on EventBus and posts ReaderStartMsg(0).
 * Each ReaderBooksMsg is matched against that index and both adapters refresh. onStop releases
 * sound and posts ReaderPauseMsg, and onStart restarts both only after such a stop.
 */
package com.tormeno.glt.home.ui.activity.findbook;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.utils.SoundPoolUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindMsgActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rcv_yzd)
    RecyclerView rcvYzd;
    /**
     * Every book from the intent, in its given order; backs the upper list and is only filled in
     * initView.
     */
    List<SearchBookBean.DataBean.ListBean> findList = new ArrayList<>();
    List<SearchBookBean.DataBean.ListBean> nowFindList = new ArrayList<>();
    /**
     * Intent books keyed by RFID; if two share an RFID the later one wins here, while both rows
     * stay in findList.
     */
    HashMap<String, SearchBookBean.DataBean.ListBean> allfindMap = new HashMap<>();
    /**
     * RFIDs matched by any message so far; entries are only added, so a book stays marked found
     * after a later message no longer contains it.
     */
    HashMap<String, SearchBookBean.DataBean.ListBean> areadyFindMap = new HashMap<>();
    /**
     * Label prefix computed once per instance; FindBookAdapter joins it as prefix + barcode + "["
     * + suosh + "]".
     */
    String enText_tmh_ssh = ServiceTxtUtil.getEnText("条码号[索书号]：");
    FindBookAdapter findBookAdapter;
    NowBookAdapter nowBookAdapter;
    private boolean readerPaused;

    @Override
    public int getContentView() {
        return R.layout.activity_find_book_msg;
    }

    @Override
    public void initView() {
        isScreenSaver = true;
        List<SearchBookBean.DataBean.ListBean> list = new Gson().fromJson(
                getIntent().getStringExtra("list"), new TypeToken<List<SearchBookBean.DataBean.ListBean>>() {
                }.getType()
        );
        findList.addAll(list);
        for (SearchBookBean.DataBean.ListBean listBean : list) {
            allfindMap.put(listBean.getItemRFID(), listBean);
        }
        rcv.setAdapter(findBookAdapter = new FindBookAdapter(findList));
        rcvYzd.setAdapter(nowBookAdapter = new NowBookAdapter(nowFindList));

        // Registering before posting ReaderStartMsg lets any ReaderBooksMsg that follows reach
        // books().
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ReaderStartMsg(0));
        SoundPoolUtils.init(mContext);
    }


    /**
     * Example: with intent RFIDs A, B, C, a message [A, X] lists A below and counts 1; a next
     * message [B] lists only B, while A and B are tinted color_76f above and C stays color_f00. A
     * tag repeated within one message is listed, counted and sounded once per occurrence.
     */
    @Subscribe
    public void books(ReaderBooksMsg readerBooksMsg) {
        String[] books = readerBooksMsg.getBooks();
        // Cleared per message, so the lower list never carries matches over from an earlier
        // message.
        nowFindList.clear();
        for (String book : books) {
            if (allfindMap.containsKey(book)) {
                SearchBookBean.DataBean.ListBean bookBean = allfindMap.get(book);
                areadyFindMap.put(book, bookBean);
                nowFindList.add(bookBean);
                SoundPoolUtils.play();
            }
        }
        // {0} becomes the number of matches in this message, not the running total.
        tvCount.setText(MessageFormat.format(ServiceTxtUtil.getEnText("当前找到的图书（{0}本）"), nowFindList.size()));
        // The upper list refreshes too because its tints read areadyFindMap, which this message
        // may have grown.
        findBookAdapter.notifyDataSetChanged();
        nowBookAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
            setClickAnimate(view,()->{
                switch (view.getId()) {
                    case R.id.iv_back:
                        onBackPressed();
                        break;
                }
            });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores sound and the reader after a stop; the first start is in initView.
        if (readerPaused) {
            readerPaused = false;
            SoundPoolUtils.init(mContext);
            EventBus.getDefault().post(new ReaderStartMsg(0));
        }
    }

    @Override
    public void onStop() {
        SoundPoolUtils.release();
        super.onStop();
        // The flag makes the next onStart re-init sound and repost ReaderStartMsg; the first
        // onStart after initView skips that because it is still false.
        readerPaused = true;
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class FindBookAdapter extends BaseQuickAdapter<SearchBookBean.DataBean.ListBean, BaseViewHolder> {

        public FindBookAdapter(@Nullable List<SearchBookBean.DataBean.ListBean> data) {
            super(R.layout.item_book_finding_msg, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchBookBean.DataBean.ListBean item) {
            View state = helper.getView(R.id.v_state);
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_beizhu, enText_tmh_ssh + item.getItemBarCode() + "[" + item.getSuosh() + "]");
            // A row counts as found once its RFID has appeared in any message, not only the
            // latest.
            if (areadyFindMap.containsKey(item.getItemRFID())) {
                state.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.color_76f)));
            } else {
                state.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.color_f00)));
            }
        }
    }

    /**
     * Every row here is a current match, so the card and state are always tinted color_76f and
     * only the suosh value follows its label.
     */
    class NowBookAdapter extends BaseQuickAdapter<SearchBookBean.DataBean.ListBean, BaseViewHolder> {

        public NowBookAdapter(@Nullable List<SearchBookBean.DataBean.ListBean> data) {
            super(R.layout.item_book_finding_msg, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchBookBean.DataBean.ListBean item) {
            View state = helper.getView(R.id.v_state);
            CardView cv = (CardView) helper.itemView;
            cv.setCardBackgroundColor(mContext.getResources().getColor(R.color.color_76f));
            state.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.color_76f)));
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_beizhu, ServiceTxtUtil.getEnText("索书号："
                            ) + item.getSuosh());
        }
    }
}
