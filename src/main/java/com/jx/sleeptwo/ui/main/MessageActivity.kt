/*
 * Shows a swipeable list in which each row has a red delete button on its right. Tapping the
 * button removes that row. The activity and its adapter share one mutable list. initView wires the
 * swipe menu and the click handler, initData adds the rows, and each removal is a list change
 * followed by an adapter refresh.
 */
package com.jx.sleeptwo.ui.main

import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager

import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.MessageAdapter
import com.jx.sleeptwo.contract.MessageContract
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

import kotlinx.android.synthetic.main.activity_message.*

import zzw.library.base.BaseMvpActivity
import zzw.library.util.ViewUtil

class MessageActivity :BaseMvpActivity<MessagePresenter>(), MessageContract.MessageView {

    var list = mutableListOf<String>()
    /**
     * The adapter is built on the same list instance, so changes to list appear after a notify
     * call.
     */
    var adapter = MessageAdapter(R.layout.item_message, list)

    override fun initView() {
        // Runs for each row and adds one delete item to the right menu. The item is 70dp wide and
        // 86dp high, converted to pixels through ViewUtil.Dp2px.
        val swipeMenuCreator = SwipeMenuCreator { leftMenu, rightMenu, position ->
            val deleteItem = SwipeMenuItem(this@MessageActivity)
                .setWidth(ViewUtil.Dp2px(this@MessageActivity, 70f))
                .setHeight(ViewUtil.Dp2px(this@MessageActivity, 86f))
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setBackgroundColor(Color.RED)
            rightMenu?.addMenuItem(deleteItem)
        }
        recyc.setSwipeMenuCreator(swipeMenuCreator)
        val onItemMenuClickListener =
            OnItemMenuClickListener { menuBridge, adapterPosition ->
                menuBridge?.closeMenu()
                // The position is used directly as the list index, because the adapter is backed
                // by this list. For example, position 1 removes the second row.
                list.removeAt(adapterPosition)
                adapter.notifyDataSetChanged()
            }
        recyc.setOnItemMenuClickListener(onItemMenuClickListener)
        recyc.adapter = adapter
        recyc.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // Adds three entries, so the list starts with three rows that can be swiped.
        list.add("")
        list.add("")
        list.add("")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }
}
