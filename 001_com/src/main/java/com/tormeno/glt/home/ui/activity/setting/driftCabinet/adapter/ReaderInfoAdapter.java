/*
 * Binds each reader record into an item_reader row, named by its one-based place in the data list
 * and showing its connection address.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.database.ReaderBean;

/**
 * @des 读写器信息  Adapter
 */
public class ReaderInfoAdapter extends BaseQuickAdapter<ReaderBean, BaseViewHolder> {
    public ReaderInfoAdapter() {
        super(R.layout.item_reader);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReaderBean readerInfo) {
        // Connect type 0 shows the serial path; any other type shows ip and port joined by a
        // colon. mData.indexOf finds the first equal item, which sets the number.
        helper.setText(R.id.tv_name,"读写器"+(mData.indexOf(readerInfo)+1))
                .setText(R.id.tv_ip, readerInfo.getConnectType()==0?readerInfo.getSerial():readerInfo.getIp()+":"+readerInfo.getPort());
    }

}
