/*
 * Callback for a click or long click on one item, given its parent, view, entity and position.
 */
package com.torsarex.common.adapter.citytab;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T entity, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T entity, int position);


}
