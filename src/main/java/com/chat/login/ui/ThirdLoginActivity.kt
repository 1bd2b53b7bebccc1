/*
 * Signs the user in through an outside provider: a button fetches an auth code, opens a web page
 * for it, then polls the server each second until it reports success or rejection. The timer built
 * in initListener drives the polling, and authCode is set just before it starts. A long press on
 * the title opens the regular login screen. An optional row replaces the stored API host.
 */
package com.chat.login.ui

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import apkmanager.stringen.v1.StringDecoder
import binding.ActivityThirdLoginBinding
import app.chat.ui.ActionItem
import com.chat.uikit.R
import app.util.DialogManager
import com.chat.base.act.WKWebViewActivity
import com.chat.base.base.WKBaseActivity
import com.chat.base.common.AppConfigModel
import com.chat.base.config.AccountManager
import com.chat.base.config.ApiConfig
import com.chat.base.config.WKSharedPreferencesUtil
import bus.EventBus
import model.ThirdLoginModel
import java.util.Locale

//第三方登录页面
class ThirdLoginActivity : WKBaseActivity<ActivityThirdLoginBinding>() {
    /**
     * Ticks every second for ten minutes (600000 / 1000, about 600 polls). It is cancelled on a
     * 200 or 400 answer or in onDestroy; any other status waits for the next tick.
     */
    private lateinit var countDownTimer: CountDownTimer
    private lateinit var authCode: String

    // 获取授权码后打开认证页面
    private fun startLogin(type: String) {
        loadingPopup.show()
        loadingPopup.setMessage(getString(R.string.login_loading))
        ThirdLoginModel.getInstance().getAuthCode { code, msg, json ->
            loadingPopup.dismiss()
            // A 200 answer with an empty payload only hides the loading popup; nothing opens and
            // no message shows.
            if (code == 200) {
                if (!TextUtils.isEmpty(json)) {
                    openAuthPage(type, json)
                }
            } else showToast(msg)
        }
    }
    // 轮询认证接口
    private fun pollLoginStatus( ) {
        val model = ThirdLoginModel.getInstance()
        model.checkLoginStatus(authCode) { code, msg ->
            if (code == 200) {
                countDownTimer.cancel()
                // UI work is wrapped in runOnUiThread, so it runs on the main thread whatever
                // thread delivers this callback.
                runOnUiThread {
                    // After 200 ms, every ActionItem that has a click listener is invoked, then
                    // the screen closes; finish runs even for a null or empty list.
                    Handler(Looper.myLooper()!!).postDelayed({
                        val list =
                            EventBus.getInstance().queryAll(StringDecoder.decode(""), null) as List<ActionItem>?

                        if (list != null && list.isNotEmpty()) {
                             for (itemModel in list) {
                                    if (itemModel.clickListener != null) {
                                        itemModel.clickListener!!.onClick()
                                    }
                                }
                        }
                        finish()
                    }, 200)
                }

            } else if (code == 400) {
                countDownTimer.cancel()
                runOnUiThread {
                    showToast(msg)
                }
            }
        }
    }

    private fun openAuthPage(type: String, authCode: String) {
        this.authCode = authCode
        val intent = Intent(this, WKWebViewActivity::class.java)
        // The URL joins the API base URL, fixed path segments, the login type and the code, in
        // that order.
        val url =
            ApiConfig.baseUrl + StringDecoder.decode("") + type + StringDecoder.decode("") + authCode
        intent.putExtra(StringDecoder.decode(""), url)
        startActivity(intent)
        countDownTimer.start()
    }

    override fun getViewBinding(): ActivityThirdLoginBinding {
        return ActivityThirdLoginBinding.inflate(layoutInflater)
    }

    override fun initData() {
        super.initData()
        AppConfigModel.getInstance().getAppConfig { code, msg, response ->
            if (response != null) {
                // The row appears only when the flag equals 1, but the click handler below accepts
                // any non-zero flag from the cached config.
                if (response.can_modify_api_url == 1) {
                    wkVBinding.apiUrlView.visibility = View.VISIBLE
                }
            }
        }
    }
    override fun initListener() {
        wkVBinding.titleTv.setOnLongClickListener {
            startActivity(Intent(this, WKLoginActivity::class.java))
            true
        }
        wkVBinding.primaryLoginBtn.setOnClickListener {
            // Both buttons share one flow and differ only in the login type string.
            startLogin(StringDecoder.decode(""))
        }
        wkVBinding.secondaryLoginBtn.setOnClickListener {
            startLogin(StringDecoder.decode(""))
        }
        wkVBinding.apiUrlView.setOnClickListener {
            val response = AccountManager.getInstance().getAppConfig()
            if (response != null) {
                if (response.can_modify_api_url != 0) {
                    val apiHost =
                        WKSharedPreferencesUtil.getInstance().getString(StringDecoder.decode(""))
                    DialogManager.getInstance().showInputDialog(this, getString(R.string.api_url_dialog_title),
                        getString(R.string.api_url_dialog_hint), apiHost,
                        getString(R.string.api_url_dialog_confirm), 100
                    ) { content ->
                        var content = content
                        // Empty input is ignored. Other input gets the fixed prefix unless it
                        // already starts with it (checked in lowercase), then is saved and
                        // broadcast.
                        if (!TextUtils.isEmpty(content)) {
                            if (!content.lowercase(Locale.getDefault())
                                    .startsWith(StringDecoder.decode(""))
                            ) {
                                val newContent = StringDecoder.decode("") + content
                                content = newContent
                            }
                            WKSharedPreferencesUtil.getInstance()
                                .putString(StringDecoder.decode(""), content)
                            EventBus.getInstance().post(StringDecoder.decode(""), content)
                        }
                    }
                }
            }
        }

        // Created here, so openAuthPage and onDestroy need initListener to have run. onFinish is
        // empty, so after ten minutes the screen just stops polling.
        countDownTimer = object : CountDownTimer(600000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                pollLoginStatus()
            }

            override fun onFinish() {}
        }
    }


    override fun initView() {
        wkVBinding.titleTv.text = String.format(getString(R.string.login_title_format), getString(R.string.login_title_name))

    }

    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

}
