/*
 * Lists photo albums for either the class album or the campus showcase, chosen by the title passed
 * in at start, with paging and a per-album expand control. initView reads the title, requests page
 * 1 and attaches AlbumAdapter. Each reply lands in getAllPhotoList, which replaces or appends
 * albums, advances pageIndex and rebuilds the flattened fileListBeans. Each album row hosts its
 * own photo grid, whose AlbumPhotoAdapter shows a single row until the album is expanded. Tapping
 * a photo opens the shared popup at that photo's place in fileListBeans.
 */
package com.tormeno.glt.home.ui.activity.classalbum;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ClassAlbumBean;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.pop.PopAlbumPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册 / 校园风采
 */

public class ClassAlbumActivity extends MVPBaseActivity<ClassAlbumContract.View, ClassAlbumPresenter>
        implements ClassAlbumContract.View {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AlbumAdapter mAdapter;
    private PopAlbumPhoto popAlbumPhoto;
    private String title = "";
    /**
     * Page number for the next request. It starts at 1 and rises by one after each reply, so the
     * value 1 also marks the first load.
     */
    private int pageIndex = 1;
    private List<ClassAlbumBean.DataBean.ListBean> mList = new ArrayList<>();
    private List<ClassAlbumBean.DataBean.ListBean.FileListBean> fileListBeans = new ArrayList<>();

    /**
     * 入口函数
     * @param context
     */
    public static void start(Context context,String type) {
        // The type extra serves as both the screen title and the choice of which albums to
        // request.
        Intent intent = new Intent(context, ClassAlbumActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_class_album;
    }

    @Override
    public void initView() {

        title = getIntent().getStringExtra("type");
        tvTitle.setText(title);
        // The Loading status stays until the first reply; getAllPhotoList switches it to Success
        // and onError switches it to Error.
        loadingLayout.setStatus(LoadingLayout.Loading);
        getAllPhoto();
        recyclerView.setAdapter(mAdapter = new AlbumAdapter(mList));
        mAdapter.setEmptyView(R.layout.rcv_empty_page, recyclerView);

        popAlbumPhoto = new PopAlbumPhoto(mContext);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the expand control flips the album's flag and rebinds only that row;
                // convert then reads the flag back into the photo adapter and the arrow.
                mAdapter.getData().get(position).setExpand(!mAdapter.getData().get(position).isExpand());
                mAdapter.notifyItemChanged(position);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fewer than 30 albums in mList means the first page was already short, so paging
                // ends without a request. Otherwise the dialog shows and the page at pageIndex is
                // fetched.
                if (mList.size() < 30) {
                    mAdapter.loadMoreEnd();
                } else {
                    mCustomDialog.show();
                    getAllPhoto();
                }
            }
        }, recyclerView);
    }

    public void getAllPhoto() {
        // The class album sends the stored grade id, while the campus showcase sends an empty id,
        // which the presenter leaves out of the body. Any other title sends no request.
        if (title.equals("班级相册")) {
            mPresenter.getAllPhotoAlbum(SpUtils.getGradeId(), pageIndex);
        } else if (title.equals("校园风采")) {
            mPresenter.getAllPhotoAlbum("", pageIndex);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {
        // An error on any page puts the whole layout into its error state and shows the message as
        // a toast.
        loadingLayout.setStatus(LoadingLayout.Error);

        showToast(errorMsg);
    }

    @Override
    public void getAllPhotoList(List<ClassAlbumBean.DataBean.ListBean> list) {
        // isRefresh is read before the increment. For example, the first reply sees pageIndex 1,
        // replaces the data and leaves pageIndex at 2 for the next load-more; a reply to page 2
        // appends instead.
        boolean isRefresh = pageIndex == 1;
        pageIndex++;
        if (isRefresh) {
            loadingLayout.setStatus(LoadingLayout.Success);

            mAdapter.replaceData(list);
        } else {
            mCustomDialog.dismiss();
            mAdapter.addData(list);
        }
        // 30 is the page size: a full page of 30 keeps load-more open, while a page of 12 marks
        // the end.
        if (list.size() < 30) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // Rebuilt from all loaded albums; the photo popup pages through this flattened list, and
        // tap positions are mapped into it.
        fileListBeans.clear();
        for (ClassAlbumBean.DataBean.ListBean dataBean : mAdapter.getData()) {
            fileListBeans.addAll(dataBean.getFileList());
        }
    }

    class AlbumAdapter extends BaseQuickAdapter<ClassAlbumBean.DataBean.ListBean, BaseViewHolder> {
        public AlbumAdapter(List<ClassAlbumBean.DataBean.ListBean> data) {
            super(R.layout.item_class_album, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassAlbumBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_album_name, item.getTitle());
            RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
            // The cast expects the item layout's inner list to use a GridLayoutManager. The span
            // is set on every bind, so rotation switches the grid between 4 and 8 columns.
            GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
            manager.setSpanCount(isPortrait() ? 4 : 8);
            // A new photo adapter is made on each bind, and it gets the album's expand flag before
            // its data, so getItemCount limits the grid from the first layout.
            AlbumPhotoAdapter photoAdapter = new AlbumPhotoAdapter();
            photoAdapter.setEmptyView(R.layout.rcv_empty_photo, mRecyclerView);
            mRecyclerView.setAdapter(photoAdapter);
            photoAdapter.setExpand(item.isExpand());
            photoAdapter.setNewData(item.getFileList());
            photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position of the tapped photo within all loaded photos
                    int photoIndex = 0;
                    for (int i = 0; i < fileListBeans.size(); i++) {
                        // Finds the tapped photo by ID in the flattened list. If no ID matches,
                        // photoIndex stays 0 and the popup opens at the first photo.
                        if (item.getFileList().get(position).getID() == fileListBeans.get(i).getID()) {
                            photoIndex = i;
                            break;
                        }
                    }

                    popAlbumPhoto.show(getWindow().getDecorView(), photoIndex, fileListBeans);
                }
            });

            // The expand control shows only when the photos exceed one row. For example, in
            // portrait 6 photos exceed 4, so the control shows and the collapsed grid draws 4;
            // with 4 photos the control is hidden.
            helper.setVisible(R.id.ll_expand, item.getFileList().size() > (!isPortrait() ? 8 : 4))
                    .setText(R.id.tv_expand, item.isExpand() ? "收起" : "展开")
                    .addOnClickListener(R.id.ll_expand)
                    .getView(R.id.iv_expand)
                    .setRotation(item.isExpand() ? 180 : 0);
        }
    }

    class AlbumPhotoAdapter extends BaseQuickAdapter<ClassAlbumBean.DataBean.ListBean.FileListBean, BaseViewHolder> {
        public boolean isExpand = false;

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public AlbumPhotoAdapter() {
            super(R.layout.item_album_photo);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassAlbumBean.DataBean.ListBean.FileListBean item) {
            Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_photo));
        }

        @Override
        public int getItemCount() {
            // collapsed albums show only one row of photos
            int count = isPortrait() ? 4 : 8;
            // Expanded albums, and albums with no more photos than one row holds, show every
            // photo.
            if (isExpand || getData().size() <= count)
                return super.getItemCount();
            return count;
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed first if it is showing, so it does not outlive the activity's
        // window.
        if (popAlbumPhoto.isShow())
            popAlbumPhoto.dismiss();
        super.onDestroy();
    }
}
