/*
 * Sends four POST requests to the base URL from SpUtils for a venue volunteer screen: it fetches a
 * space's stadium config, adds a duty entry, posts a manager ID to UpdStadiumManager, and lists
 * spaces. Each method builds a JSON body and reads the reply as text. It passes that text through
 * CheckServiceMessageUtil.check, composes Transform.switchSchedulers and subscribes a
 * CommonObserver. The observer opens the view's loading dialog on start and closes it on success
 * or error, then routes the result to a view callback for that method. The presenter keeps no
 * state of its own.
 */
package com.tormeno.glt.home.ui.activity.gymvolunteer;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * Holds no fields; each callback looks up the view again through getView() instead of keeping it
 * from when the request started.
 */
public class GymvolunteerPresenter extends BasePresenterImpl<GymvolunteerContract.View> implements GymvolunteerContract.Presenter
{
	/**
	 * 获取场馆配置
	 *
	 * @param spaceid  空间id
	 */
	@Override
	public void getVolunteer(String spaceid) {

		// The body has one key, SpaceID, and CommonUtil.getRequestBody turns it into the request
		// payload.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("SpaceID", spaceid);

		Log.i("SpaceID", spaceid);

		// Every method uses the same chain: the JSON body is the POST payload, StringConvert reads
		// the reply as a String, and ObservableResponse wraps the call so the RxJava operators
		// below can run on it.
		OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/GetStadiumConfigs")
				.upRequestBody(CommonUtil.getRequestBody(jsonObject))
				.converter(new StringConvert())
				.adapt(new ObservableResponse<String>())
				.map(new Function<Response<String>, String>() {
					@Override
					public String apply(Response<String> stringResponse) throws Exception {
						// Whatever check returns is the string later handed to onSuccess; nothing
						// past this step sees the raw Response.
						return CheckServiceMessageUtil.check(stringResponse);
					}
				})
				.compose(Transform.<String>switchSchedulers())
				.subscribe(new CommonObserver<String>() {
					@Override
					public void onStart(Disposable d) {
						// The Disposable goes to the view first, then the loading dialog opens;
						// onSuccess and onError both close it.
						getView().onStart(d);
						getView().getCustomDialog().show();
					}
					@Override
					public void onSuccess(String t) {
						getView().getCustomDialog().dismiss();
						getView().onComplete(t);
					}
					@Override
					public void onError(String msg) {
						getView().getCustomDialog().dismiss();
						// msg is not used here; the user always sees the same fixed retry text,
						// whatever the failure was.
						getView().onError("数据获取失败,请重试");
					}
				});
	}


	/**
	 * 添加志愿者
	 *
	 * @param UserID  用户ID
	 * @param ManagerType    志愿者类型
	 * @param DutyTime       值班时间
	 * @param date      值班日期
	 */
	@Override
	public void addVolunteer(String UserID, String ManagerType, String DutyTime, String date) {

		// Four keys are sent; the date parameter goes out under the name DutyDate.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("UserID", UserID);
		jsonObject.put("ManagerType", ManagerType);
		jsonObject.put("DutyTime", DutyTime);
		jsonObject.put("DutyDate", date);

		Log.i("volunteer1", UserID + " : " + ManagerType + " : " + DutyTime + " : " + date);

		OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/AddStadiumManager")
				.upRequestBody(CommonUtil.getRequestBody(jsonObject))
				.converter(new StringConvert())
				.adapt(new ObservableResponse<String>())
				.map(new Function<Response<String>, String>() {
					@Override
					public String apply(Response<String> stringResponse) throws Exception {
						return CheckServiceMessageUtil.check(stringResponse);
					}
				})
				.compose(Transform.<String>switchSchedulers())
				.subscribe(new CommonObserver<String>() {
					@Override
					public void onStart(Disposable d) {
						getView().onStart(d);
						getView().getCustomDialog().show();
					}
					@Override
					public void onSuccess(String t) {
						getView().getCustomDialog().dismiss();
						// Success goes to addCallback rather than onComplete, so the view gets
						// this reply apart from the config reply.
						getView().addCallback(t);
					}
					@Override
					public void onError(String msg) {
						getView().getCustomDialog().dismiss();
						getView().onError("数据获取失败,请重试");
					}
				});

	}


	/**
	 * 删除志愿者
	 *
	 * @param StadiumManagerID  场馆管理员ID
	 */
	@Override
	public void delVolunteer(String StadiumManagerID) {

		Log.i("StadiumManagerID", StadiumManagerID);

		JSONObject jsonObject = new JSONObject();
		// Only the manager ID is sent, posted to the UpdStadiumManager endpoint, and the reply
		// goes to delCallback.
		jsonObject.put("StadiumManagerID", StadiumManagerID);

		OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/UpdStadiumManager")
				.upRequestBody(CommonUtil.getRequestBody(jsonObject))
				.converter(new StringConvert())
				.adapt(new ObservableResponse<String>())
				.map(new Function<Response<String>, String>() {
					@Override
					public String apply(Response<String> stringResponse) throws Exception {
						return CheckServiceMessageUtil.check(stringResponse);
					}
				})
				.compose(Transform.<String>switchSchedulers())
				.subscribe(new CommonObserver<String>() {
					@Override
					public void onStart(Disposable d) {
						getView().onStart(d);
						getView().getCustomDialog().show();
					}
					@Override
					public void onSuccess(String t) {
						getView().getCustomDialog().dismiss();
						getView().delCallback(t);
					}
					@Override
					public void onError(String msg) {
						getView().getCustomDialog().dismiss();
						getView().onError("数据获取失败,请重试");
					}
				});

	}



	/**
	 * Lists spaces with an empty JSON object as the body. Unlike the other three methods, both
	 * success and failure go to spaceCallback, so the view gets either the checked reply or the
	 * error message through the same method.
	 */
	@Override
	public void getspace() {

		OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/GetSpaceList")
				.upRequestBody(CommonUtil.getRequestBody(new JSONObject()))
				.converter(new StringConvert())
				.adapt(new ObservableResponse<String>())
				.map(new Function<Response<String>, String>() {
					@Override
					public String apply(Response<String> stringResponse) throws Exception {
						return CheckServiceMessageUtil.check(stringResponse);
					}
				})
				.compose(Transform.<String>switchSchedulers())
				.subscribe(new CommonObserver<String>() {
					@Override
					public void onStart(Disposable d) {
						getView().onStart(d);
						getView().getCustomDialog().show();
					}
					@Override
					public void onSuccess(String t) {
						getView().getCustomDialog().dismiss();
						getView().spaceCallback(t);
					}
					@Override
					public void onError(String msg) {
						getView().getCustomDialog().dismiss();
						getView().spaceCallback(msg);

					}
				});
	}


}
