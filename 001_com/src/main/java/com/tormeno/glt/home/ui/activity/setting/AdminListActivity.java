/*
 * Shows the locally stored administrator list in a RecyclerView and keeps it in step with a JSON
 * string held by SpUtils. initView loads that JSON into the adapter, wires each row's delete
 * button and registers for EventBus. addAdmin receives a user's info, rejects a bar code that is
 * already stored, and appends and saves the new entry. startLogin opens LoginActivity with a
 * title, and onDestroy unregisters from EventBus. The adminBeans field is the adapter's backing
 * list, so row positions and list indexes match.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.AdminBean;
import com.tormeno.glt.home.bean.AdminLsitBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AdminListActivity extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Backing list handed to the adapter; the delete handler removes from it by row position, so
     * it must stay the adapter's own list.
     */
    List<AdminBean> adminBeans=new ArrayList<>();
    Adapter adapter;
    @Override
    public int getContentView() {
        return R.layout.activity_admin_list;
    }

    @Override
    public void initView() {
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter=new Adapter(adminBeans));
        // Shown in place of rows whenever the list holds no admins.
        adapter.setEmptyView(R.layout.rcv_empty_page,rcv);
        AdminLsitBean adminBean;
        try{
            // A missing or empty stored string skips parsing and leaves the list empty; malformed
            // JSON is caught below and also leaves it empty.
            if (!TextUtils.isEmpty(SpUtils.getAdmin())) {
                adminBean=new MyGson().fromJson(SpUtils.getAdmin(), AdminLsitBean.class);
                adapter.replaceData(adminBean.getAdminBeans());
            }
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter built on adminBeans, so it indexes this list
                // directly; the whole remaining list is then saved, overwriting the stored JSON.
                adminBeans.remove(position);
                AdminLsitBean adminLsitBean=new AdminLsitBean();
                adminLsitBean.setAdminBeans(adminBeans);
                SpUtils.setAdmin(new Gson().toJson(adminLsitBean));
                adapter.notifyDataSetChanged();
            }
        });
        // Needed for addAdmin to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }
    /**
     * Receives a UserInfoBean.DataBean posted on the default EventBus and re-reads storage rather
     * than the adminBeans field, so the stored JSON decides what already exists.
     */
    @Subscribe()
    public void addAdmin(UserInfoBean.DataBean userInfo) {
        AdminLsitBean adminLsitBean=null;
        try {
             adminLsitBean=new MyGson().fromJson(SpUtils.getAdmin(), AdminLsitBean.class);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        // A parse failure or null result starts from a fresh AdminLsitBean so the add still goes
        // ahead.
        if(adminLsitBean==null) adminLsitBean=new AdminLsitBean();
        List<AdminBean> adminBeans=adminLsitBean.getAdminBeans();
        // Codes become map keys so the duplicate check is one lookup; e.g. stored codes A1 and B2
        // with incoming B2 shows the exists toast and nothing is saved.
        Map<String,String> map=new HashMap<>();
        for (AdminBean existing:adminBeans
                ) {
            map.put(existing.getCode(),existing.getName());
        }
        if (map.containsKey(userInfo.getUserBarCode())){
            showToast("管理员已存在");
            return;
        }
        AdminBean adminBean = new AdminBean();
        adminBean.setName(userInfo.getUserName());
        adminBean.setCode(userInfo.getUserBarCode());
        adminLsitBean.getAdminBeans().add(adminBean);
        // Updates the rows before saving; replaceData copies the list into the adapter's data.
        adapter.replaceData(adminLsitBean.getAdminBeans());
        SpUtils.setAdmin(new MyGson().toJson(adminLsitBean));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    class Adapter extends BaseQuickAdapter<AdminBean,BaseViewHolder>{

        public Adapter(List<AdminBean> data) {
            super(R.layout.item_admin_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AdminBean item) {
            helper.setText(R.id.tv_name,item.getName())
                    .setText(R.id.tv_code,item.getCode())
                    .addOnClickListener(R.id.tv_del);
        }
    }

    /**
     * Its public void (View) signature suits an XML onClick attribute.
     */
    public void startLogin(View view) {
        LoginActivity.start(this,"新增管理员");
    }
}
