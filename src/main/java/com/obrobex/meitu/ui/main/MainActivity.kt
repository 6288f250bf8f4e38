/*
 * Hosts the home, works and mine fragments in a CustomViewPager that a BottomTab drives. The pager
 * moves only when a tab is selected. initView builds the fragment list before the adapter that
 * reads it. The tab listener lets positions 1 and 2 through only for a logged-in user. Otherwise
 * it opens LoginActivity and puts the tab back at 0. Bus events can also move the tab:
 * registSuccess clears the session and goes to login, and selectChange returns to the home tab.
 */
package com.obrobex.meitu.ui.main

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.obrobex.meitu.R
import com.obrobex.meitu.app.AppConstants
import com.obrobex.meitu.app.UserSession
import com.obrobex.meitu.ui.home.HomeFragment
import com.obrobex.meitu.ui.login.LoginActivity
import com.obrobex.meitu.ui.mine.MineFragment
import com.obrobex.meitu.ui.works.WorksFragment
import com.obrobex.meitu.view.BottomTab
import com.xilada.xldutils.activitys.BaseActivity
import com.xilada.xldutils.bean.EventMessage
import com.xilada.xldutils.view.CustomViewPager

class MainActivity : BaseActivity() {
    private var mainTab: BottomTab? = null
    private var mFragments: ArrayList<Fragment>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        com.gyf.barlibrary.ImmersionBar.with(this@MainActivity).init()
        isMainActivity = true
        initView()
    }

    override fun onEventMessage(em: EventMessage) {
        if (em.what == AppConstants.instance.registSuccess) {
            reLogin()
        } else if (em.what == AppConstants.instance.selectChange) {
            mainTab!!.setPosition(0)
        }
    }

    private fun reLogin() {
        UserSession.instance.clear()
        mainTab!!.setPosition(0)
        goActivity(LoginActivity::class.java)
    }

    /**
     * Usable only after onCreate, since mainTab is null until initView. Valid positions are 0 to
     * 2.
     */
    fun setPosition(position: Int) {
        mainTab!!.setPosition(position)
    }

    private fun initView() {
        mainTab = findViewById(R.id.mainTab)
        val viewPager = findViewById<CustomViewPager>(R.id.viewPager)
        mFragments = ArrayList()
        mFragments!!.add(HomeFragment.newInstance())
        mFragments!!.add(WorksFragment.newInstance())
        mFragments!!.add(MineFragment.newInstance())
        // With three pages, a limit of 3 keeps every created fragment alive, so switching tabs
        // does not rebuild them.
        viewPager.offscreenPageLimit = 3
        viewPager.setScroll(false)
        // mFragments must be filled before this line, because getItem and getCount read it without
        // a null check.
        viewPager.adapter = FragmentsAdapter(supportFragmentManager)
        // Tabs other than home require a logged-in user
        mainTab!!.setOnSelectedListener(object : BottomTab.OnSelectedListener {
            override fun onSelected(position: Int) {
                when (position) {
                    0 -> viewPager.currentItem = 0
                    1 -> if (UserSession.instance.isLogin()) {
                        viewPager.currentItem = 1
                    } else {
                        // This branch does not change the pager's current item; it only sets
                        // mainTab back to position 0.
                        goActivity(LoginActivity::class.java)
                        mainTab!!.setPosition(0)
                    }
                    2 -> if (UserSession.instance.isLogin()) {
                        viewPager.currentItem = 2
                    } else {
                        mainTab!!.setPosition(0)
                        goActivity(LoginActivity::class.java)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * getItem returns the prebuilt instance at that index rather than creating a new fragment.
     */
    private inner class FragmentsAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments!![position]
        }

        override fun getCount(): Int {
            return mFragments!!.size
        }
    }
}
