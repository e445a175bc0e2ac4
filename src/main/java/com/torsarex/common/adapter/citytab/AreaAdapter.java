/*
 * Binds each AreaBean to a row of the given layout by writing its city name into the tvCity view.
 */
package com.torsarex.common.adapter.citytab;

import android.content.Context;

import com.torsarex.common.R;
import com.torsarex.common.model.city.AreaBean;

import java.util.List;

public class AreaAdapter extends CommonAdapter<AreaBean> {


    public AreaAdapter(Context context, int layoutId, List<AreaBean> datas) {
        // The context, layout and list are handed to CommonAdapter unchanged.
        super(context, layoutId, datas);

    }

    @Override
    public void convert(IndexTabViewHolder holder, AreaBean cityBean) {
        holder.setText(R.id.tvCity, cityBean.getCity());
    }
}
