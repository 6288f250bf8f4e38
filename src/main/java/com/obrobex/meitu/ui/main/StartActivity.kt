package com.obrobex.meitu.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.obrobex.meitu.R
import com.xinlan.imageeditlibrary.BaseActivity

class StartActivity : BaseActivity() {

    /**
     * Any message opens the splash screen and closes this one. The message's "what" value is
     * ignored.
     */
    private val handler = object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            startActivity(Intent(this@StartActivity,SplashActivity::class.java))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        com.gyf.barlibrary.ImmersionBar.with(this@StartActivity).fullScreen(true).init()
    }

    override fun onResume() {
        super.onResume()
        // Move on to the splash screen after one second
        handler.sendEmptyMessageDelayed(0,1000)
    }

    override fun onPause() {
        // A screen left before then opens nothing; onResume waits the second again.
        handler.removeMessages(0)
        super.onPause()
    }
}
