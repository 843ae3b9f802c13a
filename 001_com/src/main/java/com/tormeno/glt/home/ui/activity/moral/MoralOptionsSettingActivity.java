/*
 * Edits the stored option list. It loads the comma-separated options and lets the user rename,
 * delete and add them through AddOptionPopup. On confirm it writes them back and sets result 200
 * so the option screen reloads. Until then, edits change only mList, and leaving any other way
 * discards them.
 */
package com.tormeno.glt.home.ui.activity.moral;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoralOptionsSettingActivity extends CloudBaseActivity {
    @BindView(R.id.rcv_moral_option)
    RecyclerView rcvMoralOption;
    @BindView(R.id.bt_qd)
    Button btQd;
    @BindView(R.id.btn_add_option)
    Button btnAddOption;
    private MoralOptionAdapter mAdapter;
    private List<String> mList = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_moral_option_setting;
    }

    @Override
    public void initView() {
        mAdapter = new MoralOptionAdapter(mList);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcvMoralOption.setLayoutManager(manager);
        rcvMoralOption.setAdapter(mAdapter);
        // Tapping a chip opens the popup prefilled with its text, so the option can be renamed in
        // place.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 输入框预填当前选项文字
            new AddOptionPopup(mContext, mAdapter.getItem(position), new AddOptionPopup.OnPopupWindowClickListener() {
                @Override
                public void confirm(String content) {
                    // A rename is kept when the text is new or is the chip's own. With [A, B],
                    // renaming B to A finds index 0, not 1, so it is refused.
                    int existing = mList.indexOf(content);
                    if (existing == -1 || existing == position) {
                        mList.set(position, content);
                        mAdapter.notifyItemChanged(position);
                    } else {
                        showToast("已存在该选项");
                    }
                }
            }).show(getWindow().getDecorView());
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_clear:
                    // The clear icon deletes the option from the list only; nothing is stored
                    // until confirm.
                    mList.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    break;
            }
        });
        initData();
    }

    public void initData() {
        mCustomDialog.show();
        // Appends rather than replaces; it runs once from initView, when the list is still empty.
        Collections.addAll(mList, SpUtils.getMoralOption().split(","));
        mAdapter.notifyDataSetChanged();
        mCustomDialog.dismiss();
    }

    @OnClick({R.id.bt_qd, R.id.btn_add_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_qd:
                // An empty list is not saved and no result is set, so the previously stored
                // options stay in use.
                if (mList.size() > 0) {
                    String[] options = mList.toArray(new String[0]);
                    StringBuilder stringBuilder = new StringBuilder();
                    // Puts a comma after each option, so [A, B] becomes "A,B,". Java's split drops
                    // the trailing empty entry when the list is read back.
                    for (String option : options) {
                        stringBuilder.append(option);
                        stringBuilder.append(",");
                    }
                    SpUtils.setMoralOption(stringBuilder.toString());
                    // 200 is the result code the option screen checks before reloading.
                    setResult(200);
                }
                finish();
                break;
            case R.id.btn_add_option:
                new AddOptionPopup(mContext, "", content -> {
                    // Only text not already in the list is added; a duplicate gets a toast and
                    // leaves the list unchanged.
                    if (!mList.contains(content)) {
                        mList.add(content);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast("已存在该选项");
                    }
                }).show(getWindow().getDecorView());
                break;
        }
    }

    class MoralOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        MoralOptionAdapter(List<String> data) {
            super(R.layout.item_moral_option, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_option_name, item);
            // Routes clicks on the clear icon to the item child click listener set in initView.
            helper.addOnClickListener(R.id.iv_clear);
        }
    }
}
