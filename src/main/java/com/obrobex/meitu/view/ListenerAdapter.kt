/*
 * Adapts TwinklingRefreshLayout callbacks to a RefreshLayout.RefreshListener, running the base
 * behaviour first and then calling the listener without the layout argument.
 */
package com.obrobex.meitu.view

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

class ListenerAdapter(private val refreshListener: RefreshLayout.RefreshListener) : RefreshListenerAdapter() {

    override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
        super.onRefresh(refreshLayout)
        refreshListener.onRefresh()
    }

    override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
        super.onLoadMore(refreshLayout)
        refreshListener.onLoadMore()
    }

}
