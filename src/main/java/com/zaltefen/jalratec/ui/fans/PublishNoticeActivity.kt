/*
 * Lets the user write a notice and send it to fans through FansViewModel.noticeToFans, aimed by
 * the routed isAllSelect flag and userIds list. Both the confirm button and the keyboard Go action
 * submit the text. A text watcher enables the button only while the trimmed text is non-empty. The
 * result comes back through the noticeToFans live data of the view model's user service: the
 * observer shows a toast, calls the delivered callback with its token and closes the screen.
 */
package com.zaltefen.jalratec.ui.fans

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.base.framework.ui.page.BaseActivity
import app.fans.FansViewModel
import com.obrorio.android.core.util.KeyboardUtils
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.widget.NumLimitEditText

@Route(path = "/app/PublishNoticeActivity")
class PublishNoticeActivity : BaseActivity() {

    @JvmField
    @Autowired
    var isAllSelect = false


    @JvmField
    @Autowired
    var userIds: List<String>? = null


    private val mViewModel by viewModels<FansViewModel>()

    override fun getToolbarTitle(): String {
        return getString(R.string.publish_notice_txt)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_notice)

        // A button click sends the untrimmed text without showing the progress dialog, unlike the
        // Go action path below.
        findViewById<TextView>(R.id.okBtn).setOnClickListener {
            mViewModel.noticeToFans(
                findViewById<NumLimitEditText>(R.id.memo_et).text.toString(),
                isAllSelect,
                userIds
            )
        }

        findViewById<NumLimitEditText>(R.id.memo_et).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as empty. For example, "  " trims to "" and
                // disables the button.
                findViewById<TextView>(R.id.okBtn).isEnabled = !s?.trim().isNullOrEmpty()
            }
        })

        // Submitting from the keyboard's "Go" action
        findViewById<NumLimitEditText>(R.id.memo_et).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                KeyboardUtils.hideKeyboard(this, findViewById<NumLimitEditText>(R.id.memo_et))
                when {
                    !findViewById<NumLimitEditText>(R.id.memo_et).text?.trim().isNullOrEmpty() -> {
                        showProgressDialog(
                            "发布中"
                        )
                        mViewModel.noticeToFans(
                            findViewById<NumLimitEditText>(R.id.memo_et).text.toString(),
                            isAllSelect,
                            userIds
                        )
                    }
                    else -> showToast("请输入通知内容")
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after this listener.
            false
        }

        // On success, show a toast, acknowledge the result, then close the screen.
        mViewModel.mUserService.getLiveData().noticeToFans.observe(this, {
            showToast("通知成功~")
            it.callback.handle(it.token)
            finish()
        })

        bindViewModel(this, mViewModel)
    }

}
