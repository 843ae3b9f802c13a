/*
 * Shows a two-column picker, with dates on one side and the time slots of the selected date on the
 * other. show() chooses the starting date and fills both adapters. Tapping a date swaps the slot
 * list. Tapping a slot records its oid, reports it through checkTime and closes the popup.
 * dateIndex and timeoid are shared by the click handlers and by both adapters' convert methods,
 * which use them for highlighting. At index 0, slots that cannot be reserved are greyed out and
 * ignore taps. The size follows the orientation at construction, while the animation and gravity
 * follow the orientation at each show.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.seatreservation.PlaceUseDateListBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ScreenUtils;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SeatTimeSelectPop implements CommonPopupWindow.ViewInterface{

    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private Adapter adapter;
    private TimeAdapter timeAdapter;
    /**
     * Stays -1 until show(). After that it is the highlighted date row and the date whose slots
     * fill timeList.
     */
    private int dateIndex=-1;
    /**
     * oid of the last picked slot. show() does not reset it, so on a later show a slot with the
     * same oid is highlighted again.
     */
    private String timeoid="";
    /**
     * The click handlers index into these same lists, so they rely on replaceData filling the
     * adapters' lists in place.
     */
    private List<PlaceUseDateListBean.DataBean.ListBean> dateList=new ArrayList<>();
    private List<PlaceUseDateListBean.DataBean.ListBean.TimeSlot> timeList=new ArrayList<>();

    OnTimeCheckListener onTimeCheckListener;
    View rootView;

    public SeatTimeSelectPop(Context mContext,OnTimeCheckListener onTimeCheckListener) {
        this.mContext = mContext;
        this.onTimeCheckListener=onTimeCheckListener;
        // Portrait gives full width and 45% of the screen height, for example 1920 px × 0.45 =
        // 864. Landscape gives 39% of the width, for example 1920 × 0.39 = 748.8, cast to 748, and
        // full height. These values are computed once, here.
        int width,height;
        if(CommonUtil.isPortrait()){
            width= ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            width=(int)(ScreenUtils.getScreenWidth()*0.39);
        }

        if(CommonUtil.isPortrait()){
            height=(int)(ScreenUtils.getScreenHeight()*0.45);
        }else{
            height=ViewGroup.LayoutParams.MATCH_PARENT;
        }


        mPopupWindow =new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_seat_time_select)
                .setWidthAndHeight(width, height)
                .setAnimationStyle(R.style.popup_window_right)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();

        mPopupWindow.setOnDismissListener(() -> isShow=false);

    }
    private boolean isShow=false;
    public boolean isShow(){
        return isShow;
    }

    public void show(View rootView, List<PlaceUseDateListBean.DataBean.ListBean> listBeans) {
        this.rootView=rootView;
        // listBeans needs at least one entry. It needs two when no slot on the first date can be
        // reserved, because index 1 is then read.
        PlaceUseDateListBean.DataBean.ListBean data=listBeans.get(0);

        // start on today if any slot can still be reserved, otherwise on the next day
        dateIndex=-1;
        for (PlaceUseDateListBean.DataBean.ListBean.TimeSlot item:data.getTimeslot()){
            if(item.canReserve()){
                dateIndex=0;
                break;
            }

        }

        if(dateIndex==-1){
            dateIndex=1;
        }

        // The adapters are created in getChildView, so that callback must have run before show().
        adapter.replaceData(listBeans);
        timeAdapter.replaceData(listBeans.get(dateIndex).getTimeslot());
        // Portrait slides in from the bottom and is anchored there. Landscape uses the right-hand
        // animation and is anchored at the end edge.
        mPopupWindow.setAnimationStyle(CommonUtil.isPortrait() ?R.style.popup_window_bottom :R.style.popup_window_right);
        mPopupWindow.getController().setBackGroundLevel(0.7f);
        mPopupWindow.showAtLocation(rootView,CommonUtil.isPortrait() ?  Gravity.BOTTOM : Gravity.END,0,0);
        isShow=true;
    }


    public void dismiss(){
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        RecyclerView rcvDate=view.findViewById(R.id.rcv_date);
        RecyclerView rcvTime=view.findViewById(R.id.rcv_time);

        rcvDate.setLayoutManager(new LinearLayoutManager(mContext));
        rcvDate.setAdapter(adapter = new Adapter(dateList));

        rcvTime.setLayoutManager(new LinearLayoutManager(mContext));
        rcvTime.setAdapter(timeAdapter = new TimeAdapter(timeList));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dateIndex=position;
                timeAdapter.replaceData(dateList.get(dateIndex).getTimeslot());
                // A full refresh repaints both the old and the new highlighted date rows.
                adapter.notifyDataSetChanged();

            }
        });

        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlaceUseDateListBean.DataBean.ListBean.TimeSlot item=timeList.get(position);
                // Unreservable slots on the first date ignore taps. On every other date any slot
                // can be picked.
                if(dateIndex==0&&!item.canReserve()){
                    return;
                }
                timeoid=item.getOid();
                PlaceUseDateListBean.DataBean.ListBean dateData=dateList.get(dateIndex);
                // The first argument is true only when the chosen date is index 0.
                onTimeCheckListener.checkTime(dateIndex==0,dateData.getDate(),dateData.getWeek(),timeoid,item.getDateslot());
                // The adapter passed to this callback is timeAdapter, so this repaints the slot
                // highlight before the popup closes.
                adapter.notifyDataSetChanged();
                mPopupWindow.dismiss();

            }
        }) ;

        view.findViewById(R.id.iv_close).setOnClickListener(v->{
            mPopupWindow.dismiss();
        });



    }

    class Adapter extends BaseQuickAdapter<PlaceUseDateListBean.DataBean.ListBean, BaseViewHolder>{

        public Adapter(List<PlaceUseDateListBean.DataBean.ListBean> data) {
            super(R.layout.item_seat_date_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlaceUseDateListBean.DataBean.ListBean item) {
            // The row whose position equals dateIndex is drawn white, and every other row uses
            // color_eee.
            helper.setText(R.id.tv_date,item.getDate())
                    .setBackgroundColor(R.id.tv_date,MyApp.getAppContext().getResources().getColor(helper.getAdapterPosition()==dateIndex? R.color.white :R.color.color_eee));

        }
    }

    class TimeAdapter extends BaseQuickAdapter<PlaceUseDateListBean.DataBean.ListBean.TimeSlot, BaseViewHolder>{

        public TimeAdapter( List<PlaceUseDateListBean.DataBean.ListBean.TimeSlot> data) {
            super(R.layout.item_seat_time_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlaceUseDateListBean.DataBean.ListBean.TimeSlot item) {

            int color;
            // The selected slot is blue and shows the check icon. Otherwise, unreservable slots on
            // the first date are grey9, and all remaining slots are grey3.
            if(item.getOid().equals(timeoid)){
                color=R.color.textBlue;
            }else{
                if(dateIndex==0){
                    if(!item.canReserve()){
                        color=R.color.grey9;
                    }else{
                        color=R.color.grey3;
                    }
                }else{
                    color=R.color.grey3;
                }
            }


            helper.setText(R.id.tv_time,item.getDateslot())
                    .setTextColor(R.id.tv_time,MyApp.getAppContext().getResources().getColor(color))
                    .setVisible(R.id.iv_selct,item.getOid().equals(timeoid));

        }
    }



    /**
     * today is true when the slot belongs to date index 0. time is the slot's display text.
     */
    public interface OnTimeCheckListener{
        void checkTime(boolean today,String date,String week,String timeOid,String time);
    }

}
