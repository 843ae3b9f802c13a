/*
 * Shows borrowing leaderboards for a chosen date range: a book panel that is always shown, plus
 * class, department and personal panels shown only when the string from SpUtils.getBorrowPhb()
 * contains 班级, 部门 or 个人. The fields start and end hold the shared range. The week, month and
 * custom tabs and the date dialog set that range, then getRankData asks the presenter for each
 * visible panel. Each result callback fills that panel's three podium slots and hands the full
 * list to the panel's adapter. Auto-scrolling starts only when a list has more than seven rows,
 * and the lifecycle callbacks start and stop it.
 */
package com.tormeno.glt.home.ui.activity.bookranking;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.AutoPollRecyclerView;
import com.tormeno.glt.home.widget.DateSelectDialog;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @function 图书排行榜界面
 */

public class BookRankingFragment extends MVPBaseFragment<BookRankingContract.View, BookRankingPresenter>
        implements BookRankingContract.View {

    @BindView(R.id.tv_end)
    TextView tvEnd;

    @BindView(R.id.tv_start)
    TextView tvStart;

    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @BindView(R.id.ll_select_date)
    LinearLayout llSelectDate;

    @BindView(R.id.rcv_book)
    AutoPollRecyclerView rcvBook;

    @BindView(R.id.rcv_class)
    AutoPollRecyclerView rcvClass;

    @BindView(R.id.rcv_danwei)
    AutoPollRecyclerView rcvDanwei;

    @BindView(R.id.rcv_geren)
    AutoPollRecyclerView rcv_geren;

    @BindView(R.id.tv_name_one)
    TextView tvBookPhbName1;
    @BindView(R.id.tv_count_one)
    TextView tvBookPhbNumber1;

    @BindView(R.id.tv_name_two)
    TextView tvBookPhbName2;
    @BindView(R.id.tv_count_two)
    TextView tvBookPhbNumber2;

    @BindView(R.id.tv_name_three)
    TextView tvBookPhbName3;
    @BindView(R.id.tv_count_three)
    TextView tvBookPhbNumber3;

    @BindView(R.id.iv_img_one)
    ImageView iv_img_one;
    @BindView(R.id.iv_img_two)
    ImageView iv_img_two;
    @BindView(R.id.iv_img_three)
    ImageView iv_img_three;

    @BindView(R.id.tv_class_phb_name_1)
    TextView tvClassPhbName1;
    @BindView(R.id.tv_class_phb_number_1)
    TextView tvClassPhbNumber1;

    @BindView(R.id.tv_class_phb_name_2)
    TextView tvClassPhbName2;
    @BindView(R.id.tv_class_phb_number_2)
    TextView tvClassPhbNumber2;

    @BindView(R.id.tv_class_phb_name_3)
    TextView tvClassPhbName3;
    @BindView(R.id.tv_class_phb_number_3)
    TextView tvClassPhbNumber3;

    @BindView(R.id.tv_danwei_phb_name_1)
    TextView tvDanweiPhbName1;
    @BindView(R.id.tv_danwei_phb_number_1)
    TextView tvDanweiPhbNumber1;

    @BindView(R.id.tv_danwei_phb_name_2)
    TextView tvDanweiPhbName2;
    @BindView(R.id.tv_danwei_phb_number_2)
    TextView tvDanweiPhbNumber2;

    @BindView(R.id.tv_danwei_phb_name_3)
    TextView tvDanweiPhbName3;
    @BindView(R.id.tv_danwei_phb_number_3)
    TextView tvDanweiPhbNumber3;

    @BindView(R.id.tv_geren_phb_name_1)
    TextView tv_geren_phb_name_1;
    @BindView(R.id.tv_geren_phb_number_1)
    TextView tv_geren_phb_number_1;

    @BindView(R.id.tv_geren_phb_name_2)
    TextView tv_geren_phb_name_2;
    @BindView(R.id.tv_geren_phb_number_2)
    TextView tv_geren_phb_number_2;

    @BindView(R.id.tv_geren_phb_name_3)
    TextView tv_geren_phb_name_3;
    @BindView(R.id.tv_geren_phb_number_3)
    TextView tv_geren_phb_number_3;

    @BindView(R.id.tv_phb_title)
    TextView tvPhbTitle;
    @BindView(R.id.tv_phb_title_three)
    TextView tv_phb_title_three;

    @BindView(R.id.rl_two)
    RelativeLayout rl_two;
    @BindView(R.id.rl_three)
    RelativeLayout rl_three;
    @BindView(R.id.rl_geren)
    RelativeLayout rl_geren;

    private BookRankAdapter bookRankAdapter;
    private ClassRankAdapter classRankAdapter;
    private DanweiRankAdapter danweiRankAdapter;
    private UserRankAdapter userRankAdapter;

    /**
     * Backing lists handed to the four adapters in initView; after that the adapters' replaceData
     * calls supply the rows, so these fields are not read again in this class.
     */
    private List<BookRankBean.DataBean.ListBean> booklistBeans = new ArrayList<>();
    private List<BookRankBean.DataBean.ListBean> classlistBeans = new ArrayList<>();
    private List<BookRankBean.DataBean.ListBean> danweilistBeans = new ArrayList<>();
    private List<BookRankBean.DataBean.ListBean> gerenlistBeans = new ArrayList<>();
    /**
     * Current range as "yyyy-MM-dd" strings. They are set by the tabs, getWeek and the date
     * dialog, and read by getRankData and the search button.
     */
    private String start;
    private String end;
    DateSelectDialog dateSelectDialog;
    /**
     * Each list holds three {name, count} pairs, with index 0 to 2 being rank 1 to 3. The result
     * callbacks rely on exactly three entries when they index with get(i).
     */
    List<TextView[]> bookView = new ArrayList<>();
    List<TextView[]> classView = new ArrayList<>();
    List<TextView[]> danweiView = new ArrayList<>();
    List<TextView[]> gereniView = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.activity_book_ranking;
    }

    @Override
    protected void initView(View view) {
        // The same marker checks are repeated in getRankData, so a hidden panel is never
        // requested, and its podium and list are never filled.
        String borrowPhb = SpUtils.getBorrowPhb();
        rl_two.setVisibility(borrowPhb.contains("班级") ? View.VISIBLE : View.GONE);
        rl_three.setVisibility(borrowPhb.contains("部门") ? View.VISIBLE : View.GONE);
        rl_geren.setVisibility(borrowPhb.contains("个人") ? View.VISIBLE : View.GONE);
        bookView.add(new TextView[]{tvBookPhbName1, tvBookPhbNumber1});
        bookView.add(new TextView[]{tvBookPhbName2, tvBookPhbNumber2});
        bookView.add(new TextView[]{tvBookPhbName3, tvBookPhbNumber3});
        classView.add(new TextView[]{tvClassPhbName1, tvClassPhbNumber1});
        classView.add(new TextView[]{tvClassPhbName2, tvClassPhbNumber2});
        classView.add(new TextView[]{tvClassPhbName3, tvClassPhbNumber3});
        danweiView.add(new TextView[]{tvDanweiPhbName1, tvDanweiPhbNumber1});
        danweiView.add(new TextView[]{tvDanweiPhbName2, tvDanweiPhbNumber2});
        danweiView.add(new TextView[]{tvDanweiPhbName3, tvDanweiPhbNumber3});
        gereniView.add(new TextView[]{tv_geren_phb_name_1, tv_geren_phb_number_1});
        gereniView.add(new TextView[]{tv_geren_phb_name_2, tv_geren_phb_number_2});
        gereniView.add(new TextView[]{tv_geren_phb_name_3, tv_geren_phb_number_3});
        // Both ranges are computed once when the view is built, and each later tap on the week or
        // month tab reuses these arrays. Index 0 is used as the start and index 1 as the end.
        String[] currLastWeek = DateUtils.getLastWeekStartAndEnd();
        String[] currLastMonth = DateUtils.getLastMonthStartAndEnd();
        start = currLastWeek[0];
        end = currLastWeek[1];
        llSelectDate.setVisibility(View.GONE);
        // The code assumes llTime's first three children are TextViews in the order week, month,
        // custom. Another order or child type would swap tabs or throw ClassCastException.
        TextView tvWeek = (TextView) llTime.getChildAt(0);
        TextView tvMonth = (TextView) llTime.getChildAt(1);
        TextView tvDate = (TextView) llTime.getChildAt(2);
        // Week tab: restores the precomputed last-week range, hides the custom-date row,
        // refetches, highlights this tab and scrolls every list back to its first row.
        llTime.getChildAt(0).setOnClickListener(v -> {
            llSelectDate.setVisibility(View.GONE);
            start = currLastWeek[0];
            end = currLastWeek[1];
            getRankData();
            tvWeek.setBackgroundResource(R.drawable.btn_phb_time_select);
            tvWeek.setTextColor(getResources().getColor(R.color.white));
            tvMonth.setBackgroundResource(R.drawable.bg_transaction);
            tvMonth.setTextColor(getResources().getColor(R.color.color_006cff));
            tvDate.setBackgroundResource(R.drawable.bg_transaction);
            tvDate.setTextColor(getResources().getColor(R.color.color_006cff));
            playClickSound();
            rcvBook.scrollToPosition(0);
            rcvClass.scrollToPosition(0);
            rcvDanwei.scrollToPosition(0);
            rcv_geren.scrollToPosition(0);
        });
        // Month tab: the same steps as the week tab, but with the precomputed last-month range and
        // this tab highlighted.
        llTime.getChildAt(1).setOnClickListener(v -> {
            llSelectDate.setVisibility(View.GONE);
            start = currLastMonth[0];
            end = currLastMonth[1];
            getRankData();
            tvWeek.setBackgroundResource(R.drawable.bg_transaction);
            tvWeek.setTextColor(getResources().getColor(R.color.color_006cff));
            tvMonth.setBackgroundResource(R.drawable.btn_phb_time_select);
            tvMonth.setTextColor(getResources().getColor(R.color.white));
            tvDate.setBackgroundResource(R.drawable.bg_transaction);
            tvDate.setTextColor(getResources().getColor(R.color.color_006cff));
            playClickSound();
            rcvBook.scrollToPosition(0);
            rcvClass.scrollToPosition(0);
            rcvDanwei.scrollToPosition(0);
            rcv_geren.scrollToPosition(0);
        });
        // Custom tab: getWeek must run before the labels are set, because it rewrites start and
        // end. The labels then show the new seven-day range, and that range is fetched at once,
        // before the user picks anything.
        llTime.getChildAt(2).setOnClickListener(v -> {
            getWeek();
            llSelectDate.setVisibility(View.VISIBLE);
            tvStart.setText(start);
            tvEnd.setText(end);
            getRankData();
            tvWeek.setBackgroundResource(R.drawable.bg_transaction);
            tvWeek.setTextColor(getResources().getColor(R.color.color_006cff));
            tvMonth.setBackgroundResource(R.drawable.bg_transaction);
            tvMonth.setTextColor(getResources().getColor(R.color.color_006cff));
            tvDate.setBackgroundResource(R.drawable.btn_phb_time_select);
            tvDate.setTextColor(getResources().getColor(R.color.white));
            playClickSound();
            rcvBook.scrollToPosition(0);
            rcvClass.scrollToPosition(0);
            rcvDanwei.scrollToPosition(0);
            rcv_geren.scrollToPosition(0);
        });
        // Each list gets a vertical LinearLayoutManager. setScrollListener casts
        // getLayoutManager() to LinearLayoutManager, so changing the manager type would break that
        // cast.
        rcvBook.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvBook.setAdapter(bookRankAdapter = new BookRankAdapter(booklistBeans));
        rcvClass.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvClass.setAdapter(classRankAdapter = new ClassRankAdapter(classlistBeans));
        rcvDanwei.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvDanwei.setAdapter(danweiRankAdapter = new DanweiRankAdapter(danweilistBeans));
        rcv_geren.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv_geren.setAdapter(userRankAdapter = new UserRankAdapter(gerenlistBeans));

        // The picked range goes to both the labels and the fields before the refetch. The lambda
        // can refer to dateSelectDialog because it only runs after a user picks dates, by which
        // time the field is assigned.
        dateSelectDialog = new DateSelectDialog(mActivity, (start1, end1) -> {
            tvStart.setText(start1);
            tvEnd.setText(end1);
            start = start1;
            end = end1;
            dateSelectDialog.dismiss();
            getRankData();
        });

        // Initial load uses the last-week range set above. The scroll listeners are added after
        // the adapters are attached.
        getRankData();
        setScrollListener(rcvDanwei);
        setScrollListener(rcvBook);
        setScrollListener(rcvClass);
        setScrollListener(rcv_geren);
    }

    /**
     * Reads the preference on every call, so a marker added or removed after initView changes
     * which requests go out. The panel visibility, however, is only set once in initView.
     */
    private void getRankData() {
        mPresenter.GetBorrowBookRanking(start, end);
        if (SpUtils.getBorrowPhb().contains("班级"))
            mPresenter.GetBorrowClassRanking(start, end);
        if (SpUtils.getBorrowPhb().contains("部门"))
            mPresenter.GetBorrowDanweiOrBumenRanking(start, end);
        if (SpUtils.getBorrowPhb().contains("个人"))
            mPresenter.GetBorrowPeopleRanking(start, end);
    }

    /**
     * Sets end to today and start to seven days earlier, both as "yyyy-MM-dd", and overwrites the
     * shared range. It is public, but in this class it is called only by the custom tab.
     */
    public void getWeek() {

        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        //将小时至0
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        //将分钟至0
        currentDate.set(Calendar.MINUTE, 0);
        //将秒至0
        currentDate.set(Calendar.SECOND, 0);
        //将毫秒至0
        currentDate.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        end = df2.format(currentDate.getTime());
        // Subtracting 7 from DATE relies on the lenient Calendar. On day 3 of a month the value
        // becomes -4, which is normalized into the previous month rather than rejected.
        currentDate.set(Calendar.DATE, currentDate.get(Calendar.DATE) - 7);
        start = df2.format(currentDate.getTime());
    }

    /**
     * Once the last row of a list is fully visible, the list's setBottom(true) is called. Nothing
     * in this class sets it back to false.
     */
    private void setScrollListener(AutoPollRecyclerView ranklist) {
        ranklist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.findFirstCompletelyVisibleItemPosition();
                // findLastCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                // no row is fully visible. For an empty list getItemCount() - 1 is also -1, so the
                // check passes there too.
                int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastItemPosition == layoutManager.getItemCount() - 1) {
                    ranklist.setBottom(true);
                }
            }
        });
    }


    /**
     * The click sound plays before the switch, so every bound view plays it, including the back
     * button.
     */
    @OnClick({R.id.bt_search, R.id.tv_start, R.id.tv_end, R.id.ll_back})
    public void onViewClicked(View view) {
        playClickSound();
        switch (view.getId()) {
            case R.id.tv_start:
            case R.id.tv_end:
                dateSelectDialog.show();
                break;
            case R.id.bt_search:
                // If either label still shows the ServiceTxtUtil text for 开始时间 or 结束时间, no range
                // has been put in the labels yet, so the search stops after a toast.
                if (tvStart.getText().toString().equals(ServiceTxtUtil.getEnText("开始时间")) ||
                        tvEnd.getText().toString().equals(ServiceTxtUtil.getEnText("结束时间"))) {
                    showToast("请选择日期范围");
                    return;
                }
                // Only the book ranking is requested here. The class, department and personal
                // panels keep the data from the last getRankData call.
                mPresenter.GetBorrowBookRanking(start, end);
                break;
            case R.id.ll_back:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    /**
     * Stops all four lists, whether or not onStart or a result callback started them.
     */
    @Override
    public void onStop() {
        super.onStop();
        rcvBook.stop();
        rcvClass.stop();
        rcvDanwei.stop();
        rcv_geren.stop();
    }

    /** Empties the name and count of the podium slots from the given one on. */
    private void emptySlots(List<TextView[]> slots, int from) {
        // For example, from = 1 clears slots 1 and 2, and from = 3 or more clears nothing because
        // the loop bound is slots.size().
        for (int i = from; i < slots.size(); i++) {
            slots.get(i)[0].setText("");
            slots.get(i)[1].setText("");
        }
    }

    /**
     * The null checks cover the adapters, which are created in initView. Polling resumes only for
     * lists already holding more than seven rows, which is the same threshold the result callbacks
     * use.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (bookRankAdapter != null && bookRankAdapter.getData().size() > 7) {
            rcvBook.start();
        }
        if (classRankAdapter != null && classRankAdapter.getData().size() > 7) {
            rcvClass.start();
        }
        if (danweiRankAdapter != null && danweiRankAdapter.getData().size() > 7) {
            rcvDanwei.start();
        }
        if (userRankAdapter != null && userRankAdapter.getData().size() > 7) {
            rcv_geren.start();
        }
    }

    /**
     * A non-empty msg means the request failed. The toast is shown and the podium, covers and list
     * all keep their previous contents.
     */
    @Override
    public void GetBorrowBookRanking(String msg, List<BookRankBean.DataBean.ListBean> list) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        List<BookRankBean.DataBean.ListBean> top3;
        // Capping the list at three keeps bookView.get(i) in range. subList is a view of list, not
        // a copy. When fewer than three items arrive, the later slots are emptied and show the
        // default cover.
        if (list.size() >= 3) {
            top3 = list.subList(0, 3);
        } else {
            top3 = list;
        }
        for (int i = 0; i < top3.size(); i++) {
            BookRankBean.DataBean.ListBean item = top3.get(i);
            // A blank book name leaves that slot's earlier name and count in place, although its
            // cover below is still reloaded.
            if (!TextUtils.isEmpty(item.getBookName())) {
                bookView.get(i)[0].setText(item.getBookName());
                bookView.get(i)[1].setText(MessageFormat.format("借阅次数 {0}", item.getNum()));
            }
            // The switch matches slot i to its ImageView. Glide shows icon_default_book if the
            // cover fails to load.
            switch (i) {
                case 0:
                    Glide.with(mActivity).load(item.getBookImg())
                            .error(R.drawable.icon_default_book)
                            .into(iv_img_one);
                    break;
                case 1:
                    Glide.with(mActivity).load(item.getBookImg())
                            .error(R.drawable.icon_default_book)
                            .into(iv_img_two);
                    break;
                case 2:
                    Glide.with(mActivity).load(item.getBookImg())
                            .error(R.drawable.icon_default_book)
                            .into(iv_img_three);
                    break;
            }
        }
        // With two items, for example, slot 2 is cleared and its cover is reset to the default;
        // with zero items, all three slots and covers are reset.
        ImageView[] bookImgs = {iv_img_one, iv_img_two, iv_img_three};
        emptySlots(bookView, top3.size());
        for (int i = top3.size(); i < bookView.size(); i++) {
            Glide.with(mActivity).load(R.drawable.icon_default_book).into(bookImgs[i]);
        }
        // The full list goes to the scrolling list, including the three podium items, which appear
        // there again as rows 1 to 3.
        bookRankAdapter.replaceData(list);

        if (list.size() > 7) {
            rcvBook.start();
        }
    }

    /**
     * Same flow as the book callback, but without covers. Items with no class name show "--" in
     * both podium cells instead of keeping older text.
     */
    @Override
    public void GetBorrowClassRanking(String msg, List<BookRankBean.DataBean.ListBean> list) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }

        List<BookRankBean.DataBean.ListBean> top3;
        if (list.size() >= 3) {
            top3 = list.subList(0, 3);
        } else {
            top3 = list;
        }
        for (int i = 0; i < top3.size(); i++) {
            BookRankBean.DataBean.ListBean item = top3.get(i);
            String gradeMerge = item.getGradeMerge();
            // The podium always uses getGradeMerge. ClassRankAdapter may show getUserName for the
            // same items, depending on getBorrowPhbType.
            if (!TextUtils.isEmpty(gradeMerge)) {
                classView.get(i)[0].setText(gradeMerge);
                classView.get(i)[1].setText(item.getBowNum());
            } else {
                classView.get(i)[0].setText("--");
                classView.get(i)[1].setText("--");
            }

        }
        // Clears the podium slots past the result, e.g. all three on an empty list.
        emptySlots(classView, top3.size());

        classRankAdapter.replaceData(list);

        if (list.size() > 7) {
            rcvClass.start();
        }
    }

    /**
     * Same flow as the class callback, keyed on getDepartmentName: a blank name shows "--", and
     * unused slots are cleared.
     */
    @Override
    public void GetBorrowDanweiOrBumenRanking(String msg, List<BookRankBean.DataBean.ListBean> list) {

        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }

        List<BookRankBean.DataBean.ListBean> top3;
        if (list.size() >= 3) {
            top3 = list.subList(0, 3);
        } else {
            top3 = list;
        }
        for (int i = 0; i < top3.size(); i++) {
            BookRankBean.DataBean.ListBean item = top3.get(i);
            String departmentName = item.getDepartmentName();
            // The count cell shows getBowNum, the same field the department list rows use.
            if (!TextUtils.isEmpty(departmentName)) {
                danweiView.get(i)[0].setText(departmentName);
                danweiView.get(i)[1].setText(item.getBowNum());
            } else {
                danweiView.get(i)[0].setText("--");
                danweiView.get(i)[1].setText("--");
            }
        }
        emptySlots(danweiView, top3.size());
        danweiRankAdapter.replaceData(list);
        if (list.size() > 7) {
            rcvDanwei.start();
        }
    }

    /**
     * Same flow again for the personal panel, keyed on getUserName, with "--" for blank names and
     * cleared slots past the result.
     */
    @Override
    public void GetBorrowPeopleRanking(String msg, List<BookRankBean.DataBean.ListBean> list) {

        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }

        List<BookRankBean.DataBean.ListBean> top3;
        if (list.size() >= 3) {
            top3 = list.subList(0, 3);
        } else {
            top3 = list;
        }
        for (int i = 0; i < top3.size(); i++) {
            BookRankBean.DataBean.ListBean item = top3.get(i);
            String userName = item.getUserName();
            if (!TextUtils.isEmpty(userName)) {
                gereniView.get(i)[0].setText(userName);
                gereniView.get(i)[1].setText(item.getBowNum());
            } else {
                gereniView.get(i)[0].setText("--");
                gereniView.get(i)[1].setText("--");
            }
        }
        emptySlots(gereniView, top3.size());
        userRankAdapter.replaceData(list);
        if (list.size() > 7) {
            rcv_geren.start();
        }
    }

    /**
     * Each row shows the rank, the book name and getNum in the shared item_phb layout.
     */
    class BookRankAdapter extends BaseQuickAdapter<BookRankBean.DataBean.ListBean, BaseViewHolder> {

        BookRankAdapter(List<BookRankBean.DataBean.ListBean> listBeans) {
            super(R.layout.item_phb, listBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookRankBean.DataBean.ListBean item) {
            if (!TextUtils.isEmpty(item.getBookName())) {
                // The rank comes from the adapter position, not from the item. Position 0 shows
                // "1", and a blank row at position 2 does not shift the numbering, so position 3
                // still shows "4".
                helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                        .setText(R.id.tv_name, item.getBookName())
                        .setText(R.id.tv_count, item.getNum());
            } else {
                // All three cells are cleared, not left alone, because recycled holders would
                // otherwise keep another row's text.
                helper.setText(R.id.tv_index, "")
                        .setText(R.id.tv_name, "")
                        .setText(R.id.tv_count, "");
            }
        }
    }

    /**
     * This list shares the class panel's data, but what each row names depends on a stored type
     * read on every bind.
     */
    class ClassRankAdapter extends BaseQuickAdapter<BookRankBean.DataBean.ListBean, BaseViewHolder> {

        ClassRankAdapter(List<BookRankBean.DataBean.ListBean> listBeans) {
            super(R.layout.item_phb, listBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookRankBean.DataBean.ListBean item) {
            // Type 0 names each row by getGradeMerge; any other value names it by getUserName. The
            // podium above is unaffected.
            String text;
            if (SpUtils.getBorrowPhbType() == 0)
                text = item.getGradeMerge();
            else
                text = item.getUserName();

            if (!TextUtils.isEmpty(text)) {
                helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                        .setText(R.id.tv_name, text)
                        .setText(R.id.tv_count, item.getBowNum());
            } else {
                helper.setText(R.id.tv_index, "")
                        .setText(R.id.tv_name, "")
                        .setText(R.id.tv_count, "");
            }
        }
    }

    /**
     * Rows are named by getDepartmentName with getBowNum as the count. Blank names clear the row,
     * as in the other adapters.
     */
    class DanweiRankAdapter extends BaseQuickAdapter<BookRankBean.DataBean.ListBean, BaseViewHolder> {

        DanweiRankAdapter(List<BookRankBean.DataBean.ListBean> listBeans) {
            super(R.layout.item_phb, listBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookRankBean.DataBean.ListBean item) {
            if (!TextUtils.isEmpty(item.getDepartmentName())) {
                helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                        .setText(R.id.tv_name, item.getDepartmentName())
                        .setText(R.id.tv_count, item.getBowNum());
            } else {
                helper.setText(R.id.tv_index, "")
                        .setText(R.id.tv_name, "")
                        .setText(R.id.tv_count, "");
            }
        }
    }

    /**
     * Rows are named by getUserName with getBowNum as the count. Rank numbering and blank-row
     * clearing follow the same rules as BookRankAdapter.
     */
    class UserRankAdapter extends BaseQuickAdapter<BookRankBean.DataBean.ListBean, BaseViewHolder> {

        UserRankAdapter(List<BookRankBean.DataBean.ListBean> listBeans) {
            super(R.layout.item_phb, listBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookRankBean.DataBean.ListBean item) {
            String name = item.getUserName();
            if (!TextUtils.isEmpty(name)) {
                helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                        .setText(R.id.tv_name, name)
                        .setText(R.id.tv_count, item.getBowNum());
            } else {
                helper.setText(R.id.tv_index, "")
                        .setText(R.id.tv_name, "")
                        .setText(R.id.tv_count, "");
            }
        }
    }
}
