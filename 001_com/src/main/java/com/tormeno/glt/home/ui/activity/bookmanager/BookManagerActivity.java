/*
 * Hosts either a book-borrow or a book-return fragment, chosen by the "type" extra, and passes
 * RFID reader results and key presses to whichever one is active. initView builds the fragment,
 * registers the activity on the default EventBus and then posts a ReaderStartMsg. Incoming
 * ReaderBooksMsg and ReaderCardsMsg events are handed to the current fragment. Go-borrow and
 * go-return messages rebuild the fragment for the other mode. On destroy the reader is paused
 * before the activity unregisters.
 */
package com.tormeno.glt.home.ui.activity.bookmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ChangeRfidReadStateMsg;
import com.tormeno.glt.home.bean.GoBorrowBookMsg;
import com.tormeno.glt.home.bean.GoReturnBookMsg;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderCardsMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderReTryScanMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.BookBorrowFragment;
import com.tormeno.glt.home.ui.activity.bookmanager.bookreturn.BookReturnFragment;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookManagerActivity extends BaseActivity {
    /**
     * Set in initView before setTabSelection runs, because setTabSelection begins its transaction
     * on this manager.
     */
    private FragmentManager fragmentManager;
    BookBorrowFragment bookBorrowFragment;
    BookReturnFragment bookReturnFragment;
    /**
     * Current mode string, either the borrow value "借书" or the return value "还书". It is read by
     * books and dispatchKeyEvent and rewritten by every setTabSelection call.
     */
    String type;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        fragmentManager = getSupportFragmentManager();
        // The extra must be present, because setTabSelection switches on it and a switch on a null
        // String throws NullPointerException.
        type = intent.getStringExtra("type");
        setTabSelection(type);

        // Registration comes before the start message is posted, so the activity is subscribed
        // before the reader is started.
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new ReaderStartMsg(2));
    }

    @Subscribe
    public void books(ReaderBooksMsg readerBooksMsg) {
        String[] books = readerBooksMsg.getBooks();
        // Books go only to the fragment that matches the current mode, and a fragment that is null
        // is skipped. For example, in return mode a scan calls returnBooks and never reaches the
        // borrow fragment.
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

    @Subscribe
    public void cards(ReaderCardsMsg readerCardsMsg) {
        if (bookBorrowFragment != null) {
            bookBorrowFragment.userCode(readerCardsMsg.getCards());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no mode set, the event goes straight to normal dispatch.
        if (TextUtils.isEmpty(type)) {
            return super.dispatchKeyEvent(event);
        }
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
        // The fragment is only notified. Whatever it does, the event still continues through the
        // normal Activity dispatch, and the fragment cannot consume it here.
        return super.dispatchKeyEvent(event);
    }
    /**
     * Each call first removes any existing borrow or return fragment and clears its field. It then
     * adds a brand-new fragment for the requested mode into fragment_container, so the previous
     * fragment's state is not kept. An unrecognised mode leaves the container empty but is still
     * stored in type.
     */
    private void setTabSelection(String mode) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (bookBorrowFragment != null) {
            transaction.remove(bookBorrowFragment);
            bookBorrowFragment = null;
        }
        if (bookReturnFragment != null) {
            transaction.remove(bookReturnFragment);
            bookReturnFragment = null;
        }
        hideFragments(transaction);
        switch (mode) {
            case "借书":
                if (bookBorrowFragment == null) {
                    bookBorrowFragment = new BookBorrowFragment();
                    transaction.add(R.id.fragment_container, bookBorrowFragment);
                } else {
                    transaction.show(bookBorrowFragment);
                }
                break;
            case "还书":
                if (bookReturnFragment == null) {
                    bookReturnFragment = new BookReturnFragment();
                    transaction.add(R.id.fragment_container, bookReturnFragment);
                } else {
                    transaction.show(bookReturnFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, though the change may not survive a later state restore.
        transaction.commitAllowingStateLoss();
        // type is updated only after the transaction is queued, so later book and key events are
        // routed to the new mode.
        type = mode;
    }
    /**
     * Hides every fragment field that is still non-null within the given transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (bookBorrowFragment != null) {
            transaction.hide(bookBorrowFragment);
        }
        if (bookReturnFragment != null) {
            transaction.hide(bookReturnFragment);
        }
    }

    @Subscribe
    public void goReturnBook(GoReturnBookMsg returnBookMsg) {
        // The mode change is skipped whenever CommonUtil.needReturn(1000L) returns true.
        if (CommonUtil.needReturn(1000L)) return;
        setTabSelection("还书");
    }

    @Subscribe
    public void GoBorrowBook(GoBorrowBookMsg borrowBookMsg) {
        if (CommonUtil.needReturn(1000L)) return;
        setTabSelection("借书");
    }

    /**
     * Turns one toggle message into two different reader commands: a pause request becomes
     * ReaderPauseMsg, and anything else becomes ReaderReTryScanMsg.
     */
    @Subscribe
    public void ChangeRfidReadState(ChangeRfidReadStateMsg changeRfidReadStateMsg) {
        if (changeRfidReadStateMsg.isPause()) {
            EventBus.getDefault().post(new ReaderPauseMsg());
        } else {
            EventBus.getDefault().post(new ReaderReTryScanMsg());
        }
    }

    /**
     * Launches the activity with the mode under "type" and the user's DataBean under "data". This
     * activity itself reads only "type".
     */
    public static void start(Context context, String type, UserInfoBean.DataBean dataBean) {
        Intent intent = new Intent(context, BookManagerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The pause message is posted while the activity is still registered, before unregister
        // and super.onDestroy.
        EventBus.getDefault().post(new ReaderPauseMsg()); // 暂停Reader扫描
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
