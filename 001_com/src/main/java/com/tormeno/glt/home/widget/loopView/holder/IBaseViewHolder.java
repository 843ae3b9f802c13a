/*
 * Contract for a carousel item holder: create a holder for a view type, then bind an entity to it.
 */
package com.tormeno.glt.home.widget.loopView.holder;

import android.view.ViewGroup;

/**
 * 自定义的轮播图接口
 */
public interface IBaseViewHolder<T, VH> {
    VH onCreateHolder(ViewGroup parent, int viewType);
    void onBindView(VH viewHolder, T entity, int viewType, int position, int pagerPosition);
}
