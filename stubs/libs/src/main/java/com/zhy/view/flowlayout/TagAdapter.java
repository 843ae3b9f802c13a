// Stand-in for FlowLayout (com.zhy.view.flowlayout): gives TagFlowLayout a view per item and the tags to select.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    final Set<Integer> mCheckedPosList = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects exactly these tags. */
    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) set.add(pos);
        setSelectedList(set);
    }

    /** Selects exactly these tags. */
    public void setSelectedList(Set<Integer> set) {
        Set<Integer> copy = new HashSet<>(set);
        mCheckedPosList.clear();
        mCheckedPosList.addAll(copy);
        if (mLayout != null) mLayout.applySelection(mCheckedPosList);
    }
}
