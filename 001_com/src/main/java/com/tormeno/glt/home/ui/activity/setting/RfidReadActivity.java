/*
 * Shows RFID identifiers from a reader in a list, for either library cards or books depending on
 * the type extra. On start it registers with the default EventBus and posts a ReaderStartMsg
 * carrying the type. Results come back as ReaderBooksMsg or ReaderCardsMsg events, whose
 * identifiers replace the list contents. Until a non-empty result arrives, a centred prompt asks
 * the user to place a card (type 1) or a book (any other type). Destroying the activity posts
 * ReaderPauseMsg and then unregisters.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderCardsMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RfidReadActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * 1 selects card reading; 0, the default when the extra is absent, and any other value select
     * books.
     */
    private int type;
    /**
     * Starts empty and is given to the adapter, so the empty-state prompt shows first.
     */
    List<String> numbers = new ArrayList<>();
    /**
     * Keyed by identifier with the identifier as value, so repeated identifiers collapse to one
     * entry; entries are never removed here.
     */
    Map<String, String> rfid = new HashMap<>();
    Adapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_rfid_list;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter = new Adapter(numbers));
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(30);
        textView.setTextColor(getResources().getColor(R.color.textBlue));
        textView.setText(type == 1 ? "请放置需要查询的借阅证" : "请放置需要查询的图书");
        adapter.setEmptyView(textView);
        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Posted after registering, so a reply delivered synchronously on this thread is not
        // missed.
        EventBus.getDefault().post(new ReaderStartMsg(type));
    }

    /**
     * Both subscribers use the default thread mode, so they run on whatever thread posted the
     * message.
     */
    @Subscribe
    public void books(ReaderBooksMsg readerBooksMsg) {
        changeData(readerBooksMsg.getBooks());
    }

    @Subscribe
    public void cards(ReaderCardsMsg readerCardsMsg) {
        changeData(readerCardsMsg.getCards());
    }

    /**
     * An empty array is ignored, so the last shown list stays on screen. Otherwise each identifier
     * is copied in order, duplicates included, and replaces the whole list. Example: a shown list
     * of A, B followed by a result of C leaves only C.
     */
    private void changeData(String[] rfids) {
        if (rfids.length == 0)
            return;
        List<String> codes = new ArrayList<>();
        for (String r : rfids) {
            if (type == 1) {
                codes.add(r);
                rfid.put(r, r);
            } else {
                codes.add(r);
                rfid.put(r, r);
            }
        }
        adapter.replaceData(codes);
    }

    @Override
    protected void onDestroy() {
        // Pause is posted before unregistering; after this the activity receives no further
        // results.
        EventBus.getDefault().post(new ReaderPauseMsg());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Pass 1 to read cards; any other value reads books.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RfidReadActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Each row shows one identifier string in the item's name text.
     */
    static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        Adapter(List<String> data) {
            super(R.layout.item_search_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }
}
