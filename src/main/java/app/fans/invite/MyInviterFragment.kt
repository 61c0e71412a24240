/*
 * Supplies item_my_inviter_layout as this fragment's layout; the view-creation hook does nothing
 * and teardown only defers to the base class.
 */
package app.fans.invite

import androidx.fragment.app.viewModels
import app.ui.fragment.BaseFragment
import com.zaltefen.jalratec.R
import app.fans.FansViewModel

class MyInviterFragment : BaseFragment() {
    /**
     * Fragment-scoped FansViewModel, created lazily on first access.
     */
    private val mViewModel: FansViewModel by viewModels()

    ///
    /// 界面初始化
    ///
    override fun onCreateView() {
    }

    ///
    /// 资源布局
    ///
    override fun getLayoutId(): Int {
        return R.layout.item_my_inviter_layout
    }

    ///
    /// 页面销毁
    ///
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
