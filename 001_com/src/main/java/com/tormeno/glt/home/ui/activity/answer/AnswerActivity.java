/*
 * Runs a timed multiple-choice quiz. The presenter delivers questions to loadData, and
 * changeAnswer shows each one and starts a 20-second timer; the player answers by tapping one of
 * the views built from ll_option and ll_answer. A right pick adds the question level to the score
 * and moves on after one second. A wrong pick or a timeout shows the correct option plus a
 * 10-second timer that advances by itself. answerIndex, answerState and the counters are shared by
 * the timers, click handlers and delayed runnables, and answerState decides which taps count.
 * After the last question the answered list goes to the presenter through addJiFen, and onComplete
 * shows the result popup.
 */
package com.tormeno.glt.home.ui.activity.answer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.pop.AnswerResultPop;
import com.wx.goodview.GoodView;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerActivity extends MVPBaseActivity<AnswerContract.View, AnswerPresenter> implements AnswerContract.View {

    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.tv_question)
    TextView tvTitle;
    @BindView(R.id.iv_question)
    ImageView ivTitle;
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.ll_correct)
    LinearLayout llCorrect;
    @BindView(R.id.tv_right_key)
    TextView tvRightKey;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_djs)
    TextView tvDjs;
    @BindView(R.id.tv_error_djs)
    TextView tvErrorDjs;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * The question timer also sets 2 on timeout, and next() sets 1 on the last question so taps
     * stop during submission.
     */
    private int answerState = 0;//0开始 1回答对了 2回答错了
    private int answerIndex = 0;
    private int successCount = 0;
    private int errorCount = 0;
    /**
     * Timeouts since the last option tap; two in a row close the screen.
     */
    private int overtimeCount = 0;
    List<AnswerView> answerViews = new ArrayList<>();
    List<AnswerBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Keys are the sound codes playSound picks (1, -1, 100, -100); values are the SoundPool sample
     * ids returned by load in initSoundpool.
     */
    private Map<Integer, Integer> mapSound = new HashMap<>();
    /**
     * Read from the intent and sent with the answered list to addJiFen.
     */
    private String userBarCode;
    AnswerResultPop answerResultPop;
    GoodView goodView;
    private int source = 0; //积分

    @Override
    public int getContentView() {
        return R.layout.activity_answer_info;
    }

    /**
     * Ticks once a second for 20 seconds per question. It is started from changeAnswer's visible
     * callback and cancelled when an option is picked or the result is shown.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(20000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so with 1500 ms left second is 1 and the timeout below
            // fires about one second before onFinish.
            long second = millisUntilFinished / 1000;
            if (tvDjs == null) {
                cancel();
                return;
            }
            tvDjs.setText(second + "s");
            // Setting state 2 first stops later ticks from repeating this. A timeout records no
            // user answer; it only counts an error and shows the correct option.
            if (second == 1 && answerState == 0) {
                answerState = 2;
                answerError(listBeans.get(answerIndex).getAnswer());
                overtimeCount++;
                // Every option tap resets overtimeCount to 0, so only two timeouts in a row end
                // the quiz.
                if (overtimeCount >= 2) {
                    finish();
                }
            }
        }

        @Override
        public void onFinish() {
            tvDjs.setText("0s");
        }
    };
    /**
     * Shown after a wrong answer; at one second left it calls next(), which cancels this timer.
     */
    private CountDownTimer errorCountDownTimer = new CountDownTimer(10000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            long second = millisUntilFinished / 1000;
            tvErrorDjs.setText(second + "s");
            if (second == 1) {
                next();
            }
        }

        @Override
        public void onFinish() {
            tvErrorDjs.setText("0s");
        }
    };

    @Override
    public void initView() {
        initTitle(MyApp.CurrentFeatures);
        goodView = new GoodView(mContext);
        goodView.setDuration(500);
        initSoundpool();
        // type and the count extra (default 5) go to the presenter, whose result arrives in
        // loadData.
        String type = getIntent().getStringExtra("type");
        userBarCode = getIntent().getStringExtra("userBarCode");
        answerResultPop = new AnswerResultPop(mContext, new AnswerResultPop.OnClickListener() {
            @Override
            public void reTry() {
                LoginActivity.start(mContext, "盲盒积分");
            }

            @Override
            public void backHome() {
                finish();
            }
        });
        // Child i of ll_option becomes the option text view and child i of ll_answer the tappable
        // view, so both layouts are paired by position.
        for (int i = 0; i < llOption.getChildCount(); i++) {
            answerViews.add(new AnswerView((TextView) llOption.getChildAt(i), (TextView) llAnswer.getChildAt(i)));
        }
        for (int i = 0; i < answerViews.size(); i++) {
            // Copied to a final local so each listener keeps its own option index.
            final int optionIndex = i;
            answerViews.get(i).getTvSelect().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap clears the timeout streak, even one that is then ignored.
                    overtimeCount = 0;
                    setClickAnimate(v, new ClickAnimateUtil.ClickEndListener() {
                        @Override
                        public void click() {
                            AnswerBean.DataBean.ListBean answerInfo = listBeans.get(answerIndex);
                            int answer = answerInfo.getAnswer();//答案index
                            if (answerState == 1) {//回答对了 不再跳转点击
                                return;
                            } else if (answerState == 2) {//回答错了 未过期
                                // While a wrong answer is shown, tapping the correct option skips
                                // the 10-second wait; any other option restarts that timer and
                                // replays the error sound.
                                if (answer == optionIndex) {//点击正确
                                    next();
                                } else {//点击错误
                                    errorCountDownTimer.start();
                                    tvErrorDjs.setVisibility(View.VISIBLE);
                                    playSound(1);
                                }
                            } else {//可作答
                                selectAnswer(answer, optionIndex, v);
                            }
                        }
                    });
                }
            });
        }

        mPresenter.loadData(type, getIntent().getIntExtra("count", 5));
    }

    /**
     * 给积分
     */
    private int getSource(int level) {
        switch (level) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return level;
        }
    }

    /**
     * Scores the tapped optionIndex against the correct index, records the chosen option's id on
     * the question and updates the views; v is the view the floating text appears over.
     */
    private void selectAnswer(int answer, final int optionIndex, View v) {
        // The question timer stops first so its timeout branch cannot also fire for this question.
        mCountDownTimer.cancel();
        TextView tvSelect = answerViews.get(optionIndex).getTvSelect();
        tvSelect.setTextColor(getResources().getColor(R.color.white));
        AnswerBean.DataBean.ListBean answerInfo = listBeans.get(answerIndex);
        List<AnswerBean.DataBean.ListBean.PosterQuestionOptions> knowledgeQuestionAnswers = answerInfo.getKnowledgeQuestionAnswers();
        if (answer == optionIndex) {//答对了
            source += getSource(answerInfo.getLevel());
            answerInfo.setUserAnswers(knowledgeQuestionAnswers.get(answer).getKnowledgeQuestionAnswerID());
            goodView.setTextInfo("回答正确", getResources().getColor(R.color.color_76f), 16);
            goodView.show(v);
            // State 1 makes further taps return early during the one-second pause.
            answerState = 1;
            playSound(0);
            tvSuccess.setText(String.valueOf(++successCount));
            tvSelect.setBackgroundResource(R.drawable.bg_answer_select_success);
            // After one second the last question submits all answers, and any other question
            // advances the index; the isDestroyed check keeps it from touching views after the
            // screen has closed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed()) return;
                    if (answerIndex == listBeans.size() - 1) {//最后一个
                        mPresenter.addJiFen(userBarCode, listBeans);
                    } else {
                        answerIndex++;
                        changeAnswer();
                    }
                }
            }, 1000);
        } else {//答错了
            int results;//选择的答案
            // Clamps to the last available option; with 3 options and a tap on index 3, the id of
            // option 2 is recorded.
            if (optionIndex >= knowledgeQuestionAnswers.size()) {
                results = knowledgeQuestionAnswers.size() - 1;
            } else {
                results = optionIndex;
            }
            answerInfo.setUserAnswers(knowledgeQuestionAnswers.get(results).getKnowledgeQuestionAnswerID());
            goodView.setTextInfo("回答错误", getResources().getColor(R.color.color_370), 16);
            goodView.show(v);
            answerState = 2;
            playSound(1);
            tvSelect.setBackgroundResource(R.drawable.bg_answer_select_error);
            answerError(answer);
        }
    }

    /**
     * Shared by wrong taps and timeouts. It starts the 10-second auto-advance, counts the error
     * and shows the text of option answer, letter prefix included, as the right answer.
     */
    private void answerError(int answer) {
        errorCountDownTimer.start();
        tvErrorDjs.setVisibility(View.VISIBLE);
        playSound(1);
        tvError.setText(String.valueOf(++errorCount));
        llCorrect.setVisibility(View.VISIBLE);
        tvRightKey.setText(answerViews.get(answer).getTvOption().getText().toString());
        // On the last question the button leads to the result, and next() then submits instead of
        // advancing.
        if (answerIndex == listBeans.size() - 1) {
            tvNext.setText("查看成绩单");
        } else {
            tvNext.setText("下一题");
        }
        tvNext.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the closing sound chosen from the success ratio, then shows the popup with right,
     * wrong and score totals.
     */
    @Override
    public void onComplete(String result) {
        playSound(2);
        mCountDownTimer.cancel();
        answerResultPop.show(String.valueOf(successCount), String.valueOf(errorCount), String.valueOf(source), getWindow().getDecorView());
    }

    /**
     * Shows the message and closes the screen.
     */
    @Override
    public void onError(final String errorMsg) {
        showToast(errorMsg);
        finish();
    }

    @OnClick({R.id.tv_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_next) {
            next();
        }
    }

    /**
     * Cancels the wrong-answer timer, then either submits (last question, with state 1 to block
     * taps) or moves on through changeAnswer.
     */
    private void next() {
        errorCountDownTimer.cancel();
        tvErrorDjs.setVisibility(View.GONE);
        if (answerIndex == listBeans.size() - 1) {//最后一个
            answerState = 1;
            mPresenter.addJiFen(userBarCode, listBeans);
        } else {
            answerIndex++;
            changeAnswer();
        }
        tvNext.setVisibility(View.GONE);
    }

    /**
     * Shows the loading state when the request starts; loadData switches it to success.
     */
    @Override
    public void onStart(Disposable d) {
        super.onStart(d);
        loadingLayout.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void loadData(List<AnswerBean.DataBean.ListBean> list) {
        listBeans.clear();
        listBeans.addAll(list);
        source = 0;
        answerIndex = 0;
        successCount = 0;
        errorCount = 0;
        tvSuccess.setText("0");
        tvError.setText("0");
        onlySpeek("开始答题");
        changeAnswer();
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    /**
     * 切换动画
     */
    private void changeAnswer() {
        // Captured before the animation, so the callback shows the question at answerIndex as it
        // was when changeAnswer was called.
        AnswerBean.DataBean.ListBean answerInfo = listBeans.get(answerIndex);
        ClickAnimateUtil.FadeInAndOut(rlMain, new ClickAnimateUtil.AnimatorEndListener() {
            @Override
            public void gone() {
                if (isDestroyed()) return;
                tvType.setText(answerInfo.getKnowledgeTypeName());

                tvIndex.setText(MessageFormat.format("{0}/{1}", answerIndex + 1, listBeans.size()));
                if (TextUtils.isEmpty(answerInfo.getTitle())) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setText(answerInfo.getTitle());
                    tvTitle.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(answerInfo.getImg())) {
                    ivTitle.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(answerInfo.getImg()).into(ivTitle);
                    ivTitle.setVisibility(View.VISIBLE);
                }

                llCorrect.setVisibility(View.GONE);
                List<AnswerBean.DataBean.ListBean.PosterQuestionOptions> knowledgeQuestionAnswers = answerInfo.getKnowledgeQuestionAnswers();
                for (int i = 0; i < answerViews.size(); i++) {
                    TextView tvOption = answerViews.get(i).getTvOption();
                    TextView tvSelect = answerViews.get(i).getTvSelect();
                    tvSelect.setTextColor(getResources().getColor(R.color.color_88d));
                    tvSelect.setBackgroundResource(R.drawable.bg_answer_noselect);
                    // Option pairs beyond this question's option count are hidden; with 3 options
                    // the fourth pair is gone.
                    if (i < knowledgeQuestionAnswers.size()) {
                        tvOption.setVisibility(View.VISIBLE);
                        tvSelect.setVisibility(View.VISIBLE);
                        tvOption.setText(MessageFormat.format("{0}{1}", getABCD(i), knowledgeQuestionAnswers.get(i).getContent()));
                    } else {
                        tvOption.setVisibility(View.GONE);
                        tvSelect.setVisibility(View.GONE);
                    }
                }
                // Reset only after the new content is in place, so taps count only for the new
                // question.
                answerState = 0;
            }

            @Override
            public void visible() {//展示后 开始倒计时
                mCountDownTimer.start();

            }
        });
    }

    /**
     * Pairs the view that shows an option's text with the view the user taps for that option.
     */
    static class AnswerView {
        private TextView tvOption;

        public TextView getTvOption() {
            return tvOption;
        }

        public TextView getTvSelect() {
            return tvSelect;
        }

        private TextView tvSelect;

        public AnswerView(TextView tvOption, TextView tvSelect) {
            this.tvOption = tvOption;
            this.tvSelect = tvSelect;
        }
    }

    /**
     * Background music player, created and started in initSoundpool.
     */
    MediaPlayer mp;

    @Override
    protected void onDestroy() {
        // Closes the popup, stops and frees the music player and sound pool, and cancels both
        // timers.
        answerResultPop.dismiss();
        super.onDestroy();
        mp.reset();
        mp.release();
        sp.release();
        mCountDownTimer.cancel();
        errorCountDownTimer.cancel();
    }

    /**
     * Letter prefix for option indexes 0 to 3; any other index gets no prefix.
     */
    private String getABCD(int index) {
        switch (index) {
            case 0:
                return "A、";
            case 1:
                return "B、";
            case 2:
                return "C、";
            case 3:
                return "D、";
        }
        return "";
    }

    /**
     * Created in initSoundpool and released in onDestroy.
     */
    private SoundPool sp;

    /**
     * 播放声音
     *
     * @param answerStatus 0 回答正确 1回答错误 2答题结束
     */
    private void playSound(int answerStatus) {
        double v = Math.random();
        int max = 2;
        int min = 0;
        int index = (int) (v * (max - min) + min);
        // Turns the status into a mapSound key: 0 gives 1, 1 gives -1, and 2 gives 100 or -100
        // depending on whether at least half the answers were right.
        int sound = R.raw.success_1;
        switch (answerStatus) {
            case 0:
                sound = 1;
                break;
            case 1:
                sound = -1;
                break;
            case 2:
                // Share of right answers, computed by CommonUtil.div. 3 right out of 5 is 0.6,
                // which picks key 100 and the success clip; 2 out of 5 is 0.4 and picks the error
                // clip.
                double success = CommonUtil.div(String.valueOf(successCount), String.valueOf(listBeans.size()), 1, 1);
                if (success >= 0.5) {
                    sound = 100;
                } else {
                    sound = -100;
                }
                break;
        }
        // A code with no loaded sample plays nothing.
        if (!mapSound.containsKey(sound)) return;
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        float audioMaxVolum = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float audioCurrentVolum = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Plays at the music stream's current level relative to its maximum; volume 6 of 15 gives
        // 0.4 for both channels.
        float volumnRatio = audioCurrentVolum / audioMaxVolum;
        sp.play(mapSound.get(sound), volumnRatio, volumnRatio, 1, 0, 1);
    }


    private void initSoundpool() {
        // At most one stream plays at a time.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loads four clips under the keys playSound picks: 100 and -100 for the end of the quiz, 1
        // and -1 for each answer.
        mapSound.put(100, sp.load(this, R.raw.success, 1)); // 正确
        mapSound.put(1, sp.load(this, R.raw.success_1, 1)); // 正确
        mapSound.put(-100, sp.load(this, R.raw.error, 1)); // 错误
        mapSound.put(-1, sp.load(this, R.raw.err_1, 1)); // 错误
        mp = MediaPlayer.create(this, R.raw.bgm_answer);//背景音乐
        mp.start();
        // Seeks back to the start on completion, so the background track loops until onDestroy
        // releases it.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mp.seekTo(0);
                mp.start();
            }
        });
    }
}
