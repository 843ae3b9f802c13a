/*
 * Hosts one of two fragments, borrow or return, chosen by the "type" extra, and routes reader
 * events to whichever one is active. It registers on the default EventBus and posts
 * ReaderStartMsg(2). After that, card and book messages reach the active fragment, as do key
 * events. GoBorrowBookMsg and GoReturnBookMsg swap the fragment, and ChangeRfidReadStateMsg
 * becomes a pause or retry message. On destroy it posts ReaderPauseMsg and unregisters.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ChangeRfidReadStateMsg;
import com.tormeno.glt.home.bean.GoBorrowBookMsg;
import com.tormeno.glt.home.bean.GoReturnBookMsg;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderCardsMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderReTryScanMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.bookborrow.UnionBookBorrowFragment;
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.bookreturn.BookReturnFragment;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UnionBookManagerActivity extends BaseActivity {
    /**
     * Current mode string; starts as the intent extra, is reassigned by setTabSelection, and
     * drives the switches in boos and dispatchKeyEvent.
     */
    String type;
    private FragmentManager fragmentManager;

    UnionBookBorrowFragment bookBorrowFragment;
    BookReturnFragment bookReturnFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        EventBus intance = EventBus.getDefault();
        Intent intent = getIntent();
        fragmentManager = getSupportFragmentManager();
        type = intent.getStringExtra("type");
        // The extra must be non-null here, because setTabSelection switches on it and a switch on
        // a null String throws NullPointerException.
        setTabSelection(type);
        intance.register(this);
        // Posted only after register, so this activity is already subscribed when the start
        // message goes out.
        intance.post(new ReaderStartMsg(2));
    }

    @Subscribe
    public void cards(ReaderCardsMsg cards) {
        // In return mode bookBorrowFragment is null, because setTabSelection nulls both fragments
        // before creating one, so card reads are ignored there.
        if (bookBorrowFragment != null) {
            bookBorrowFragment.userCode(cards.getCards());
        }
    }

    @Subscribe
    public void boos(ReaderBooksMsg msg) {
        StringBuilder string = new StringBuilder();
        String[] books = msg.getBooks();
        for (String book : books) {
            string.append(book).append("  ");
        }

        // Books go only to the fragment matching the current mode; any other mode value drops
        // them.
        switch (type) {
            case "借书":
                if (bookBorrowFragment != null) {
                    bookBorrowFragment.borrowBooks(books);
                }
                break;
            case "还书":
                if (bookReturnFragment != null) {
                    bookReturnFragment.returnBooks(books);
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A null or empty mode skips forwarding and uses only normal dispatch.
        if (TextUtils.isEmpty(type)) {
            return super.dispatchKeyEvent(event);
        } else {
            switch (type) {
                case "借书":
                    if (bookBorrowFragment != null) {
                        bookBorrowFragment.onKeyDownChild(event);
                    }
                    break;
                case "还书":
                    if (bookReturnFragment != null) {
                        bookReturnFragment.onKeyDownChild(event);
                    }
                    break;
            }
        }
        // The event still goes through normal dispatch after the fragment sees it, and super's
        // result is returned.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Removes and nulls both fragments first, so each call adds a newly created fragment and a
     * mode switch never keeps the earlier fragment's state. A mode matching neither case leaves
     * the container empty but is still stored in type.
     */
    private void setTabSelection(String mode) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (bookBorrowFragment != null) {
            transaction.remove(bookBorrowFragment);
            bookBorrowFragment = null;
        }
        if (bookReturnFragment != null) {
            transaction.remove(bookReturnFragment);
            bookReturnFragment = null;
        }
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (mode) {
            case "借书":
                // Stores the mode, converted by ServiceTxtUtil.getEnText, in the app-wide static
                // MyApp.CurrentFeatures.
                MyApp.CurrentFeatures= ServiceTxtUtil.getEnText("借书");
                if (bookBorrowFragment == null) {
                    bookBorrowFragment = new UnionBookBorrowFragment();
                    transaction.add(R.id.fragment_container, bookBorrowFragment);
                } else {
                    transaction.show(bookBorrowFragment);
                }
                break;
            case "还书":
                MyApp.CurrentFeatures= ServiceTxtUtil.getEnText("还书");
                if (bookReturnFragment == null) {
                    bookReturnFragment = new BookReturnFragment();
                    transaction.add(R.id.fragment_container, bookReturnFragment);
                } else {
                    transaction.show(bookReturnFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the swap commit even after the activity state has been
        // saved, as when an event arrives in the background; the change may then be lost on
        // restore.
        transaction.commitAllowingStateLoss();
        // Updated last so later book and key routing follow the fragment just added.
        type = mode;
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (bookBorrowFragment != null) {
            transaction.hide(bookBorrowFragment);
        }
        if (bookReturnFragment != null) {
            transaction.hide(bookReturnFragment);
        }
    }

    @Subscribe
    public void GoBorrowBook(GoBorrowBookMsg msg){
        // When CommonUtil.needReturn(1000) returns true, the request is dropped and the current
        // fragment stays.
        if (CommonUtil.needReturn(1000)) return;
        setTabSelection("借书");
    }

    @Subscribe
    public void goReturnBook(GoReturnBookMsg msg) {
         if (CommonUtil.needReturn(1000)) return;
         setTabSelection("还书");
    }

    @Subscribe
    public void ChangeRfidReadState(ChangeRfidReadStateMsg msg){
        // The pause flag picks between stopping the reader and asking it to scan again.
        if(msg.isPause()){
            EventBus.getDefault().post(new ReaderPauseMsg());
        }else{
            EventBus.getDefault().post(new ReaderReTryScanMsg());
        }
    }
    /**
     * @param startact 当前的activity
     * @param type     跳转到目标名称
     */
    public static void start(Context startact, String type) {
        // type should be one of the two mode strings that setTabSelection handles.
        Intent i = new Intent(startact, UnionBookManagerActivity.class);
        i.putExtra("type", type);
        startact.startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pause is posted before unregistering, so no later message reaches this destroyed
        // activity.
        EventBus.getDefault().post(new ReaderPauseMsg());
        EventBus.getDefault().unregister(this);
    }
}
