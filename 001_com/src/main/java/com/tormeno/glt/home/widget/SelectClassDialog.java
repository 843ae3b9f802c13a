/*
 * Presents a bottom sheet with three linked lists (stage, grade and class) and returns the chosen
 * class to a listener. show() fetches the hierarchy once from the server into dataBeans and fills
 * the stage list. After that, calls reuse the cached data. Tapping a stage refills grades and
 * prefills classes. Tapping a grade refills classes. Confirm hands over the class only when all
 * three indices are set. The adapters colour the row whose position equals the matching index, so
 * each index change is followed by a notify call to repaint.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.GradeClassBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SelectClassDialog {
    MyBottomSheetDialog bottomSheetDialog;
    TextView netTvQx;
    Button bt_ok;
    /**
     * 学段
     */
    RecyclerView rcv_xueduan;
    /**
     * 年级
     */
    RecyclerView rcv_nianji;
    /**
     * 班级
     */
    RecyclerView rcv_class;
    /**
     * Server data, indexed by xdIndex and then by njIndex. It stays empty until the first
     * successful load.
     */
    private List<GradeClassBean.DataBean> dataBeans = new ArrayList<>();
    NjAdapter njAdapter;
    XdAdapter xdAdapter;
    ClassAdapter classAdapter;
    private Context context;


    /**
     * The three selection indices use -1 for nothing selected. Each level is reset when a parent
     * level changes. They are not reset between show() calls, so the last selection persists.
     */
    private int xdIndex = -1;
    private int njIndex = -1;
    private int classIndex = -1;
    OnItemClickListener onItemClickListener;

    public SelectClassDialog(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        bottomSheetDialog = new MyBottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.dialog_select_class);
        netTvQx = bottomSheetDialog.findViewById(R.id.net_tv_qx);
        bt_ok = bottomSheetDialog.findViewById(R.id.bt_ok);
        rcv_xueduan = bottomSheetDialog.findViewById(R.id.rcv_xueduan);
        rcv_nianji = bottomSheetDialog.findViewById(R.id.rcv_nianji);
        rcv_class = bottomSheetDialog.findViewById(R.id.rcv_class);

        netTvQx.setText(ServiceTxtUtil.getEnText("取消"));

        rcv_xueduan.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rcv_nianji.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // The column count is fixed at construction: 4 in portrait, otherwise 7. A later rotation
        // does not change it for this instance.
        rcv_class.setLayoutManager(new GridLayoutManager(context, CommonUtil.isPortrait()?4:7));

        rcv_xueduan.setAdapter(xdAdapter = new XdAdapter(new ArrayList<>()));
        rcv_nianji.setAdapter(njAdapter = new NjAdapter(new ArrayList<>()));
        rcv_class.setAdapter(classAdapter = new ClassAdapter(new ArrayList<>()));

        netTvQx.setOnClickListener(view -> bottomSheetDialog.dismiss());

        // A stage tap clears both lower selections and lists, then rebuilds grades from dataBeans
        // at that position.
        xdAdapter.setOnItemClickListener((adapter, view, position) -> {
            xdIndex = position;
            njIndex = -1;
            classIndex = -1;
            xdAdapter.notifyDataSetChanged();
            njAdapter.getData().clear();
            classAdapter.getData().clear();
            classAdapter.notifyDataSetChanged();
            List<GradeClassBean.DataBean.GradeListBean> gradeList = dataBeans.get(position).getGradeList();
            for (GradeClassBean.DataBean.GradeListBean gradeListBean : gradeList) {
                njAdapter.getData().add(new ListBean(gradeListBean.getGradeID(), gradeListBean.getGradeName()));
            }
            //为空则适配器刷新下，对面的班级就不刷新了
            if (njAdapter.getData().size() == 0) {
                njAdapter.notifyDataSetChanged();
                classAdapter.notifyDataSetChanged();
                return;
            }
            //有值 默认班级第一个
            List<GradeClassBean.DataBean.GradeListBean.ClassListBean> classList = gradeList.get(0).getClassList();
            for (GradeClassBean.DataBean.GradeListBean.ClassListBean classListBean : classList) {
                classAdapter.getData().add(new ListBean(classListBean.getClassID(), classListBean.getClassName()));
            }
            njAdapter.notifyDataSetChanged();
            classAdapter.notifyDataSetChanged();
        });

        njAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                njIndex = position;
                classIndex = -1;
                classAdapter.getData().clear();

                // This relies on xdIndex being valid. Grades only appear after a stage tap sets
                // it.
                List<GradeClassBean.DataBean.GradeListBean.ClassListBean> classList = dataBeans.get(xdIndex).getGradeList().get(njIndex).getClassList();
                for (GradeClassBean.DataBean.GradeListBean.ClassListBean classListBean : classList) {
                    classAdapter.getData().add(new ListBean(classListBean.getClassID(), classListBean.getClassName()));
                }
                njAdapter.notifyDataSetChanged();
                classAdapter.notifyDataSetChanged();
            }
        });

        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the class highlight changes; the other lists are untouched.
                classIndex = position;
                classAdapter.notifyDataSetChanged();
            }
        });

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any unset level blocks confirm silently, and the sheet stays open.
                if (xdIndex == -1 || njIndex == -1 || classIndex == -1) {
                    return;
                }
                // The listener gets the ListBean at classIndex from the class adapter's current
                // data, which is the class list of the selected grade.
                onItemClickListener.itemClick(classAdapter.getData().get(classIndex));
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * customDialog is shown while the request runs and is dismissed on success or error.
     */
    public void show(CustomDialog customDialog) {
        // Once data is cached, no request is made and the previous lists and selections reappear
        // as they were.
        if (dataBeans.size() != 0) {
            bottomSheetDialog.show();
            return;
        }

        // The request body is built from an empty JSON object.
        JSONObject jsonObject = new JSONObject();

        // The response string goes through CheckServiceMessageUtil.check before MyGson parses it
        // into GradeClassBean. The sheet opens only from onSuccess.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/ClassCard/GetGradeAndClass")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson()
                        .fromJson(CheckServiceMessageUtil.check(stringResponse), GradeClassBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<GradeClassBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        customDialog.show();
                    }

                    @Override
                    public void onSuccess(GradeClassBean gradeClassBean) {
                        customDialog.dismiss();
                        // A server-reported failure shows its message, and the sheet is not
                        // opened.
                        if (!gradeClassBean.isSuccess()) {
                            CommonUtil.showToast(gradeClassBean.getMsg());
                            return;
                        }
                        List<GradeClassBean.DataBean> data = gradeClassBean.getData();
                        // Empty or null data shows a toast and leaves dataBeans empty, so the next
                        // show() tries the request again.
                        if (data == null || data.size() == 0) {
                            CommonUtil.showToast("暂无学段信息");
                            return;
                        }
                        // The cache is replaced, not appended to, and the stage list is rebuilt to
                        // match it one for one.
                        dataBeans.clear();
                        dataBeans.addAll(data);
                        xdAdapter.getData().clear();
                        for (GradeClassBean.DataBean dataBean : dataBeans) {
                            xdAdapter.getData().add(new ListBean(dataBean.getStageID(), dataBean.getStageName()));
                        }
                        xdAdapter.notifyDataSetChanged();
                        bottomSheetDialog.show();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        customDialog.dismiss();
                        CommonUtil.showToast(errorMsg);
                    }
                });
    }


    public interface OnItemClickListener {
        void itemClick(ListBean listBean);
    }

    /**
     * A plain id and name pair, used as the row type for all three lists and as the value handed
     * to the listener.
     */
    public static class ListBean {
        private String id;
        private String name;

        public ListBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    //学段adapter
    private class XdAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

        public XdAdapter(List<ListBean> data) {
            super(R.layout.item_select_class, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListBean item) {
            // Row highlighting compares the adapter position with xdIndex.
            TextView tvName = helper.getView(R.id.tv_name);
            if (helper.getAdapterPosition() == xdIndex) {
                tvName.setBackgroundResource(R.drawable.bt_blue_max);
                tvName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tvName.setBackgroundResource(R.drawable.bg_transaction);
                tvName.setTextColor(context.getResources().getColor(R.color.grey6));
            }
            // The stored name goes through ServiceTxtUtil.getEnText only when displayed; the
            // ListBean keeps the original name.
            helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getName()));
        }
    }

    //年级adapter
    private class NjAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

        public NjAdapter(List<ListBean> data) {
            super(R.layout.item_select_class, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
            if (helper.getAdapterPosition() == njIndex) {
                tvName.setBackgroundResource(R.drawable.bt_blue_max);
                tvName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tvName.setBackgroundResource(R.drawable.bg_transaction);
                tvName.setTextColor(context.getResources().getColor(R.color.grey6));
            }
            helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getName()));
        }
    }

    //班级adapter
    private class ClassAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

        public ClassAdapter(List<ListBean> data) {
            super(R.layout.item_select_class, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
            // Same highlighting rule as the other two adapters, keyed on classIndex.
            if (helper.getAdapterPosition() == classIndex) {
                tvName.setBackgroundResource(R.drawable.bt_blue_max);
                tvName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tvName.setBackgroundResource(R.drawable.bg_transaction);
                tvName.setTextColor(context.getResources().getColor(R.color.grey6));
            }
            helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getName()));
        }
    }
}
