/*
 * Builds a card with two tab labels over two image banners, one for class photos and one for
 * school photos. Tapping a label swaps which banner is visible, and tapping a banner opens
 * ClassAlbumActivity with a "type" extra naming that tab. The constructor starts loadData at once.
 * loadData posts the grade id, parses the reply into Model and fills both banners, while a
 * CardLoadingView shows the loading, error and retry state. The running request is held in
 * disposable; a detach cancels it and sets reloadOnAttach so that the next attach runs loadData
 * again.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.imageLoader.GlideImageLoader;
import com.tormeno.glt.home.ui.activity.classalbum.ClassAlbumActivity;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.ZoomInTransformer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

//班级相册
public class AlbumView extends RelativeLayout {
    CardLoadingView cardLoadingView;
    Banner banner_bjxc,banner_xyfc;
    TextView tv_bjxc,tv_xyfc;
    View v_bjxc,v_xyfc;
    /**
     * Subscription of the running request, set in onStart and cleared on success or error, so a
     * non-null value means a request is still in flight.
     */
    private Disposable disposable;
    /**
     * Set only when a detach cancels a running request; the next attach clears it and loads again.
     */
    private boolean reloadOnAttach;
    public AlbumView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_class_card_album, this, true);
        LinearLayout llLoadState = findViewById(R.id.ll_load_state);
        banner_bjxc = findViewById(R.id.banner_bjxc);
        banner_xyfc = findViewById(R.id.banner_xyfc);
        // The retry button in the loading bar runs loadData again.
        cardLoadingView = new CardLoadingView(llLoadState, () -> loadData());
        tv_bjxc = findViewById(R.id.tv_bjxc);
        tv_xyfc = findViewById(R.id.tv_xyfc);
        v_bjxc = findViewById(R.id.v_bjxc);
        v_xyfc = findViewById(R.id.v_xyfc);
        banner_bjxc.setPageTransformer(true, new ZoomInTransformer());
        banner_xyfc.setPageTransformer(true, new ZoomInTransformer());
        // Class tab click: gives this label and its underline the highlight color, makes the other
        // underline transparent and shows only the class banner.
        tv_bjxc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_bjxc.setTextColor(Color.parseColor("#4758F5"));
                tv_xyfc.setTextColor(Color.parseColor("#424B7B"));
                v_bjxc.setBackgroundColor(Color.parseColor("#4758F5"));
                v_xyfc.setBackgroundColor(Color.parseColor("#00000000"));
                banner_bjxc.setVisibility(VISIBLE);
                banner_xyfc.setVisibility(GONE);
            }
        });
        // Mirror of the handler above for the school tab, showing only the school banner.
        tv_xyfc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xyfc.setTextColor(Color.parseColor("#4758F5"));
                tv_bjxc.setTextColor(Color.parseColor("#424B7B"));
                v_xyfc.setBackgroundColor(Color.parseColor("#4758F5"));
                v_bjxc.setBackgroundColor(Color.parseColor("#00000000"));
                banner_xyfc.setVisibility(VISIBLE);
                banner_bjxc.setVisibility(GONE);
            }
        });

        // Any page click opens the album screen; only the type extra is passed, not the clicked
        // position.
        banner_bjxc.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, ClassAlbumActivity.class);
                intent.putExtra("type","班级相册");
                context.startActivity(intent);
            }
        });
        banner_xyfc.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, ClassAlbumActivity.class);
                intent.putExtra("type","校园风采");
                context.startActivity(intent);
            }
        });
        // The first load starts during construction, before the view is attached to a window.
        loadData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads only if a detach cut off the previous request; a request that had already
        // finished is not repeated.
        if (reloadOnAttach) {
            reloadOnAttach = false;
            loadData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops callbacks from touching the view after it leaves the window, and
        // the flag records that the data never arrived.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            reloadOnAttach = true;
        }
        disposable = null;
    }

    /**
     * Posts the stored grade id as ClassID, passes the raw reply through
     * CheckServiceMessageUtil.check, parses it into Model, applies Transform.switchSchedulers and
     * then fills both banners from the result.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ClassID", SpUtils.getGradeId());
        OkGo
                .<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/PhotoAlbum/GetClassTemplatePhoto")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), Model.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<Model>() {
                    @Override
                    public void onStart(Disposable d) {
                        disposable = d;
                        cardLoadingView.onLoading();
                    }

                    @Override
                    public void onSuccess(Model baseBean) {
                        // Cleared first so that a later detach does not treat this finished
                        // request as interrupted.
                        disposable = null;
                        // A reply with success false is shown as an error with its msg, and the
                        // banners keep whatever images they had before.
                        if (!baseBean.isSuccess()) {
                            cardLoadingView.onError(baseBean.getMsg());
                            return;
                        }
                        cardLoadingView.onSuccess();

                        // Each photo adds its PhotoUrl in list order; for example, three photos
                        // give three banner pages.
                        List<Model.DataBean.PhotoBean> classPhoto = baseBean.getData().getClassList();
                        List<String> classimgs = new ArrayList<String>();
                        for (Model.DataBean.PhotoBean listBean : classPhoto) {
                            classimgs.add(listBean.getPhotoUrl());
                        }
                        // An empty album becomes a single empty URL, so the banner still has one
                        // page to start with.
                        if (classimgs.size()==0){
                            classimgs.add("");
                        }
                        banner_bjxc.setImages(classimgs).setImageLoader(new GlideImageLoader(5, R.mipmap.bg_qing)).start();
                        List<Model.DataBean.PhotoBean> schoolPhoto = baseBean.getData().getSchoolList();
                        List<String> schoolimgs = new ArrayList<String>();
                        for (Model.DataBean.PhotoBean listBean : schoolPhoto) {
                            schoolimgs.add(listBean.getPhotoUrl());
                        }
                        if (schoolimgs.size()==0){
                            schoolimgs.add("");
                        }
                        banner_xyfc.setImages(schoolimgs).setImageLoader(new GlideImageLoader(5, R.mipmap.bg_qing)).start();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The error text goes to the loading bar, which then offers a retry.
                        disposable = null;
                        cardLoadingView.onError(errorMsg);
                    }
                });
    }

    /**
     * Reply shape: code, a success flag, msg and a data object holding the class and school photo
     * lists. This view reads only success, msg and the PhotoUrl of each listed photo.
     */
    class Model {

        private int code;
        private boolean success;
        private String msg;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public DataBean getData() {
            return data;
        }

        class DataBean {
            private List<PhotoBean> ClassList;
            private List<PhotoBean> SchoolList;

            public List<PhotoBean> getClassList() {
                return ClassList;
            }

            public List<PhotoBean> getSchoolList() {
                return SchoolList;
            }

            /**
             * One photo entry from either list; the banners take its PhotoUrl.
             */
            class PhotoBean {

                private String PhotoAlbumFileID;
                private String SchoolID;
                private String PhotoUrl;
                private String PhotoAlbumID;
                private String GcRecord;
                private String CreateTime;
                private String UpdateTime;

                public String getPhotoAlbumFileID() {
                    return PhotoAlbumFileID;
                }

                public String getSchoolID() {
                    return SchoolID;
                }

                public String getPhotoUrl() {
                    return PhotoUrl;
                }

                public String getPhotoAlbumID() {
                    return PhotoAlbumID;
                }

                public String getGcRecord() {
                    return GcRecord;
                }

                public String getCreateTime() {
                    return CreateTime;
                }

                public String getUpdateTime() {
                    return UpdateTime;
                }
            }
        }
    }
}
