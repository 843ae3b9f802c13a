/*
 * Routes a menu label, once the user is known, to the next step for that user. Most labels open an
 * activity through CommonUtil.startActivity with the whole user bean, and a few pass only the
 * barcode. The rest hand the user to any EventBus subscriber, either as the bare bean or wrapped
 * in a message class. A label with no case does nothing.
 */
package com.tormeno.glt.home.utils;

import android.content.Context;

import com.tormeno.glt.home.bean.CabinetLoginMsg;
import com.tormeno.glt.home.bean.ShowAllAppMsg;
import com.tormeno.glt.home.bean.WebLoginMsg;
import com.tormeno.glt.home.ui.activity.bookrecommendbuy.BookRecommendBuyActivity;
import com.tormeno.glt.home.ui.activity.chineseonline.ChineseOnlineActivity;
import com.tormeno.glt.home.ui.activity.evaluate.EvaluateActivity;
import com.tormeno.glt.home.ui.activity.gymreservation.gymmy.GymmyActivity;
import com.tormeno.glt.home.ui.activity.integralrecord.IntegralRecordActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.mybill.MyBillActivity;
import com.tormeno.glt.home.ui.activity.pointsexchange.PointsExchangeActivity;
import com.tormeno.glt.home.ui.activity.seatreservation.SeatReservationActivity;
import com.tormeno.glt.home.ui.activity.usersearch.userinfo.UserInfoActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginUtil {
    public static void openNext(String type, Context mActivity, UserInfoBean.DataBean userinfo) {
        // Switching on a String calls type.hashCode(), so a null label throws NullPointerException
        // before any case runs.
        switch (type) {
            case "个人账单":
                CommonUtil.startActivity(mActivity, MyBillActivity.class, userinfo);
                break;
            //积分兑换：
            case "预约兑换":
                CommonUtil.startActivity(mActivity, PointsExchangeActivity.class, userinfo);
                break;
            case "座位预约":
                CommonUtil.startActivity(mActivity, SeatReservationActivity.class, userinfo);
                break;
            case "盲盒积分":
                // Posts the bare bean, the same event as the group of labels further down, so a
                // subscriber receives no label and cannot tell these cases apart.
                EventBus.getDefault().post(userinfo);
                break;
            case "个人评价":
                CommonUtil.startActivity(mActivity, EvaluateActivity.class, userinfo);
                break;
            case "读者查询":
                CommonUtil.startActivity(mActivity, UserInfoActivity.class, userinfo);
                break;
            case "图书荐购":
                // Only the barcode string is handed over here, not the whole user bean.
                CommonUtil.startActivity(mActivity, BookRecommendBuyActivity.class, userinfo.getUserBarCode());
                break;
            // These three labels post one message class with the same payload, so they reach the
            // same subscribers.
            case "人脸录入":
            case "条码物流通柜借还":
            case "自助办证":
                EventBus.getDefault().post(new CabinetLoginMsg(userinfo));
                break;
            case "web登录":
                EventBus.getDefault().post(new WebLoginMsg(userinfo.getUserBarCode()));
                break;
            case "退出学生模式":
                // ShowAllAppMsg is posted only when the user's right group is absent from the
                // stored student rights, so for a student this case does nothing.
                if (!SpUtils.getStudentRights().contains(userinfo.getUserRightGroup())) {
                    //如果不是学生就走通知
                    EventBus.getDefault().post(new ShowAllAppMsg());
                }
                break;
            case "积分记录":
                IntegralRecordActivity.start(mActivity, userinfo);
                break;
            case "阅读活动":
            case "预约签到":
            case "德育管理":
            case "图书预约":
            case "消毒仓":
            case "知识库":
            case "体育馆预约":
            case "体育馆签到":
            case "志愿者预约":
                EventBus.getDefault().post(userinfo);
                break;
            case "我的预约":
                CommonUtil.startActivity(mActivity, GymmyActivity.class, userinfo);
                break;
            case "中文在线":
                ChineseOnlineActivity.start(mActivity, userinfo.getUserBarCode());
                break;
        }
    }

}
