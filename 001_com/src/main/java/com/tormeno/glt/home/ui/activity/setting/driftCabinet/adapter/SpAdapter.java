/*
 * Supplies an AdapterView with one built-in dropdown text row per string in an array. setDatas
 * replaces the whole array and notifies observers so the view redraws. getCount, getItem and
 * getView all index that same array, so valid positions run from 0 to its length minus one.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * @des 下拉框 Adapter: one text row per entry of the array given to setDatas.
 */
public class SpAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts as an empty array, so getCount returns 0 rather than failing on null before setDatas
     * is first called.
     */
    private String[] datas = new String[0];

    public SpAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's array itself rather than a copy, and needs it non-null: a null array
     * makes getCount throw on the next layout pass.
     */
    public void setDatas(String[] datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different entry after setDatas swaps the
        // array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled one. The cast below relies on
        // simple_spinner_dropdown_item having a TextView as its root.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(datas[position]);
        return convertView;
    }
}
