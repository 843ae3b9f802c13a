/*
 * Pop-up list of gym spaces that reports the chosen space to a listener. The constructor builds a
 * CommonPopupWindow and registers this object as its view callback. getChildView then wires the
 * RecyclerView and creates the adapter over dataBeans. show replaces the adapter's data and drops
 * the window below an anchor view. Tapping a row passes that row's space code to
 * OnTimeCheckListener.checkSpace and closes the window. isShow becomes true after show and false
 * again when the window's dismiss listener fires.
 */
package com.tormeno.glt.home.ui.activity.gymreservation;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SpacePop implements CommonPopupWindow.ViewInterface {
    private CommonPopupWindow mPopupWindow;
    private Context mContext;
    OnTimeCheckListener onTimeCheckListener;
    private boolean isShow=false;
    Adapter adapter;
    private List<GymSpaceBean.DataBean> dataBeans = new ArrayList<>();
    int dateIndex = -1;
    GymSpaceBean.DataBean dataBean;
    public SpacePop(Context context, OnTimeCheckListener onTimeCheckListener) {
        this.mContext = context;
        this.onTimeCheckListener=onTimeCheckListener;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height =  LinearLayout.LayoutParams.WRAP_CONTENT;
        //创建popWindow
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.activity_gym_reservation_space)
                .setWidthAndHeight(width, height)
                .setAnimationStyle(R.style.popup_window_right)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();

        // isShow is cleared here rather than in dismiss(), so it also resets when the window
        // closes by any path that fires this listener.
        mPopupWindow.setOnDismissListener(() -> isShow=false);

    }
    public void show(View rootView,List<GymSpaceBean.DataBean> data){
        Log.i("daduizhang","1");
        // adapter is assigned only in getChildView, so that callback must have run before show is
        // called; replaceData then swaps in the new list of spaces.
        adapter.replaceData(data);
        mPopupWindow.getController().setBackGroundLevel(1f);
        // The -200 x offset shifts the pop-up 200 pixels left of the anchor's left edge, with no
        // vertical offset.
        mPopupWindow.showAsDropDown(rootView, -200, 0);
        isShow=true;
    }
    public void dismiss(){
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int i) {
        Log.i("daduizhang","2");
        RecyclerView rcvspace = view.findViewById(R.id.rcv_gym_reservation_space);
        rcvspace.setLayoutManager(new LinearLayoutManager(mContext));
        rcvspace.setAdapter(adapter = new Adapter(dataBeans));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read from dataBeans, the list the adapter was constructed
                // with, by the clicked position, and is kept in dataBean.
                dataBean = dataBeans.get(position);
                onTimeCheckListener.checkSpace(dataBean.getSpaceCode());
                mPopupWindow.dismiss();
            }
        });
    }

    class Adapter extends BaseQuickAdapter<GymSpaceBean.DataBean, BaseViewHolder> {
        public Adapter(@Nullable List<GymSpaceBean.DataBean> data) {
            super(R.layout.item_gym_reservation_space, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GymSpaceBean.DataBean item) {
            Log.i("daduizhang","3"+item.getSpaceName());
            helper.setText(R.id.tv_gym_reservation_space,item.getSpaceName());
        }
    }
    public interface OnTimeCheckListener{
        /**
         * Receives the space code of the tapped row, not its display name.
         */
        void checkSpace(String spacenname);
    }


}
