/*
 * A FragmentPagerAdapter built from fragments registered as TabListener. Each entry must also be a
 * Fragment, since getItem casts it. The page the pager marks as primary is exposed through
 * currentFragment. Titles are optional, and getPageTitle returns null while none have been added.
 */
package com.velrator.liuliang.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.velrator.liuliang.ui.fragment.TabListener

class TabFragmentAdapter internal constructor(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    private val fragments = ArrayList<TabListener>()
    private val titles = ArrayList<String>()

    var currentFragment: TabListener? = null
        private set

    override fun getItem(position: Int): Fragment {
        return getFragment(position) as Fragment
    }

    /**
     * Titles are looked up by the same index as fragments, so either every fragment is added with
     * a title or none is.
     */
    fun addFragment(fragment: TabListener) {
        fragments.add(fragment)
    }

    fun addFragment(fragment: TabListener, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun getFragment(position: Int): TabListener {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (currentFragment !== `object`) {
            // The object is whatever instantiateItem returned for this position, and the pager
            // calls this method again whenever the selected page changes.
            currentFragment = `object` as TabListener
        }
        super.setPrimaryItem(container, position, `object`)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (titles.isEmpty()) null else titles[position]
    }
}
