/*
 * Shows a space's site introduction as an image carousel plus a styled text block. initView reads
 * two things from the launching intent's extras: a list of image paths under fileModelsBeans, and
 * serialized GymBannerBean.DataBean entries under the keys data0 to data9. It starts the Banner
 * with the paths and uses TextParser to write each entry's name and description into the
 * introduction TextView. Clicking the back row finishes the activity.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.imageLoader.GlideImageLoader;
import com.tormeno.glt.home.ui.activity.gymreservation.GymBannerBean;
import com.tormeno.glt.home.utils.TextParser;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class GymSiteintroductionActivity extends BaseActivity {
    @BindView(R.id.ll_gym_reservation_back)
    LinearLayout llGymReservationBack;
    @BindView(R.id.banner_gym_reservation_site)
    Banner bannerGymReservationSite;
    @BindView(R.id.tv_gym_reservation_introduction)
    TextView tvGymReservationIntroduction;

    List<GymBannerBean.DataBean> gymBannerBeanList = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_gym_reservation_siteintroduction;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        List<String> fileModelsBeans = bundle.getStringArrayList("fileModelsBeans");
        bundle.getString("spaceName");

        // Only keys data0 through data9 are read, in index order, and missing keys are skipped.
        // For example, extras data0 and data2 give a two-item list, and any data10 or later is
        // ignored.
        for (int i = 0; i < 10; i ++) {
            String data = "data" + i;
            if (bundle.containsKey(data)) {
                gymBannerBeanList.add((GymBannerBean.DataBean) bundle.getSerializable(data));
            }
        }

        for (int i = 0; i < fileModelsBeans.size(); i++) {
            bannerGymReservationSite.setImageLoader(new GlideImageLoader());
        }
        bannerGymReservationSite.setBannerAnimation(Transformer.Accordion); // 设置banner动画效果
        bannerGymReservationSite.setImages(fileModelsBeans);// 轮播图片路径集合
        bannerGymReservationSite.setIndicatorGravity(BannerConfig.CENTER);
        // The delay is 4000 milliseconds, so each slide stays for 4 seconds before the next.
        bannerGymReservationSite.setDelayTime(4000);// 轮播时间间隔
        bannerGymReservationSite.start();// 启动banner组件

        TextParser textParser = new TextParser();
        for (GymBannerBean.DataBean dataBean : gymBannerBeanList ) {
            // Each entry adds its name at size 24 in #333333 followed by a blank line, then its
            // description at size 20 in #666666 followed by three blank lines before the next
            // entry.
            textParser.append(dataBean.getBranchLibName()+"\n\n",24, Color.parseColor("#333333"));
            textParser.append(dataBean.getBranchLibDescribe()+"\n\n\n\n",20, Color.parseColor("#666666"));
        }
        textParser.parse(tvGymReservationIntroduction);
    }


    @OnClick(R.id.ll_gym_reservation_back)
    public void onViewClicked() {
        finish();
    }

}
