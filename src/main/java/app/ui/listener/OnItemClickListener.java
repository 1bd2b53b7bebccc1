/*
 * Defines a callback for a tapped row in a BaseQuickAdapter list, given the adapter, the tapped
 * view and its position.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {

    void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position);
}
