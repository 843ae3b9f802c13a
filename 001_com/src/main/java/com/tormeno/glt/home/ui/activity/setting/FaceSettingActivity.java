/*
 * Shows five SeekBars for stored face settings and keeps each bar's label in step with it. The
 * first two bars write to SpUtils on every change: the first as a whole number kept at 1 or more,
 * the second as the position passed through CommonUtil.div with "10". The other three only update
 * their labels. changeFaceValue later saves those label texts and closes the screen, so leaving
 * any other way discards their changes. Each bar starts at the stored value times ten, set before
 * its listener is attached so that loading writes nothing back.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import java.text.MessageFormat;

public class FaceSettingActivity extends BaseActivity {

    @BindView(R.id.progress_pic)
    SeekBar progress_pic;
    @BindView(R.id.tv_progress_pic)
    TextView tv_progress_pic;
    @BindView(R.id.progress)
    SeekBar progress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.progress1)
    SeekBar progress1;
    @BindView(R.id.tv_progress1)
    TextView tvProgress1;
    @BindView(R.id.progress2)
    SeekBar progress2;
    @BindView(R.id.tv_progress2)
    TextView tvProgress2;
    @BindView(R.id.progress3)
    SeekBar progress3;
    @BindView(R.id.tv_progress3)
    TextView tvProgress3;

    @Override
    public int getContentView() {
        return R.layout.activity_face_setting;
    }

    @Override
    public void initView() {
        tv_progress_pic.setText(MessageFormat.format("采样率:{0}",SpUtils.getFacePicQuality()));
        // Because setProgress runs before the listener exists, a stored 0 stays shown as 0 until
        // the bar is moved.
        progress_pic.setProgress(SpUtils.getFacePicQuality());
        progress_pic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // setProgress(1) calls back here with 1, which stores the minimum value
                if (progress < 1) {
                    progress_pic.setProgress(1);
                    return;
                }
                SpUtils.setFacePicQuality(progress);
                tv_progress_pic.setText(MessageFormat.format("采样率:{0}",SpUtils.getFacePicQuality()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        tvProgress.setText(SpUtils.getFaceValue());
        // The stored string times ten through CommonUtil.multiply becomes the position, so a
        // stored "0.8" gives 8. Integer.parseInt requires that product to come back as a
        // whole-number string.
        progress.setProgress(Integer.parseInt(CommonUtil.multiply("10", SpUtils.getFaceValue())));
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The result is stored at once and shown after the score label, while the initial
                // text above shows the bare value without it.
                String result = String.valueOf(CommonUtil.div(String.valueOf(progress), "10", 1, 1));
                SpUtils.setFaceValue(result);
                tvProgress.setText(MessageFormat.format("人脸分数:{0}", result));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Unlike the score bar, these three bars store nothing while moving; their values are
        // saved only from changeFaceValue.
        tvProgress1.setText(SpUtils.getFaceProbability());
        progress1.setProgress(Integer.parseInt(CommonUtil.multiply("10", SpUtils.getFaceProbability())));
        progress1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only the label changes here, and its text is what changeFaceValue stores later.
                tvProgress1.setText(String.valueOf(CommonUtil.div(String.valueOf(progress), "10", 1, 1)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        tvProgress2.setText(SpUtils.getOcclusion());
        progress2.setProgress(Integer.parseInt(CommonUtil.multiply("10", SpUtils.getOcclusion())));
        progress2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                tvProgress2.setText(String.valueOf(CommonUtil.div(String.valueOf(progress), "10", 1, 1)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        tvProgress3.setText(SpUtils.getBlur());
        progress3.setProgress(Integer.parseInt(CommonUtil.multiply("10", SpUtils.getBlur())));
        progress3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                tvProgress3.setText(String.valueOf(CommonUtil.div(String.valueOf(progress), "10", 1, 1)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Saves the three label texts as they stand (for a bar never moved, that is the string loaded
     * from SpUtils), then confirms and closes.
     */
    public void changeFaceValue(View view) {
        SpUtils.setFaceProbability(tvProgress1.getText().toString());
        SpUtils.setOcclusion(tvProgress2.getText().toString());
        SpUtils.setBlur(tvProgress3.getText().toString());
        showToast("配置成功",false);
        finish();
    }
}
