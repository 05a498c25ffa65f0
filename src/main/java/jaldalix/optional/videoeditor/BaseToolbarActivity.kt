/*
 * Base activity for plugin screens that inflates the layout a subclass supplies, looks up an
 * optional toolbar and clears its background and title, then lets content draw under a transparent
 * status bar. Subclasses override getLayoutId, and findCachedView memoizes findViewById results in
 * a lazily created map that clearViewCache empties.
 */
package jaldalix.optional.videoeditor

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.volcengine.zeus.activity.GeneratePluginAppCompatActivity
import com.volcengine.zeus.transform.ZeusTransformUtils

import android.support.v7.widget.Toolbar
import jaldalix.plugin.videoeditor.R

abstract class BaseToolbarActivity : GeneratePluginAppCompatActivity() {
    private var cachedViews: HashMap<Int, View?>? = null
    private var toolbar: Toolbar? = null

    open fun getPluginPkgName(): String {
        return "jaldalix.plugin.videoeditor"
    }

    open fun clearViewCache() {
        cachedViews?.clear()
    }

    open fun findCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap<Int, View?>()
        }
        // A null lookup is stored too, but it reads back as null, so a missing view is searched
        // for again on every call.
        var view = cachedViews!![id]
        if (view == null) {
            view = findViewById<View>(id)
            cachedViews!!.put(id, view)
        }
        return view
    }

    open fun getLayoutId(): Int {
        return 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This must run before the toolbar lookup below, which searches the content inflated here.
        setContentView(getLayoutId())
        toolbar = Toolbar::class.java.cast(findViewById<View>(ZeusTransformUtils.mapRes(R.id.toolbar, "id", "toolbar")))
        if (toolbar != null) {
            // Color 0 is fully transparent ARGB.
            toolbar?.setBackgroundColor(0)
            toolbar?.setTitle("")
        }
        setupWindowFlags()
    }

    private fun setupWindowFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0)
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
