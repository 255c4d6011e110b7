/*
 * Handles each result of the automatic source-change flow for an AutoChangeHelper. Status 1 takes
 * the restart path: with payload "emptyData" it collects the searchable, checked sources (home
 * source first, current source left out) and starts a background ChangeSourceTask and its dialog.
 * Any other payload shows a toast and opens the fast-search screen instead. Every other status
 * carries a ChangeResData, whose type picks which RefreshEvent is posted on EventBus. The untyped
 * invoke from Function1 casts its argument to StepResult and forwards it.
 */
package com.lorretec

import android.content.Intent
import com.github.tvbox.osc.bean.SourceBean
import com.github.tvbox.osc.ui.activity.DetailActivity
import com.github.tvbox.osc.ui.activity.FastSearchActivity
import com.github.tvbox.osc.base.App
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus

/**
 * Extends Lambda with arity 1 so it can be passed wherever a one-argument Kotlin function is
 * expected.
 */
class AutoChangeResultHandler(private val owner: AutoChangeHelper) : Lambda<Any?>(1), Function1<Any?, Any?> {

    fun invoke(it: StepResult) {
        if (it.status == 1) {
            if (it.payload == "emptyData") {
                val name = App.getInstance().siteInfo?.name
                val sourceKey = App.getInstance().siteInfo?.sourceKey
                val changeSourceBeanList = ArrayList<SourceBean>()
                val siteBeanList = SourceConfig.get().sourceBeanList
                changeSourceBeanList.addAll(siteBeanList)

                val homeSourceBean = SourceConfig.get().homeSourceBean
                // Removing and then inserting at index 0 moves the home source to the front
                // without duplicating it, and arr follows this order.
                changeSourceBeanList.remove(homeSourceBean)
                changeSourceBeanList.add(0, homeSourceBean)

                val sourceBean = SourceConfig.get().getSource(sourceKey)
                // The source currently in use is taken out, so the new search does not try it
                // again.
                changeSourceBeanList.remove(sourceBean)

                val arr = ArrayList<String>()
                val selectedSources = AppUtils.getCheckedSourcesMap()
                changeSourceBeanList.forEach { bean ->
                    if (bean.isSearchable && selectedSources.containsKey(bean.key)) arr.add(bean.key)
                }
                val task = ChangeSourceTask(arr, owner, name)
                // The task is stored on owner before it is submitted, so the helper can reach the
                // running task.
                owner.changeSourceRunnable = task
                TaskExecutors.execute(TaskExecutors.getPool(3), task)
                try {
                    val dialogHolder = owner.changeSourceDialog
                    val dialog = dialogHolder.dialog
                    // The dialog is shown only when it is not already visible, and its cancelled
                    // flag is cleared first.
                    if (!(dialog != null && dialog.isShowing)) {
                        dialogHolder.cancelled = false
                        dialogHolder.dialog?.show()
                    }
                } catch (e: Exception) {
                    // the dialog could not be shown; the search still runs
                }
                owner.startChangeResult = true
            } else {
                rsShowPlaybackFailed()
                val name = App.getInstance().siteInfo?.name
                val intent = Intent(
                    App.getInstance(),
                    FastSearchActivity::class.java
                )
                intent.putExtra("title", name)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                MiscUtils.startActivity(intent)
                // A detail screen on top is finished so that the search screen replaces it.
                if (MiscUtils.getTopActivity() is DetailActivity) {
                    MiscUtils.getTopActivity().finish()
                }
                owner.changeSourceRealIndex.clear()
            }
            return
        }
        val nextStep = it.payload as ChangeResData
        // Each step that does not take the restart path removes one entry from the queued indices.
        owner.changeSourceRealIndex.poll()
        AppUtils2.showToast(App.getInstance(), it.message)
        when (nextStep.type) {
            ChangeResData.PARSE_TYPE -> {
                EventBus
                    .getDefault()
                    .post(RefreshEvent(21, nextStep.data))
            }

            ChangeResData.FLAG_TYPE -> {
                // makes sure the lazily created switcher exists
                owner.flagSwitcher
                EventBus
                    .getDefault()
                    .post(RefreshEvent(22, nextStep.data))
            }

            ChangeResData.SITE_TYPE -> {
                val dialog = owner.changeSourceDialog.dialog
                if (dialog != null && dialog.isShowing) {
                    owner.changeSourceDialog.dismiss()
                }
                EventBus
                    .getDefault()
                    .post(RefreshEvent(23, nextStep.data))
                // A site change resets the flag switcher position and the index counter to 0 for
                // the new site.
                owner.flagSwitcher.position = 0
                owner.indexCounter.index = 0
            }
        }
    }

    private fun rsShowPlaybackFailed() {
        AppUtils2.showToast(App.getInstance(), "视频播放失败,重新为你发起聚搜")
    }

    /**
     * An argument that is not a StepResult throws ClassCastException; the result is always Unit.
     */
    override fun invoke(o: Any?): Any? {
        invoke(o as StepResult)
        return Unit
    }
}
