/*
 * Hosts three tabs (home, product and mine) as fragments in a view pager driven by a bottom
 * navigation bar. Tapping a bar item moves the pager without animation and records the index in
 * currentTab. selectTab lets other code switch both the bar and the pager at once. Leaving by back
 * needs a second press within two seconds.
 */
package com.velrator.liuliang.ui.activity

import android.os.Bundle
import com.velrator.customview.bottomview.BottomNavigationItem
import com.velrator.customview.bottomview.BottomNavigationView
import com.velrator.liuliang.ui.adapter.TabFragmentAdapter
import com.velrator.liuliang.ui.fragment.HomeTabListener
import com.velrator.liuliang.ui.fragment.MineTabListener
import com.velrator.liuliang.ui.fragment.ProductTabListener
import com.zjzjtech.zhjf.R
import kotlinx.android.synthetic.main.activity_main.*
import org.pridalio.showToast as toast

class MainActivity : BaseActivity() {

    private var pagerAdapter: TabFragmentAdapter? = null
    /**
     * Updated only from bar taps; selectTab does not change it.
     */
    private var currentTab: Int = 0
    private var lastBackPressTime:Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        vBottomView.setTitleState(BottomNavigationView.TitleState.ALWAYS_SHOW)

        val homeBt = BottomNavigationItem(R.string.bottomview_main_home, R.drawable.common_btn_ico_home, R.drawable.common_btn_ico_home_press)
        val productBt = BottomNavigationItem(R.string.bottomview_main_product, R.drawable.common_btn_ico_production, R.drawable.common_btn_ico_production_press)
        val mineBt = BottomNavigationItem(R.string.bottomview_main_mine, R.drawable.common_btn_ico_my, R.drawable.common_btn_ico_my_press)

        vBottomView.addItem(homeBt)
        vBottomView.addItem(productBt)
        vBottomView.addItem(mineBt)

        vBottomView.setItemForMenu(false)

        pagerAdapter = TabFragmentAdapter(supportFragmentManager)
        pagerAdapter?.addFragment(HomeTabListener(this))
        pagerAdapter?.addFragment(ProductTabListener())
        pagerAdapter?.addFragment(MineTabListener())
        // A limit of 3 keeps all three pages attached once they are created.
        vBottomVp.offscreenPageLimit = 3
        vBottomVp.adapter = pagerAdapter

        vBottomView.setOnTabSelectedListener(object : BottomNavigationView.OnTabSelectedListener {
            override fun onTabSelected(position: Int, isReselected: Boolean): Boolean {
                // Reselecting the active item is consumed without moving the pager.
                if (isReselected)
                    return true
                if (currentTab != position) {
                    vBottomVp.setCurrentItem(position, false)
                    currentTab = position
                }
                return true
            }
        })
    }

    fun selectTab(position: Int) {
        vBottomView.setCurrentItem(position)
        vBottomVp.setCurrentItem(position)
    }

    override fun onBackPressed() {
        // 退出程序
        val delayMillis = System.currentTimeMillis() - lastBackPressTime
        // lastBackPressTime starts at 0, so the first press only shows the tip. Presses at 10,000
        // and 11,500 ms differ by 1,500, so the second one exits. A gap of 2,500 shows the tip
        // again and resets the time.
        if (delayMillis > 2000) {
            toast(R.string.com_exit_tip)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }
}
