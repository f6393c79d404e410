/*
 * Shows the saved map locations as a list and returns the tapped one to the caller. initView sets
 * up the title bar and builds the adapter, then keeps it in the adapter field so that showResult
 * can fill it later. loadData fetches the list by device id, plus the user id when logged in, and
 * passes the result to showResult. A long press opens a confirm dialog that calls doDelete, and a
 * successful delete calls loadData again to reload the whole list. Each request adds its
 * Disposable to disposableList and shows a loading indicator, which both of its callbacks hide.
 */
package com.zw.album.views.map.moc.collect

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.normedex.network.base.ApiHelper
import com.normedex.network.beans.BaseResponse
import com.normedex.network.errorhandler.ResponseThrowable
import com.normedex.network.observer.BaseObserver
import com.zw.album.R
import com.zw.album.api.AlbumNetWorkApi
import com.zw.album.app.ZWApplication
import com.zw.album.app.provider.UserProvider
import com.zw.album.base.BaseZWActivity
import com.zw.album.bean.CollectBean
import com.zw.album.common.itemdecor.ListDividerDecoration
import com.zw.album.databinding.CollectListActivityBinding
import com.zw.album.utils.CollectionUtils
import com.zw.album.utils.TipUtils
import com.zw.album.widgets.CustomTitleBarView

import io.reactivex.disposables.Disposable

class CollectListActivity : BaseZWActivity<CollectListActivityBinding>() {

    /**
     * Assigned in initView and used by showResult, so initView must run before any list data
     * arrives.
     */
    lateinit var adapter: CollectListAdapter

    override fun getViewBinding(): CollectListActivityBinding {
        return CollectListActivityBinding.inflate(inflater)
    }

    override fun initView() {
        findViewById<CustomTitleBarView>(R.id.title_bar).apply {
            setTitle("收藏列表")
            showDividerLine()
            setOnBackClickListener(onBackClickListener)
        }
        findViewById<RecyclerView>(R.id.recycler_collect).apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(ListDividerDecoration(activity))
            // The outer assignment sets the RecyclerView's adapter, and the inner one keeps the
            // same instance in the activity's field. Both callbacks are set here, before any
            // holders exist, because holders copy them when they are created.
            adapter = CollectListAdapter().apply {
                this@CollectListActivity.adapter = this
                // A tap ends the activity with RESULT_OK and the item's lat and lng. Zoom falls
                // back to "14" when the bean has none.
                clickItemFun = { bean ->
                    val data = Intent()
                    data.putExtra("lat", bean.lat)
                    data.putExtra("lng", bean.lng)
                    data.putExtra("zoom", bean.zoom ?: "14")
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
                longClickItemFun = { bean ->
                    showDelDialog(bean)
                }
            }
        }
    }

    /**
     * The request is sent first and the loading indicator is shown afterwards. onSuccess and
     * onFailure both call hideLoading.
     */
    override fun loadData() {
        ApiHelper.request(
            AlbumNetWorkApi.getMockService()
                .getCollectList(
                    StatService.getTestDeviceId(ZWApplication.getInstance()),
                    if (UserProvider.getInst().isLogin) UserProvider.getInst().getUserId() else ""
                ),
            object : BaseObserver<BaseResponse<List<CollectBean>>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposableList.add(d)
                }

                override fun onSuccess(res: BaseResponse<List<CollectBean>>) {
                    hideLoading()
                    // res.data may be null, and showResult treats null the same as an empty list.
                    showResult(res.data)
                }

                override fun onFailure(exception: ResponseThrowable) {
                    hideLoading()
                }
            })
        showLoading("正在加载")
    }

    private fun showResult(beanList: List<CollectBean>?) {
        // An empty or null list shows the tv_none text and hides both the delete tip and the
        // RecyclerView.
        if (CollectionUtils.isEmpty(beanList)) {
            findViewById<TextView>(R.id.tv_none).isVisible = true
            findViewById<TextView>(R.id.tv_del_tip).isVisible = false
            findViewById<RecyclerView>(R.id.recycler_collect).isVisible = false
        } else {
            findViewById<TextView>(R.id.tv_del_tip).isVisible = true
            // The non-null assertion depends on CollectionUtils.isEmpty having returned false for
            // this list.
            adapter.setData(beanList!!)
        }
    }

    /**
     * "取消" only dismisses the dialog. "删除" is styled as a negative action; it starts the delete
     * and then dismisses the dialog.
     */
    private fun showDelDialog(bean: CollectBean) {
        val builder = QMUIDialog.MessageDialogBuilder(activity)
            .setTitle("提示")
            .setMessage("确定要删除“${bean.collectName}”吗？")
            .setSkinManager(QMUISkinManager.defaultInstance(activity))
            .addAction("取消") { dialog, _ -> dialog.dismiss() }
            .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
                doDelete(bean)
                dialog.dismiss()
            }
        builder.create().show()
    }

    /**
     * The bean's id is sent as a string. On success the server's message is shown and the full
     * list is fetched again. On failure the exception text is shown.
     */
    private fun doDelete(bean: CollectBean) {
        ApiHelper.request(
            AlbumNetWorkApi.getMockService()
                .deleteCollect(bean.id.toString()),
            object : BaseObserver<BaseResponse<Boolean>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposableList.add(d)
                }

                override fun onSuccess(response: BaseResponse<Boolean>) {
                    hideLoading()
                    TipUtils.showSuccess(activity, response.message)
                    loadData() // 刷新列表
                }

                override fun onFailure(e: ResponseThrowable) {
                    hideLoading()
                    TipUtils.showFail(activity, e.toString())
                }

            })
        showLoading("正在删除")
    }

    /**
     * Ignores every touch parameter and returns 0 for all gestures.
     */
    override fun getDragDirection(
        swipeBackLayout: SwipeBackLayout,
        viewMoveAction: SwipeBackLayout.ViewMoveAction,
        downX: Float,
        downY: Float,
        dx: Float,
        dy: Float,
        slopTouch: Float
    ): Int {
        return 0
    }

}
