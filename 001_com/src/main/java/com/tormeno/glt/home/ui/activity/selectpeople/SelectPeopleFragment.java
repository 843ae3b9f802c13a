/*
 * Lets the user pick one person from three linked lists: a grade list, a class list for the chosen
 * grade, and a six-column grid of people, plus a name search. Clicks and the search box call the
 * presenter, whose answers come back through onComplete, loadClassList, loadClassUser, searchUser
 * or onError. Most of these handlers rebuild the backing lists in place and notify the adapters.
 * gradeIndex and classIndex are shared by the click handlers, the adapters' highlighting and
 * refUserList, which re-requests the current selection on resume or when the fragment is shown
 * again. Picking a person posts a SelectUserMsg on the EventBus.
 */
package com.tormeno.glt.home.ui.activity.selectpeople;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.facedel.FaceDelActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class SelectPeopleFragment extends MVPBaseFragment<SelectPeopleContract.View, SelectPeoplePresenter> implements SelectPeopleContract.View {


    /**
     * Filled by SelectPeopleFragment_ViewBinding, which looks up each id and assigns it; all four
     * are null again after unbind.
     */
    @BindView(R.id.rcv_nianji)
    RecyclerView rcvNianji;
    @BindView(R.id.rcv_banji)
    RecyclerView rcvBanji;
    @BindView(R.id.rcv_xuesheng)
    RecyclerView rcvXuesheng;
    @BindView(R.id.et_search_name)
    EditText etSearchName;

    /**
     * Selected rows in the grade and class lists; -1 means none. If gradeIndex equals the last
     * grade position, it points at the extra "其他" row that onComplete appends.
     */
    private int gradeIndex = -1, classIndex = -1;


    /**
     * Rows of the grade list: the server's entries plus a trailing 其他 row, rebuilt by onComplete.
     * The adapter holds this same list object, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<ClassUserInfo> classMainBeans = new ArrayList();

    /**
     * Rows of the class list for the selected grade, refilled in place by loadClassList.
     */
    private List<ClassUserInfo> classBeans = new ArrayList();
    /**
     * The list the grid adapter was built on; the click handlers index it by position, so it must
     * match what the grid shows.
     */
    private List<ClassUserBean.DataBean.ListBean> userBeans = new ArrayList<>();
    /**
     * Staging list that each response handler fills and hands to replaceData to refill the grid.
     */
    private List<ClassUserBean.DataBean.ListBean> allUserBeans = new ArrayList<>();
    private List<ClassUserBean.DataBean.ListBean> searchUserBeans = new ArrayList<>();
    /**
     * Whether the grid shows search results, which alone an emptied search field clears.
     */
    private boolean searchShown;

    private ClassAdapter classAdapter;
    private ClassMainAdapter classMainAdapter;
    private ClassUserAdapter classUserAdapter;

    /**
     * -1, the default when no argument is given, makes the grid highlight people with a face and
     * enables long press; any other value highlights by RFID and disables long press.
     */
    private int type = -1;

    /**
     * Passes type through the arguments Bundle so initView can read it back; a fragment created
     * any other way keeps type -1.
     */
    public static SelectPeopleFragment getInstance(int type) {
        SelectPeopleFragment selectPeopleFragment = new SelectPeopleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        selectPeopleFragment.setArguments(bundle);
        return selectPeopleFragment;
    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_select_people;
    }

    @Override
    protected void initView(View view) {
        // getArguments() is null when the fragment was not built through getInstance; the
        // resulting exception is caught and type stays -1.
        try {
            type = getArguments().getInt("type", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rcvNianji.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvBanji.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvXuesheng.setLayoutManager(new GridLayoutManager(mActivity, 6));

        rcvNianji.setAdapter(classMainAdapter = new ClassMainAdapter(classMainBeans));

        rcvBanji.setAdapter(classAdapter = new ClassAdapter(classBeans));
        // Shown by the adapter while classBeans is empty, which is the case until a grade has been
        // picked.
        TextView tvEmptyClass = new TextView(mActivity);
        tvEmptyClass.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvEmptyClass.setGravity(Gravity.CENTER);
        tvEmptyClass.setText(ServiceTxtUtil.getEnText("请选择年级"));
        tvEmptyClass.setTextColor(getResources().getColor(R.color.textGrey));
        tvEmptyClass.setTextSize(12);
        classAdapter.setEmptyView(tvEmptyClass);

        rcvXuesheng.setAdapter(classUserAdapter = new ClassUserAdapter(userBeans));
        // Likewise shown while the people grid has no rows.
        TextView tvEmptyName = new TextView(mActivity);
        tvEmptyName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvEmptyName.setGravity(Gravity.CENTER);
        tvEmptyName.setText(ServiceTxtUtil.getEnText("请选择班级"));
        tvEmptyName.setTextColor(getResources().getColor(R.color.textGrey));
        tvEmptyName.setTextSize(12);
        classUserAdapter.setEmptyView(tvEmptyName);

        classMainAdapter.setOnItemClickListener((adapter, view1, position) -> {
            ClassUserInfo classInfo = classMainBeans.get(position);
            // The last row is the 其他 row appended by onComplete. Picking it reloads the main list
            // instead of a class list, and onComplete keeps gradeIndex on it; no dialog is shown
            // for this request.
            if (position == classMainBeans.size() - 1) {
                gradeIndex = position;
                mPresenter.getMainList();
                return;
            }
            // Any other row without a department id cannot be queried and is ignored.
            if (TextUtils.isEmpty(classInfo.getDepartmentID())) {
                return;
            }
            playClickSound();
            // The dialog stays up until loadClassList or onError dismisses it.
            mCustomDialog.show();
            gradeIndex = position;
            // Repaints so ClassMainAdapter moves the highlight to the new gradeIndex.
            classMainAdapter.notifyDataSetChanged();
            mPresenter.getClassList(classInfo.getDepartmentID());
            // Clearing the field fires a text-change event, which is handled after the 1 s
            // debounce and leaves the grade's people in the grid.
            searchShown = false;
            etSearchName.getText().clear();
        });

        // Class rows work the same way one level down; their people come back through
        // loadClassUser, which leaves classIndex as set here.
        classAdapter.setOnItemClickListener((adapter, view12, position) -> {
            ClassUserInfo classInfo = classBeans.get(position);
            if (TextUtils.isEmpty(classInfo.getDepartmentName())) {
                return;
            }
            playClickSound();
            mCustomDialog.show();
            classIndex = position;
            classAdapter.notifyDataSetChanged();
            mPresenter.getClassUserList(classInfo.getDepartmentID());
            searchShown = false;
            etSearchName.getText().clear();
        });

        classUserAdapter.setOnItemClickListener((adapter, view13, position) -> {
            ClassUserBean.DataBean.ListBean listBean = userBeans.get(position);
            // Grid cells without a user id do nothing when clicked.
            if (TextUtils.isEmpty(listBean.getUserID())) {
                return;
            }
            playClickSound();
            // Listeners of this event receive the picked person's barcode, name and department.
            EventBus.getDefault().post(new SelectUserMsg(listBean.getUserBarcode(), listBean.getUserName(), listBean.getUserDepartment()));
        });

        // Long press only acts while type is -1. Returning false leaves the long press unconsumed.
        classUserAdapter.setOnItemLongClickListener((adapter, view14, position) -> {
            if (type != -1) return false;
            CommonUtil.startActivity(mActivity, FaceDelActivity.class, userBeans.get(position));
            return false;
        });

        //搜索
        RxTextView.textChangeEvents(etSearchName)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TextViewTextChangeEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            // Runs on the main thread once the text has stayed unchanged for 1000 ms, so typing a
            // name sends one request rather than one per keystroke. Results arrive in searchUser.
            @Override
            public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                String searchTxt = CommonUtil.trimEdit(etSearchName);
                // An empty field empties a grid of search results, leaving the empty view.
                if (TextUtils.isEmpty(searchTxt)) {
                    if (searchShown) {
                        allUserBeans.clear();
                        classUserAdapter.replaceData(allUserBeans);
                    }
                    return;
                }
                mCustomDialog.show();
                mPresenter.getUserList(searchTxt);
            }
        });
        // The keyboard's search action searches at once, without waiting for the debounce; an
        // empty field only gets a toast. Every branch returns false, so the editor's default
        // action handling still runs.
        etSearchName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchTxt = CommonUtil.trimEdit(etSearchName);
                if (TextUtils.isEmpty(searchTxt)) {
                    showToast("请输入姓名", false);
                    return false;
                }
                mCustomDialog.show();
                mPresenter.getUserList(searchTxt);
            }
            return false;
        });
        mPresenter.getMainList();
        // initView sets Loading while the first getMainList request is in flight. onComplete
        // later sets Success, Empty or Error and onError sets Error.
        loadingLayout.setStatus(LoadingLayout.Loading);
        // Retry from the error or empty view repeats the same main-list request.
        loadingLayout.setOnReloadListener(v -> mPresenter.getMainList());
    }


    /**
     * Public entry point that re-fetches the current grade or class selection through refUserList.
     */
    public void bindSuccess() {
        refUserList();
    }


    //==============================================[ 接口回调区 ]==============================

    @Override
    public void onStart(Disposable disposable) {
        // Each request's Disposable is kept in mDisposables.
        mDisposables.add(disposable);
    }


    /**
     * Handles the main-list response from getMainList, both at start and on every reload.
     */
    @Override
    public void onComplete(String response) {
        // On an error flag the whole screen switches to Error and the old lists stay as they were.
        ClassListBean classListBean = new MyGson().fromJson(response, ClassListBean.class);
        if (classListBean.isIserror()) {
            loadingLayout.setStatus(LoadingLayout.Error);
            showToast(classListBean.getErrormsg());
            return;
        }
        // The screen is marked Empty only when both the grade list and the user list are empty;
        // the previous rows are not cleared.
        if (classListBean.getData().getList().size() == 0 && classListBean.getData().getUserList().size() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            return;
        }
        // Keeps the selection only when it is on the 其他 row, checked against the old size. With 3
        // grades the 其他 row is at 3, so gradeIndex 3 survives, while a selected grade 1 is reset
        // to -1.
        if (gradeIndex != classMainBeans.size() - 1)
            gradeIndex = -1;
        List<ClassListBean.DataBean.ClassInfo> list = classListBean.getData().getList();
        List<ClassListBean.DataBean.UserInfo> userlist = classListBean.getData().getUserList();

        classMainBeans.clear();
        for (ClassListBean.DataBean.ClassInfo bean : list) {
            ClassUserInfo classUserInfo = new ClassUserInfo();
            classUserInfo.departmentID = bean.getDepartmentID();
            classUserInfo.departmentName = bean.getDepartmentName();
            classUserInfo.userCount = bean.getNum();
            classMainBeans.add(classUserInfo);
        }

        // The trailing 其他 row gets an empty id, and its count is the size of the response's user
        // list, whose people fill the grid below.
        ClassUserInfo classUserInfo = new ClassUserInfo();
        classUserInfo.departmentID = "";
        classUserInfo.departmentName = "其他";
        classUserInfo.userCount = String.valueOf(userlist.size());
        classMainBeans.add(classUserInfo);
        classMainAdapter.notifyDataSetChanged();

        // A SelectUserMsg with three empty strings is posted whenever the grid is refilled, here
        // and in the handlers below.
        EventBus.getDefault().post(new SelectUserMsg("", "", ""));

        // Converts each UserInfo into the grid's ListBean by copying barcode, id, RFID, name,
        // department and face flag.
        allUserBeans.clear();
        for (ClassListBean.DataBean.UserInfo userInfo : userlist) {
            ClassUserBean.DataBean.ListBean userBean = new ClassUserBean.DataBean.ListBean();
            userBean.setUserBarCode(userInfo.getUserBarCode());
            userBean.setUserID(userInfo.getUserID());
            userBean.setUserRFID(userInfo.getUserRFID());
            userBean.setUserName(userInfo.getUserName());
            userBean.setDepartmentName(userInfo.getDepartmentName());
            userBean.setHasFace(userInfo.isHasFace());
            allUserBeans.add(userBean);
        }
        // replaceData refills the adapter's own list, userBeans, from allUserBeans and redraws the
        // grid.
        classUserAdapter.replaceData(allUserBeans);
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    /**
     * Handles the class list for the clicked grade; the same ClassListBean shape carries the
     * classes and the grade's people.
     */
    @Override
    public void loadClassList(String response) {
        mCustomDialog.dismiss();
        ClassListBean classListBean = new MyGson().fromJson(response, ClassListBean.class);
        // On error only a toast is shown; the lists and indexes stay unchanged.
        if (classListBean.isIserror()) {
            showToast(classListBean.getErrormsg());
            return;
        }
        // A new grade makes the old class selection meaningless, so classIndex is reset and the
        // grid is emptied before the new rows arrive.
        classIndex = -1;
        userBeans.clear();
        classUserAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new SelectUserMsg("", "", ""));
        List<ClassListBean.DataBean.ClassInfo> list = classListBean.getData().getList();
        classBeans.clear();
        for (ClassListBean.DataBean.ClassInfo bean : list) {
            ClassUserInfo classUserInfo = new ClassUserInfo();
            classUserInfo.departmentID = bean.getDepartmentID();
            classUserInfo.departmentName = bean.getDepartmentName();
            classUserInfo.userCount = bean.getNum();
            classBeans.add(classUserInfo);
        }
        classAdapter.notifyDataSetChanged();

        EventBus.getDefault().post(new SelectUserMsg("", "", ""));

        allUserBeans.clear();
        List<ClassListBean.DataBean.UserInfo> userlist = classListBean.getData().getUserList();
        for (ClassListBean.DataBean.UserInfo userInfo : userlist) {
            ClassUserBean.DataBean.ListBean userBean = new ClassUserBean.DataBean.ListBean();
            userBean.setUserBarCode(userInfo.getUserBarCode());
            userBean.setUserID(userInfo.getUserID());
            userBean.setUserRFID(userInfo.getUserRFID());
            userBean.setUserName(userInfo.getUserName());
            userBean.setDepartmentName(userInfo.getDepartmentName());
            userBean.setHasFace(userInfo.isHasFace());
            allUserBeans.add(userBean);
        }
        // The grid now shows the people sent with the grade, until a class is picked.
        classUserAdapter.replaceData(allUserBeans);
    }

    /**
     * Handles the people of the clicked class; classIndex keeps the value the click set, so that
     * class stays highlighted.
     */
    @Override
    public void loadClassUser(String response) {
        mCustomDialog.dismiss();
        ClassUserBean classUserBean = new MyGson().fromJson(response, ClassUserBean.class);
        if (classUserBean.isIserror()) {
            showToast(classUserBean.getErrormsg());
            return;
        }
        EventBus.getDefault().post(new SelectUserMsg("", "", ""));
        allUserBeans.clear();
        List<ClassUserBean.DataBean.ListBean> list = classUserBean.getData().getList();
        allUserBeans.addAll(list);
        classUserAdapter.replaceData(allUserBeans);

    }

    /**
     * Takes results already parsed by the presenter and clears the class highlight. gradeIndex is
     * kept, so a later refUserList re-fetches that grade and replaces the results.
     */
    @Override
    public void searchUser(List<ClassUserBean.DataBean.ListBean> resultList) {
        searchShown = true;
        classIndex = -1;
        classAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new SelectUserMsg("", "", ""));
        allUserBeans.clear();
        allUserBeans.addAll(resultList);
        classUserAdapter.replaceData(allUserBeans);
    }


    /**
     * It does not tell requests apart: any failure it receives sets the whole loadingLayout to
     * Error, not only a failure of the first grade load.
     */
    @Override
    public void onError(String msg) {
        mCustomDialog.dismiss();
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(msg);
    }

    /**
     * Row model for the grade and class lists; onComplete and loadClassList fill only
     * departmentID, departmentName and userCount.
     */
    class ClassUserInfo {
        String departmentID;
        String departmentName;
        String userCount;
        String userID;
        String userName;
        String userBarCode;
        String userRFID;
        boolean hasFace;


        public String getDepartmentName() {
            return departmentName;
        }

        public String getDepartmentID() {
            return departmentID;
        }

        public String getUserCount() {
            return userCount;
        }

        public String getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserBarCode() {
            return userBarCode;
        }

        public String getUserRFID() {
            return userRFID;
        }

        public boolean isHasFace() {
            return hasFace;
        }
    }

    /**
     * Grade rows. The highlight follows gradeIndex but only changes when the list is notified,
     * which is why the click handlers notify after changing it.
     */
    class ClassMainAdapter extends BaseQuickAdapter<ClassUserInfo, BaseViewHolder> {
        public ClassMainAdapter(List<ClassUserInfo> classBeans) {
            super(R.layout.item_class_name, classBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassUserInfo item) {
            TextView tvName = helper.getView(R.id.tv_classname);
            ImageView ivUserState = helper.getView(R.id.iv_user_state);
            // Both arguments are Strings, so MessageFormat inserts them as they are: name "Grade 1
            // " and count "30" render as "Grade 1（30）" with full-width parentheses.
            tvName.setText(MessageFormat.format("{0}（{1}）", item.getDepartmentName().trim(), item.getUserCount()));
            ivUserState.setVisibility(View.GONE);
            if (gradeIndex == helper.getAdapterPosition()) {
                // The selected color depends on SpUtils.getStyle(): style 1 uses textBlue and any
                // other style uses color_f00.
                helper.itemView.setBackgroundColor(getResources().getColor(SpUtils.getStyle() == 1 ? R.color.textBlue : R.color.color_f00));
                tvName.setTextColor(getResources().getColor(R.color.white));
            } else {
                helper.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                tvName.setTextColor(getResources().getColor(R.color.textBlack));
            }
        }
    }

    /**
     * Same layout and format as the grade rows, but highlighted by classIndex and with
     * textBlack_666 for unselected text.
     */
    class ClassAdapter extends BaseQuickAdapter<ClassUserInfo, BaseViewHolder> {
        public ClassAdapter(List<ClassUserInfo> classBeans) {
            super(R.layout.item_class_name, classBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassUserInfo item) {
            TextView tvName = helper.getView(R.id.tv_classname);
            ImageView ivUserState = helper.getView(R.id.iv_user_state);
            tvName.setText(MessageFormat.format("{0}（{1}）", item.getDepartmentName().trim(), item.getUserCount()));
            ivUserState.setVisibility(View.GONE);
            if (classIndex == helper.getAdapterPosition()) {
                helper.itemView.setBackgroundColor(getResources().getColor(SpUtils.getStyle() == 1 ? R.color.textBlue : R.color.color_f00));
                tvName.setTextColor(getResources().getColor(R.color.white));
            } else {
                helper.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                tvName.setTextColor(getResources().getColor(R.color.textBlack_666));
            }
        }
    }

    /**
     * Grid cells with the user name and, when one is present, an English-name line.
     */
    class ClassUserAdapter extends BaseQuickAdapter<ClassUserBean.DataBean.ListBean, BaseViewHolder> {
        public ClassUserAdapter(List<ClassUserBean.DataBean.ListBean> userBeans) {
            super(R.layout.item_class_people, userBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassUserBean.DataBean.ListBean item) {
            TextView textView = helper.getView(R.id.tv_classname);
            TextView textView_en = helper.getView(R.id.tv_classname_en);
            textView.setText(item.getUserName());
            textView_en.setText(item.getUserEnglishName());
            if (TextUtils.isEmpty(item.getUserEnglishName())) {
                textView_en.setVisibility(View.GONE);
            } else {
                textView_en.setVisibility(View.VISIBLE);
            }
            // The highlight test depends on type: -1 checks for a face, any other value checks for
            // an RFID. For example, type 0 with isHaveUserRfid() true gives a filled cell with
            // white text.
            if (type == -1 ? item.isHaveUserFace() : item.isHaveUserRfid()) {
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


    /**
     * With a class selected only its people are fetched again, as the grade's class list would
     * reset the class selection (loadClassList). classIndex must still index classBeans, which
     * only loadClassList and searchUser reset.
     */
    private void refUserList() {
        // Only a grade is picked: re-request its class list, or the main list when it is the 其他
        // row. At the first resume both indexes are -1 and nothing is sent, since initView has
        // already asked for the main list.
        if (gradeIndex != -1 && classIndex == -1) {
            if (gradeIndex == classMainBeans.size() - 1) {
                mPresenter.getMainList();
            } else {
                mPresenter.getClassList(classMainBeans.get(gradeIndex).getDepartmentID());
            }
        }
        // A class is picked: re-request only its people.
        if (classIndex != -1) {
            mPresenter.getClassUserList(classBeans.get(classIndex).getDepartmentID());
        }
    }

    /**
     * Runs after initView and again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refUserList();
    }

    /**
     * Called when a transaction hides or shows this fragment, which onResume does not cover; only
     * showing it triggers a refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refUserList();
        }
    }
}
