/*
 * Supplies pager pages: the page count, each page's fragment and each tab title are all read by
 * position from the two lists given at construction.
 */
package jaldalix.optional.videoeditor

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class TabFragmentAdapter : FragmentPagerAdapter {
    private var fragments: List<Fragment?>?
    private val tabNames: List<String?>

    constructor(fragments: List<Fragment?>?, fm: FragmentManager?, tabNames: List<String?>) : super(fm) {
        this.fragments = fragments
        this.tabNames = tabNames
    }
    /**
     * A null fragment list gives zero pages, so getItem's null branch is not reached through the
     * normal count.
     */
    override fun getCount(): Int {
        return if (fragments != null) fragments!!.size else 0
    }
    override fun getItem(position: Int): Fragment? {
        return if (fragments != null) fragments!![position] else null
    }
    /**
     * tabNames needs an entry at every position below getCount, or this index throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return tabNames[position]
    }
}
