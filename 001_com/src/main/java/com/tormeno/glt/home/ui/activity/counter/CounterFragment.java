/*
 * Shows live library counters and a line chart for one period type, "day", "week" or "year", which
 * is sent to the presenter as the search type. initView and every tab click request both the
 * real-time figures and the chart series, and the results come back through onComplete and
 * loadLine. A WeakHandler runs two message kinds: what 0 re-polls the real-time data 15 seconds
 * after each real-time response in "day" mode, and also refetches the chart once the clock hour
 * has changed; what 1 starts the counter animations one at a time, 1.5 seconds apart. The first
 * response after a load or click animates all counters at once, and later polls use the staggered
 * sequence. Hiding or destroying the fragment clears the handler's queue.
 */
package com.tormeno.glt.home.ui.activity.counter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.liangmutian.randomtextviewlibrary.RandomTextView;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.hellocharts.gesture.ContainerScrollType;
import com.tormeno.glt.home.widget.hellocharts.model.Axis;
import com.tormeno.glt.home.widget.hellocharts.model.AxisValue;
import com.tormeno.glt.home.widget.hellocharts.model.Line;
import com.tormeno.glt.home.widget.hellocharts.model.LineChartData;
import com.tormeno.glt.home.widget.hellocharts.model.PointValue;
import com.tormeno.glt.home.widget.hellocharts.model.ValueShape;
import com.tormeno.glt.home.widget.hellocharts.model.Viewport;
import com.tormeno.glt.home.widget.hellocharts.view.LineChartView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CounterFragment extends MVPBaseFragment<CounterContract.View, CounterPresenter> implements CounterContract.View {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_rgtj)
    RandomTextView tvRgtj;
    @BindView(R.id.tv_cgtj)
    RandomTextView tvCgtj;
    @BindView(R.id.tv_zgtj)
    RandomTextView tvZgtj;
    @BindView(R.id.ll_jsq)
    LinearLayout llJsq;
    @BindView(R.id.ll_zgtj)
    LinearLayout ll_zgtj;
    @BindView(R.id.ll_rgrs)
    LinearLayout llRgrs;
    @BindView(R.id.tv_book_count)
    RandomTextView tvBookCount;
    @BindView(R.id.tv_search_count)
    RandomTextView tvSearchCount;
    @BindView(R.id.tv_jhrs)
    RandomTextView tvJhrs;
    @BindView(R.id.lineView)
    LineChartView lineChartView;
    @BindView(R.id.tv_shaoyu)
    TextView tvShaoyu;
    @BindView(R.id.tv_sign_count)
    RandomTextView tvSignCount;

    /**
     * Current period, sent as searchType on every request; only "day" makes changeNetData schedule
     * a re-poll.
     */
    private String type = "day";
    /**
     * Local clock hour of the last chart request; the what-0 handler compares it with the current
     * hour to decide whether the chart needs refetching.
     */
    private int hour = new Date().getHours();
    /**
     * Position in randomTextViews of the next counter the staggered what-1 sequence will animate;
     * every successful real-time response resets it to 0.
     */
    private int runIndex = 0;
    /**
     * Holds the fragment only through a WeakReference, so messages still queued on it do not keep
     * the fragment itself reachable.
     */
    WeakHandler handler = new WeakHandler(this);
    /**
     * List order is the staggered animation order; the in, out and current counters come first and
     * are present only when SpUtils.isShowCounter() is true, so the list holds 7 or 4 views.
     */
    List<RandomTextView> randomTextViews = new ArrayList<>();
    /**
     * False until a real-time response has animated every counter at once; each tab click sets it
     * back so the new period again animates all counters together.
     */
    private boolean isAutoLoad = false;

    @Override
    protected int getContentRes() {
        return R.layout.activity_counter;
    }

    @Override
    protected void initView(View view) {
        tvName.setText(SpUtils.getName());
        View v_hide = view.findViewById(R.id.v_hide);
        if (v_hide != null) {
            // v_hide is optional in the layout, hence the null check; it is shown exactly when the
            // entry/exit counters are turned off.
            v_hide.setVisibility(SpUtils.isShowCounter() ? View.GONE : View.VISIBLE);
        }
        if (SpUtils.isShowCounter()) {
            //使用进出
            randomTextViews.add(tvRgtj);
            randomTextViews.add(tvCgtj);
            randomTextViews.add(tvZgtj);
        }
        randomTextViews.add(tvBookCount);
        randomTextViews.add(tvSearchCount);
        randomTextViews.add(tvJhrs);
        randomTextViews.add(tvSignCount);


        llJsq.setVisibility(SpUtils.isShowCounter() ? View.VISIBLE : View.GONE);
        llRgrs.setVisibility(SpUtils.isShowCounter() ? View.VISIBLE : View.GONE);
        // Both requests go out together. The progress dialog is dismissed only by the real-time
        // callbacks onComplete and onError; the chart callbacks leave it alone.
        mPresenter.GetRealTimeDataStatistics(type);
        mPresenter.GetDataStatisticsChart(type);
        mCustomDialog.show();
    }


    /**
     * Schedules at most one pending poll: the old what-0 message is removed before a new one is
     * queued. For example, responses at t=0 s and t=2 s leave a single poll at t=17 s. In "week"
     * or "year" mode nothing is scheduled, so polling stops.
     */
    private void changeNetData() {
        if (type.equals("day")) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 15 * 1000);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden cancels every pending poll and animation step; becoming visible
        // reschedules the poll.
        if (!isVisibleToUser) {
            // Passing null removes both message kinds, the pending poll and any staggered
            // animation step that has not run yet.
            handler.removeCallbacksAndMessages(null);
        } else {
            changeNetData();
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_day, R.id.tv_week, R.id.tv_year})
    public void onViewClicked(View view) {
        // Clears the auto-load flag and both message kinds before switching, so neither a poll nor
        // an animation step for the old period runs after the new requests. The back entry only
        // finishes the activity.
        isAutoLoad = false;
        handler.removeMessages(0);
        handler.removeMessages(1);
        switch (view.getId()) {
            case R.id.ll_back:
                mActivity.finish();
                break;
            case R.id.tv_day:
                type = "day";
                tvDay.setTextColor(getResources().getColor(R.color.white));
                tvDay.setBackgroundResource(R.mipmap.bg_counter_check);
                tvWeek.setTextColor(getResources().getColor(R.color.color_counter_txt));
                tvWeek.setBackgroundResource(R.drawable.bg_transaction);
                tvYear.setTextColor(getResources().getColor(R.color.color_counter_txt));
                tvYear.setBackgroundResource(R.drawable.bg_transaction);
                // The current-count block is shown only for "day"; "week" and "year" hide it.
                ll_zgtj.setVisibility(View.VISIBLE);
                mPresenter.GetRealTimeDataStatistics(type);
                mPresenter.GetDataStatisticsChart(type);
                mCustomDialog.show();
                break;
            case R.id.tv_week:
                type = "week";
                tvDay.setTextColor(getResources().getColor(R.color.color_counter_txt));
                tvDay.setBackgroundResource(R.drawable.bg_transaction);
                tvWeek.setTextColor(getResources().getColor(R.color.white));
                tvWeek.setBackgroundResource(R.mipmap.bg_counter_check);
                tvYear.setTextColor(getResources().getColor(R.color.color_counter_txt));
                tvYear.setBackgroundResource(R.drawable.bg_transaction);
                ll_zgtj.setVisibility(View.GONE);
                mPresenter.GetRealTimeDataStatistics(type);
                mPresenter.GetDataStatisticsChart(type);
                mCustomDialog.show();
                break;
            case R.id.tv_year:
                type = "year";
                tvDay.setTextColor(getResources().getColor(R.color.color_counter_txt));
                tvDay.setBackgroundResource(R.drawable.bg_transaction);
                tvWeek.setTextColor(getResources().getColor(R.color.color_counter_txt));
                tvWeek.setBackgroundResource(R.drawable.bg_transaction);
                tvYear.setTextColor(getResources().getColor(R.color.white));
                tvYear.setBackgroundResource(R.mipmap.bg_counter_check);
                ll_zgtj.setVisibility(View.GONE);
                mPresenter.GetRealTimeDataStatistics(type);
                mPresenter.GetDataStatisticsChart(type);
                mCustomDialog.show();
                break;
        }
    }

    /**
     * Last real-time payload; each successful onComplete replaces it.
     */
    TotayInfoBean.DataBean data;

    @Override
    public void onStart(Disposable d) {
        mDisposables.add(d);
    }

    @Override
    public void onComplete(String response) {
        // The dialog is dismissed and the next poll scheduled before the response is parsed, so
        // polling continues even when the server reports an error.
        mCustomDialog.dismiss();
        changeNetData();
        TotayInfoBean infoBean = new MyGson().fromJson(response, TotayInfoBean.class);
        if (infoBean.isIserror()) {
            showToast(infoBean.getErrormsg());
            return;
        }
        data = infoBean.getData();
        tvCgtj.setText(data.getOut());
        tvRgtj.setText(data.getIn());
        // The hint is shown whenever getNowCount yields "5". That is its floor value, returned for
        // any in-minus-out difference under 5 and for counts that do not parse.
        tvShaoyu.setVisibility(data.getNowCount().equals("5") ? View.VISIBLE : View.GONE);
        tvZgtj.setText(data.getNowCount());
        tvBookCount.setText(data.getBRBooks());
        tvSearchCount.setText(data.getSearch());
        tvJhrs.setText(data.getBRCount());
        tvSignCount.setText(data.getSign());
        // Resets the staggered sequence so that it always starts again from the first counter in
        // the list.
        runIndex = 0;
        // The first response after a load or tab click starts every counter at once; later
        // responses, such as polls, go through startRun, which animates them one by one.
        if (!isAutoLoad) {
            for (RandomTextView randomTextView : randomTextViews) {
                randomTextView.setPianyilian(0);
                randomTextView.start();
            }
            isAutoLoad = true;
        } else {
            startRun();
        }

    }

    @Override
    public void onError(String error) {
        // A failed request also reschedules the poll, so in "day" mode polling keeps retrying
        // every 15 seconds.
        changeNetData();
        mCustomDialog.dismiss();
        showToast(error);
    }


    //顺序加载
    private void startRun() {
        // Queues the next what-1 step 1.5 seconds from now and replaces any step still pending, so
        // only one animation step is ever queued.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    @Override
    public void loadLineStart(Disposable d) {
        mDisposables.add(d);
    }


    @Override
    public void loadLine(CounterLineBean.DataBean data) {
        List<CounterLineBean.DataBean.LineBean> listBr = data.getBRList();
        String[] dateStr = new String[listBr.size()];
        for (int i = 0; i < listBr.size(); i++) {
            dateStr[i] = listBr.get(i).getTime();
        }

        // The number of colours sets the number of lines: 3 without the entry/exit counters and 4
        // with them.
        int[] colors;
        if (!SpUtils.isShowCounter()) {
            //不用进馆出馆则3根线
            colors = new int[]{
                    getResources().getColor(R.color.color_counter_tsjh),
                    getResources().getColor(R.color.color_counter_tsjs),
                    getResources().getColor(R.color.color_counter_dgqd),
            };

        } else {
            //使用进馆出馆则4根线
            colors = new int[]{
                    getResources().getColor(R.color.color_counter_tsjh),
                    getResources().getColor(R.color.color_counter_tsjs),
                    getResources().getColor(R.color.color_counter_dgqd),
                    getResources().getColor(R.color.color_counter_rgrs)
            };
        }


        int numberOfLines = colors.length;
        int numberOfPoints = dateStr.length;
        ValueShape shape = ValueShape.CIRCLE;

        // Java zero-fills the array, so any series shorter than the BR list is drawn as 0 at its
        // missing points.
        float[][] lineValues = new float[numberOfLines][numberOfPoints];
        // Starting at 10 keeps a minimum chart height: with all values at or below 10 the top of
        // the viewport becomes 15.
        int maxNum = 10;
        int size1 = data.getBRList().size();
        for (int i = 0; i < size1; i++) {
            int value = (data.getBRList().get(i).getNum());
            lineValues[0][i] = value;
            if (value > maxNum) {
                maxNum = value;
            }
        }

        int size2 = data.getSearchList().size();
        for (int i = 0; i < size2; i++) {
            int value = (data.getSearchList().get(i).getNum());
            lineValues[1][i] = value;
            if (value > maxNum) {
                maxNum = value;
            }
        }
        int size3 = data.getSignList().size();
        for (int i = 0; i < size3; i++) {
            int value = (data.getSignList().get(i).getNum());
            lineValues[2][i] = value;
            if (value > maxNum) {
                maxNum = value;
            }
        }
        if (SpUtils.isShowCounter()) {
            int size4 = data.getInList().size();
            for (int i = 0; i < size4; i++) {
                int value = (data.getInList().get(i).getNum());
                lineValues[3][i] = value;
                if (value > maxNum) {
                    maxNum = value;
                }
            }
        }


        List<Line> lines = new ArrayList<>();
        List<AxisValue> axisValuesX = new ArrayList<>();
        for (int i = 0; i < numberOfLines; ++i) {

            List<PointValue> values = new ArrayList<>();
            for (int j = 0; j < numberOfPoints; ++j) {
                // Each point's x is its index j, which lines up with the AxisValue(i) labels built
                // below.
                values.add(new PointValue(j, lineValues[i][j])
                        .setLabelColor(getResources().getColor(R.color.red_f3323b))
                        .setLabelTextsize(SizeUtils.dp2px(15.0F)));
            }

            Line line = new Line(values);
            line.setColor(colors[i]);
            line.setShape(shape);
            line.setPointRadius(2);
            line.setStrokeWidth(1);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setHasGradientToTransparent(true);
            lines.add(line);

        }

        LineChartData dataLine = new LineChartData(lines);

        for (int i = 0; i < numberOfPoints; ++i) {
            axisValuesX.add(new AxisValue(i).setLabel(dateStr[i]));

        }

        // Labels are the series time strings, capped at 5 characters; the text size drops from 8
        // to 5 when there are more than 10 points.
        Axis axisX = new Axis(axisValuesX).setMaxLabelChars(5);
        axisX.setTextColor(getResources().getColor(R.color.white))
                .setTextSize(dateStr.length > 10 ? 5 : 8)
                .setLineColor(getResources().getColor(R.color.color_77b))
                .setHasSeparationLineColor(getResources().getColor(R.color.color_77b))
                .setHasTiltedLabels(true);
        dataLine.setAxisXBottom(axisX);

        Axis axisY = new Axis().setHasLines(true).setHasSeparationLine(false).setMaxLabelChars(4);

        axisY.setTextColor(getResources().getColor(R.color.white))
                .setLineColor(getResources().getColor(R.color.color_77b))
                .setHasSeparationLineColor(getResources().getColor(R.color.color_77b))
                .setHasTiltedLabels(true);

        axisY.setTextSize(8);
        dataLine.setAxisYLeft(axisY);
        dataLine.setBaseValue(Float.NEGATIVE_INFINITY);


        lineChartView.setZoomEnabled(false);
        lineChartView.setScrollEnabled(true);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setValueSelectionEnabled(true);
        lineChartView.setLineChartData(dataLine);
        // Turns off automatic viewport fitting so the bounds set below are the ones used.
        lineChartView.setViewportCalculationEnabled(false);
        // Example: 24 points with a highest value of 120 give a viewport of x 0 to 23.5 and y 0 to
        // 125. The same object is then used as both the maximum and the current viewport.
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.bottom = 0;
        v.top = maxNum + 5;
        v.left = 0;
        v.right = numberOfPoints - 1 + 0.5f;
        lineChartView.setMaximumViewport(v);
        v.left = 0;
        v.right = numberOfPoints - 1 + 0.5f;
        lineChartView.setCurrentViewport(v);
        lineChartView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadLineError(String s) {
        showToast(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        handler.removeMessages(1);
        // Passing null drops every queued message, so no poll or animation step reaches the
        // fragment after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Processes the poll (what 0) and staggered-animation (what 1) messages on the main looper it
     * was created on, and reaches the fragment only through a weak reference.
     */
    static class WeakHandler extends Handler {

        private WeakReference<CounterFragment> weakFragment;

        public WeakHandler(CounterFragment counterFragment) {
            weakFragment = new WeakReference<CounterFragment>(counterFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been collected, the message is ignored.
            if (weakFragment != null && weakFragment.get() != null) {
                CounterFragment fragment = weakFragment.get();
                switch (msg.what) {
                    case 0:
                        // Only the real-time request is sent here; the next poll is queued by
                        // onComplete or onError. The chart is refetched only when the hour has
                        // changed: with 9 stored, a poll at 10:00:05 requests the chart and stores
                        // 10.
                        fragment.mPresenter.GetRealTimeDataStatistics(fragment.type);
                        int hours = new Date().getHours();
                        if (fragment.hour != hours) {
                            //如果不相等再请求图表数据
                            fragment.hour = hours;
                            fragment.mPresenter.GetDataStatisticsChart(fragment.type);
                        }
                        break;
                    case 1:
                        // Starts the counter at runIndex and moves on, queuing another step while
                        // the index is still inside the list. With 7 views the steps run 1.5 s
                        // apart, covering indexes 0 through 6, and end with runIndex at 7.
                        RandomTextView mRandomTextView = fragment.randomTextViews.get(fragment.runIndex);
                        mRandomTextView.setPianyilian(0);
                        mRandomTextView.start();
                        fragment.runIndex++;
                        if (fragment.runIndex <= fragment.randomTextViews.size() - 1) {
                            fragment.startRun();
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }
}
