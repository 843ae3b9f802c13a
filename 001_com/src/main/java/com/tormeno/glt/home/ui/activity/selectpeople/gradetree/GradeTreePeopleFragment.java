/*
 * Shows an organization tree (grades and classes, departments or units) in one list and the users
 * of the chosen node in a grid, so that a person can be picked. The presenter loads the tree
 * through getGradeTree(treeType), and its callback flattens the nested data, drops nodes flagged
 * target and binds the rest as tree rows. Clicking a leaf, or an expanded node when the SearchAll
 * permission is held, stores GradeID and GradeType and asks for that node's users. Search, resume
 * and unhide reuse those two fields. Tapping a user posts a SelectUserMsg on EventBus, and a long
 * press can open FaceDelActivity.
 */
package com.tormeno.glt.home.ui.activity.selectpeople.gradetree;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.SelectUserMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.facedel.FaceDelActivity;
import com.tormeno.glt.home.ui.activity.selectpeople.ClassUserBean;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.tree.SingleLayoutTreeAdapter;
import com.tormeno.glt.home.widget.tree.TreeDataUtils;
import com.tormeno.glt.home.widget.tree.TreeNode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description: 组织结构树形结构类
 */
public class GradeTreePeopleFragment extends MVPBaseFragment<GradeTreePeopleContract.View, GradeTreePeoplePresenter>
        implements GradeTreePeopleContract.View {

    @BindView(R.id.rcv_xuesheng)
    RecyclerView rcvXuesheng;
    @BindView(R.id.rcv_grade_tree)
    RecyclerView rcv_grade_tree;

    GradeTreeAdapter gradeTreeAdapter;
    ClassUserAdapter classUserAdapter;

    /**
     * Every node of the last loaded tree, flattened parent-first by initNodeList.
     */
    private List<GradeTreeBean.DataBean> gradeAllData = new ArrayList<>();
    /**
     * The gradeAllData nodes whose target flag is not set; only these are converted to tree rows.
     */
    private List<GradeTreeBean.DataBean> gradeTreeList = new ArrayList<>();

    /**
     * Rows shown by gradeTreeAdapter, changed in place. refreshTreeExpand removes collapsed
     * children from it, and getTreePosition scans it.
     */
    private List<TreeNode<GradeTreeBean.DataBean>> gradeTreeDataToBind = new ArrayList<>();

    private List<GradeTreeBean.DataBean> departmentTreeAllData = new ArrayList<>();
    private List<GradeTreeBean.DataBean> departmentTreeList = new ArrayList<>();
    private List<TreeNode<GradeTreeBean.DataBean>> departmentTreeDataToBind = new ArrayList<>();

    /**
     * Backs classUserAdapter, so click handlers index into it by adapter position.
     */
    private List<GradeUserBean.DataBean.ListBean> userBeans = new ArrayList<>();
    /**
     * Last user list loaded or searched; cleared when the search text becomes empty.
     */
    private List<GradeUserBean.DataBean.ListBean> allUserBeans = new ArrayList<>();

    @BindView(R.id.et_search_name)
    EditText etSearchName;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    /**
     * -1 when no "type" argument was given. It then highlights users with a face feature and
     * allows long press; otherwise users with RFID are highlighted.
     */
    private int type = -1;
    /**
     * Tree kind passed to the presenter: 0 at organization level 1 or the student tab, 1 at level
     * 2, 2 at level 3; the teacher tab picks 1 or 2.
     */
    private int treeType = 0;

    /**
     * Id and type of the last selected node. refUserList needs both non-empty, and search passes
     * them as they are.
     */
    private String GradeID, GradeType;

    /**
     * Stores type under "type"; initView reads it back with -1 as the default.
     */
    public static GradeTreePeopleFragment getInstance(int type) {
        GradeTreePeopleFragment fragment = new GradeTreePeopleFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_grade_tree_people;
    }

    @Override
    protected void initView(View view) {
        // A failing argument read is only logged, which leaves type at -1.
        try {
            type = getArguments().getInt("type", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty view for the user grid; its prompt changes with the tree kind shown.
        TextView tvEmptyName = new TextView(mActivity);
        tvEmptyName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tvEmptyName.setGravity(Gravity.CENTER);
        tvEmptyName.setText(ServiceTxtUtil.getEnText("请选择班级"));
        tvEmptyName.setTextColor(getResources().getColor(R.color.textGrey));
        tvEmptyName.setTextSize(12);

        // At organization levels up to 3 only one fixed, disabled tab is shown and the teacher tab
        // is hidden. Above 3 both tabs stay usable.
        if (SpUtils.getSchoolOrganization() <= 3) {
            tvStudent.setBackgroundResource(R.drawable.bg_transaction);
            tvStudent.setTextColor(getResources().getColor(R.color.grey3));
            tvTeacher.setVisibility(View.GONE);
            tvStudent.setEnabled(false);

            switch (SpUtils.getSchoolOrganization()) {
                case 1:
                    tvStudent.setText(ServiceTxtUtil.getEnText("学生"));
                    tvEmptyName.setText(ServiceTxtUtil.getEnText("请选择班级"));
                    treeType = 0;
                    break;
                case 2:
                    tvStudent.setText(ServiceTxtUtil.getEnText("部门"));
                    tvEmptyName.setText(ServiceTxtUtil.getEnText("请选择部门"));
                    treeType = 1;
                    break;
                case 3:
                    tvStudent.setText(ServiceTxtUtil.getEnText("单位"));
                    tvEmptyName.setText(ServiceTxtUtil.getEnText("请选择单位"));
                    treeType = 2;

                    break;
                default:
                    break;
            }
        }


        // Student tab: highlight it, dim the teacher tab, switch to tree kind 0 and reload. Retry
        // then fetches the same kind.
        tvStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEmptyName.setText(ServiceTxtUtil.getEnText("请选择班级"));
                tvStudent.setBackgroundResource(R.drawable.bt_blue_max);
                tvStudent.setTextColor(getResources().getColor(R.color.white));
                tvTeacher.setBackgroundResource(R.drawable.bg_transaction);
                tvTeacher.setTextColor(getResources().getColor(R.color.grey3));
                treeType = 0;
                mPresenter.getGradeTree(treeType);
                loadingLayout.setOnReloadListener(v1 -> mPresenter.getGradeTree(treeType));
            }
        });
        tvTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEmptyName.setText(ServiceTxtUtil.getEnText("请选择部门单位"));
                tvTeacher.setBackgroundResource(R.drawable.bt_blue_max);
                tvTeacher.setTextColor(getResources().getColor(R.color.white));
                tvStudent.setBackgroundResource(R.drawable.bg_transaction);
                tvStudent.setTextColor(getResources().getColor(R.color.grey3));
                // Level 4 loads kind 1 and any other level loads kind 2; for example level 5 gives
                // 2.
                treeType = SpUtils.getSchoolOrganization() == 4 ? 1 : 2;
                mPresenter.getGradeTree(treeType);
                loadingLayout.setOnReloadListener(v1 -> mPresenter.getGradeTree(treeType));
            }
        });

        /**
         * 班级树状图
         */
        rcv_grade_tree.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter shares gradeTreeDataToBind, so later in-place edits of that list need
        // matching notify calls.
        gradeTreeAdapter = new GradeTreeAdapter(gradeTreeDataToBind);
        rcv_grade_tree.setAdapter(gradeTreeAdapter);
        gradeTreeAdapter.setOnTreeClickedListener(new SingleLayoutTreeAdapter.OnTreeClickedListener() {
            @Override
            public void onNodeClicked(View view, TreeNode node, int position) {
                // Users load for a node only when it reports expanded and the SearchAll permission
                // is held; the assignment also records the selection.
                if (node.isExpand()) {
                    if (CheckServicePermissionUtil.hasPermission("SearchAll")) {
                        GradeTreeBean.DataBean indexTag = (GradeTreeBean.DataBean) node.getData();
                        mPresenter.getUserSimpleList(GradeID = indexTag.getId(), GradeType = indexTag.getType());
                    }
                }

                // Clicking a node other than the last one expanded collapses any other expanded
                // node on the same level.
                if (lastNode != null && lastNode != node) {
                    refreshTreeExpand(node);
                }

                // Leaf checks are cleared, so a node click removes any leaf highlight.
                for (int i = 0; i < gradeTreeDataToBind.size(); i++) {
                    if (gradeTreeDataToBind.get(i).isLeaf()) {
                        gradeTreeDataToBind.get(i).setCheck(false);
                        gradeTreeAdapter.notifyItemChanged(i);
                    }
                }
            }

            @Override
            public void onLeafClicked(View view, TreeNode node, int position) {
                // Single selection: uncheck every leaf, then check only the clicked one.
                for (int i = 0; i < gradeTreeDataToBind.size(); i++) {
                    if (gradeTreeDataToBind.get(i).isLeaf()) {
                        gradeTreeDataToBind.get(i).setCheck(false);
                    }
                }
                node.setCheck(true);
                gradeTreeAdapter.notifyDataSetChanged();

                GradeTreeBean.DataBean indexTag = (GradeTreeBean.DataBean) node.getData();
                // The node was just checked, so its users are requested and its id and type are
                // kept for refresh and search.
                if (node.isCheck()) {
                    mPresenter.getUserSimpleList(GradeID = indexTag.getId(), GradeType = indexTag.getType());
                }

                refreshTreeExpand(node);
            }

            // Remembers the first expanded node, so the next click on a different node triggers
            // the sibling collapse.
            @Override
            public void onFirstExpand(TreeNode node, int position) {
                if (node != null) {
                    lastNode = node;
                }
            }
        });


        // 6 columns in landscape, 3 in portrait.
        rcvXuesheng.setLayoutManager(new GridLayoutManager(mActivity, !CommonUtil.isPortrait() ? 6 : 3));
        rcvXuesheng.setAdapter(classUserAdapter = new ClassUserAdapter(userBeans));
        classUserAdapter.setEmptyView(tvEmptyName);
        //相当于点击事件
        classUserAdapter.setOnItemClickListener((adapter, view1, position) -> {
            GradeUserBean.DataBean.ListBean item = userBeans.get(position);
            // Cells without a user id are ignored: no sound and no event.
            if (TextUtils.isEmpty(item.getUserID())) {
                return;
            }
            playClickSound();
            // Subscribers receive the chosen user's barcode, name and department.
            EventBus.getDefault().post(new SelectUserMsg(item.getUserBarCode(), item.getUserName(), item.getDepartmentName()));
        });
        classUserAdapter.setOnItemLongClickListener((adapter, view12, position) -> {
            // Long press works only when no type was given. The listener returns false either way,
            // so the press is not consumed.
            if (type != -1) {
                return false;
            }
            // Copies the grid item into the bean FaceDelActivity takes, mapping hasFeature to
            // hasFace.
            ClassUserBean.DataBean.ListBean userbean = new ClassUserBean.DataBean.ListBean();
            GradeUserBean.DataBean.ListBean item = userBeans.get(position);

            userbean.setUserID(item.getUserID());
            userbean.setHasFace(item.isHasFeature());
            userbean.setDepartmentName(item.getDepartmentName());
            userbean.setUserName(item.getUserName());
            userbean.setUserBarCode(item.getUserBarCode());
            CommonUtil.startActivity(mActivity, FaceDelActivity.class, userbean);
            return false;
        });

        //实时搜索
        RxTextView.textChangeEvents(etSearchName)
                // 设置间隔时间
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        // Runs one second after typing stops. An empty keyword clears the grid
                        // without a request. Otherwise the dialog stays up until searchUser or
                        // onError dismisses it.
                        String keyword = CommonUtil.trimEdit(etSearchName);
                        if (TextUtils.isEmpty(keyword)) {
                            allUserBeans.clear();
                            classUserAdapter.replaceData(allUserBeans);
                        } else {
                            mCustomDialog.show();
                            mPresenter.searchUser(keyword, GradeID, GradeType);
                        }
                    }
                });

        // Keyboard search action: an empty keyword only shows a toast. Returning false leaves
        // default handling in place.
        etSearchName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = CommonUtil.trimEdit(etSearchName);
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入姓名", false);
                } else {
                    mCustomDialog.show();
                    mPresenter.searchUser(keyword, GradeID, GradeType);
                }
            }
            return false;
        });
        // Initial load with the treeType chosen above.
        mPresenter.getGradeTree(treeType);

        // Loading holds until a tree arrives, which then sets Success on data or Error on empty or error.
        loadingLayout.setStatus(LoadingLayout.Loading);
        loadingLayout.setOnReloadListener(v -> mPresenter.getGradeTree(treeType));
    }

    /**
     * Reloads users of the current selection; it does nothing until a node has been picked.
     */
    public void bindSuccess() {
        refUserList();
    }

    /**
     * Collected in mDisposables with the presenter's other subscriptions.
     */
    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String msg) {

    }

    private TreeNode lastNode = null;

    /**
     * Finds the first node other than node that shares its level and is expanded, and collapses
     * it. If none exists, only lastNode is updated.
     */
    public void refreshTreeExpand(TreeNode node) {
        TreeNode needReduceNode = null;
        for (int i = 0; i < gradeTreeDataToBind.size(); i++) {
            if (node.getLevel() == gradeTreeDataToBind.get(i).getLevel() && gradeTreeDataToBind.get(i) != node) {
                if (gradeTreeDataToBind.get(i).isExpand()) {
                    needReduceNode = gradeTreeDataToBind.get(i);
                    break;
                }
            }
        }
        if (needReduceNode != null) {
            //先记录该节点下所有的子节点的集合
            List<TreeNode> children = TreeDataUtils.getNodeChildren(needReduceNode);
            //移除该节点下展开的子节点
            gradeTreeDataToBind.removeAll(children);
            needReduceNode.setExpand(false);
            // The collapsed node sits before its removed children, so its position is the same
            // after removal. Example: at position 2 with 3 child rows, rows 3 to 5 go and
            // notifyItemRangeRemoved(3, 3) is sent.
            gradeTreeAdapter.notifyItemChanged(getTreePosition(needReduceNode));
            gradeTreeAdapter.notifyItemRangeRemoved(getTreePosition(needReduceNode) + 1, children.size());
        }
        lastNode = node;
    }

    /**
     * Linear scan matching getId() values with ==; returns the first match, or -1 if none.
     */
    public int getTreePosition(TreeNode node) {
        for (int i = 0; i < gradeTreeDataToBind.size(); i++) {
            if (((GradeTreeBean.DataBean) node.getData()).getId() == gradeTreeDataToBind.get(i).getData().getId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void getGradeTree(List<GradeTreeBean.DataBean> list) {
        if (list != null && list.size() != 0) {
            // A single root is flagged target, so it is filtered out and only its descendants
            // become rows.
            if (list.size() == 1) {
                list.get(0).setTarget(true);
            }

            // Links each top-level item's direct children to it by parentId; deeper levels are not
            // touched here.
            for (GradeTreeBean.DataBean item : list) {
                for (GradeTreeBean.DataBean itemIn : item.getChildren()) {
                    itemIn.setParentId(item.getId());
                }
            }
            // Both lists are rebuilt from scratch, since initNodeList only appends.
            gradeAllData.clear();
            gradeTreeList.clear();
            initNodeList(list);
            for (int i = 0; i < gradeAllData.size(); i++) {
                if (gradeAllData.get(i).isTarget()) {
                    continue;
                }
                gradeTreeList.add(gradeAllData.get(i));
            }
            gradeTreeDataToBind.clear();
            gradeTreeDataToBind.addAll(TreeDataUtils.convertDataToTreeNode(gradeTreeList));
            gradeTreeAdapter.setTreeData(gradeTreeDataToBind);
            // The user grid of the previous tree is emptied, because no node is selected yet.
            classUserAdapter.getData().clear();
            classUserAdapter.notifyDataSetChanged();
            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            showToast("未获取到数据");
            loadingLayout.setStatus(LoadingLayout.Error);
        }
    }

    /**
     * Depth-first, parent before children. Example: A with children B (child D) and C gives A, B,
     * D, C in gradeAllData.
     */
    public void initNodeList(List<GradeTreeBean.DataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            GradeTreeBean.DataBean item = list.get(i);
            gradeAllData.add(item);
            if (item.getChildren() == null || item.getChildren().size() == 0) {
                continue;
            }
            initNodeList(item.getChildren());
        }
    }

    @Override
    public void getUserSimpleList(List<GradeUserBean.DataBean.ListBean> list) {
        EventBus.getDefault().post(new SelectUserMsg("", "", ""));
        allUserBeans.clear();
        allUserBeans.addAll(list);
        classUserAdapter.replaceData(list);
    }

    @Override
    public void searchUser(List<GradeUserBean.DataBean.ListBean> list) {
        mCustomDialog.dismiss();
        EventBus.getDefault().post(new SelectUserMsg("", "", ""));
        allUserBeans.clear();
        allUserBeans.addAll(list);
        classUserAdapter.replaceData(allUserBeans);
    }

    /**
     * Any failure, including user loads and searches, dismisses the dialog and puts loadingLayout
     * into Error.
     */
    @Override
    public void onError(String msg) {
        mCustomDialog.dismiss();
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(msg);
    }

    /**
     * Both GradeID and GradeType must be non-empty; otherwise no request is made.
     */
    private void refUserList() {
        if (TextUtils.isEmpty(GradeID)) {
            return;
        }
        if (TextUtils.isEmpty(GradeType)) {
            return;
        }
        mPresenter.getUserSimpleList(GradeID, GradeType);
    }

    /**
     * Reloads the selected node's users each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refUserList();
    }

    /**
     * Also reloads when a hidden fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refUserList();
        }
    }

    /**
     * Grid cells show a user's name and English name, highlighted by face or RFID flag depending
     * on type.
     */
    class ClassUserAdapter extends BaseQuickAdapter<GradeUserBean.DataBean.ListBean, BaseViewHolder> {
        public ClassUserAdapter(List<GradeUserBean.DataBean.ListBean> dataList) {
            super(R.layout.item_class_people, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, GradeUserBean.DataBean.ListBean item) {
            TextView textView = helper.getView(R.id.tv_classname);
            TextView textView_en = helper.getView(R.id.tv_classname_en);

            textView.setText(item.getUserName());
            textView_en.setText(item.getUserEnglishName());
            // The English line is hidden when empty, so the cell shows only the name.
            if (TextUtils.isEmpty(item.getUserEnglishName())) {
                textView_en.setVisibility(View.GONE);
            } else {
                textView_en.setVisibility(View.VISIBLE);
            }

            if ((type == -1 ? item.isHasFeature() : item.isHasRFID())) {
                // Highlight colour depends on the stored style: blue for style 1, another colour
                // otherwise.
                helper.itemView.setBackgroundColor(getResources().getColor(SpUtils.getStyle() == 1 ? R.color.blue_01aaee : R.color.color_911));
                textView.setTextColor(getResources().getColor(R.color.white));
                textView_en.setTextColor(getResources().getColor(R.color.white));
            } else {
                helper.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                textView.setTextColor(getResources().getColor(R.color.textBlack_666));
                textView_en.setTextColor(getResources().getColor(R.color.textBlack_666));
            }
        }
    }

}
