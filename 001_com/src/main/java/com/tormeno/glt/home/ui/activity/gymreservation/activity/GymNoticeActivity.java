/*
 * Shows the reservation notice for one space. onCreate reads the SpaceId extra from the launching
 * intent and calls getNotice, which posts it to the GetReservationNotice endpoint. When the
 * reply's success flag is true, getNotice writes the ReservationNotice field of the nested data
 * object into the notice TextView. A false flag shows the server's msg as a toast, and a request
 * error shows a fixed retry toast. Clicking the back row finishes the activity.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class GymNoticeActivity extends BaseActivity {

    @BindView(R.id.ll_gym_reservation_back)
    LinearLayout llGymReservationBack;
    @BindView(R.id.tv_gym_reservation_notice)
    TextView tvGymReservationNotice;

    @Override
    public int getContentView() {
        return R.layout.activity_gym_reservation_notice;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The launching intent must carry extras holding a SpaceId string; getExtras() returns
        // null when no extras were set, and this call would then throw.
        String spaceId = intent.getExtras().getString("SpaceId");
        getNotice(spaceId);
    }

    public void getNotice(String spaceId){
        Log.i("Gym_notice",spaceId);
        JSONObject jsonObject1 = new JSONObject();
        // The request field is spelled SpaceID, unlike the SpaceId intent key it comes from.
        jsonObject1.put("SpaceID", spaceId);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/GetReservationNotice")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject1))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        Log.i("Gym_notice","开始了");
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("Gym_notice",response);
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // The reply must contain a boolean success field, because the cast unboxes
                        // it and a missing field would throw here.
                        boolean success = (boolean)jsonObject.get("success");

                        if (success){
                            String data = jsonObject.getString("data");
                            // getString returns data as JSON text, so it is parsed a second time
                            // to reach ReservationNotice.
                            JSONObject jsonObject1 = JSONObject.parseObject(data);
                            String reservationNotice = (String)jsonObject1.get("ReservationNotice");
                            // Three leading spaces indent the first line of the notice.
                            tvGymReservationNotice.setText("   "+reservationNotice);
                            }else {
                                showToast((String)jsonObject.get("msg"));
                        }

                    }

                    @Override
                    public void onError(String err) {
                        Log.i("Gym_notice","失败了");
                        showToast("数据获取失败,请重试");
                    }
                });
    }

    @OnClick(R.id.ll_gym_reservation_back)
    public void onViewClicked() {
        finish();
    }
}
