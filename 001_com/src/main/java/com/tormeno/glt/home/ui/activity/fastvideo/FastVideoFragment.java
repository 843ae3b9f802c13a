/*
 * Plays a list of videos in a LoopView that is paged by a BannerVideoManager. initView sets up the
 * player, then builds the adapter and the manager over one shared list, and then starts the load.
 * When the load succeeds, the shared list is filled and playback restarts. An error response or an
 * empty result shows a toast and finishes the activity.
 */
package com.tormeno.glt.home.ui.activity.fastvideo;

import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.loopView.LoopView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FastVideoFragment extends MVPBaseFragment<FastVideoContract.View, FastVideoPresenter> implements FastVideoContract.View {

    @BindView(R.id.loop_view)
    LoopView loopView;
    private MediaVideoBannerAdapter mediaVideoBannerAdapter;
    private BannerVideoManager mBannerVideoManager;
    /**
     * The adapter and the manager both receive this same list, and it is filled in place once the
     * load returns.
     */
    private List<Video.DataBean.ListBean.AchieveFile> listBeans=new ArrayList<>();

    @Override
    protected int getContentRes() {
        return  R.layout.activity_fast_video;
    }

    @Override
    protected void initView(View rootView) {
        // silence the ijk player log
        IjkPlayerManager.setLogLevel(8);
        Debuger.disable();
        // Releases any player left over from before this fragment is built.
        GSYVideoManager.instance().releaseMediaPlayer();

        mediaVideoBannerAdapter = new MediaVideoBannerAdapter(mActivity, listBeans);

        // Auto-looping is turned off here, so page changes are left to the BannerVideoManager.
        loopView.isAutoLoop(false);

        loopView.setAdapter(mediaVideoBannerAdapter);

        mBannerVideoManager = new BannerVideoManager(mActivity, loopView, mediaVideoBannerAdapter, listBeans);
        // The stored setting is in seconds, so a value of 10 gives a 10000 ms page interval.
        mBannerVideoManager.setPageChangeMillis(SpUtils.getScreenSaverChangeTime() * 1000);
        mBannerVideoManager.setVideoPlayLoadWait(1000);

        loadVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list stays empty until the load succeeds, and by then the manager already exists, so
        // this check stops resume or pause from running before there are videos to play.
        if (listBeans.size() > 0 && !mActivity.isFinishing()) {
            if (isVisibleToUser) {
                mBannerVideoManager.onResume();
            }else{
                mBannerVideoManager.onPause();
            }
        }
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onDestroy() {
        // Detaches the manager and releases the players before the base class tears down.
        mBannerVideoManager.onDetachedFromWindow();
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    private void loadVideos() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", 1);
        jsonObject.put("Rows", 50);
        // Asks for the first page of up to 50 items. AppsOid is looked up in MyApp.AppsMap by a
        // fixed name key.
        jsonObject.put("AppsOid", MyApp.AppsMap.get("知识海报"));

        PostRequest<String> request = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Achieve/GetResultsResourcesByDeviceID")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject));
        request.adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse)).compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                    // Adding the Disposable to mDisposables keeps the pending request held by the
                    // fragment.
                    mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        mCustomDialog.dismiss();
                        Video videoBean = new MyGson().fromJson(response, Video.class);
                        if (videoBean.isIserror()) {
                            showToast(videoBean.getErrormsg());
                            mActivity.finish();
                        } else {
                            List<Video.DataBean.ListBean> list = videoBean.getData().getList();
                            // The files of every item are flattened into one list, so two items
                            // with 2 and 3 files give 5 entries.
                            for (Video.DataBean.ListBean listBean : list) {
                                listBeans.addAll(listBean.getAchieveFileList());
                            }
                            if (listBeans.size() == 0) {
                                showToast("暂无视频资源");
                                mActivity.finish();
                                return;
                            }
                            // Playback is stopped before the adapter refreshes. The manager then
                            // gets the filled list and starts again.
                            mBannerVideoManager.stopBeforeChangeResource();
                            mediaVideoBannerAdapter.notifyDataSetChanged();
                            mBannerVideoManager.setList(listBeans);
                            mBannerVideoManager.startAlterChangeResource();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure the error text is shown, the dialog is closed and the
                        // activity finishes.
                        showToast(errorMsg);
                        mCustomDialog.dismiss();
                        mActivity.finish();
                    }
                });
    }

}
