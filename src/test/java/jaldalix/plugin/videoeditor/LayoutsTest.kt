/*
 * Inflates each layout the editor uses and checks that every listed id is found there, with the
 * listed view type. A map pairs each layout with its (id, class) pairs. The test walks that map,
 * inflates each layout against a new FrameLayout parent, and tests each found view with
 * isInstance, so a missing id fails just as a wrong type does. A second pass checks details beyond
 * type: margin layout parameters on the preview views, and the 1000 maximum of both volume
 * sliders.
 */
package jaldalix.plugin.videoeditor

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.BottomLayout
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.CustomSearchView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.MusicLoadingView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.ProgressImageView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.RoundedImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each layout inflates and holds every view the code looks up, of the type the code casts it to. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    /**
     * Class tokens that recur in the map below.
     */
    private val image = ImageView::class.java
    private val text = TextView::class.java
    private val linear = LinearLayout::class.java
    private val relative = RelativeLayout::class.java
    private val recycler = RecyclerView::class.java
    private val bottom = BottomLayout::class.java
    private val rounded = RoundedImageView::class.java

    /**
     * mapOf keeps insertion order, so layouts are checked in the listed order. Ids are looked up
     * within each layout's own root, so an id shared by several layouts, such as btn_confirm or
     * video_cover, is checked separately in each. The main screen's nine containers all have to be
     * FrameLayouts. music_loading_item's empty list only checks that it inflates.
     */
    private val layouts = mapOf(
        R.layout.activity_game_edit to listOf(R.id.first_page, R.id.game_preview, R.id.add_music_fragment, R.id.edit_music_fragment,
            R.id.music_volume_fragment, R.id.export_video_fragment, R.id.edit_video_fragment, R.id.edit_segment_fragment,
            R.id.switch_segment_fragment).map { it to FrameLayout::class.java },
        R.layout.activity_search_music to listOf(R.id.search_music to CustomSearchView::class.java, R.id.select_music to text,
            R.id.search_view_content to linear, R.id.search_view_icon to image, R.id.search_view_close to image, R.id.search_back to image,
            R.id.music_sheet_tab_layout to recycler, R.id.music_view_pager to ViewPager::class.java, R.id.no_result to text,
            R.id.no_network to linear, R.id.search_result to recycler, R.id.search_result_detail to recycler),
        R.layout.surface_preview to listOf(R.id.video_preview to TextureView::class.java, R.id.fullscreen_back to image,
            R.id.title_view to View::class.java, R.id.control_view to View::class.java, R.id.fullscreen_title to text, R.id.iv_play to image,
            R.id.curr_time to text, R.id.total_time to text, R.id.play_progress to SeekBar::class.java, R.id.preview_layout to relative),
        R.layout.edit_video_panel to listOf(R.id.bottom_layout_view to bottom, R.id.video_play_btn to image, R.id.video_play_text to text,
            R.id.video_edit_cancel to image, R.id.video_save to image, R.id.clip_slide to linear, R.id.change_position to linear,
            R.id.delete_slide to linear, R.id.video_play_layout to linear, R.id.clip_slide_image to image, R.id.change_position_image to image,
            R.id.delete_slide_image to image, R.id.clip_slide_text to text, R.id.change_position_text to text, R.id.delete_slide_text to text,
            R.id.add_slide_panel to recycler),
        R.layout.switch_segment_panel to listOf(R.id.segment_switch_panel to bottom, R.id.segment_switch_cancel to image,
            R.id.segment_switch_save to image, R.id.segment_switch_play_pause to image, R.id.segment_switch_list to recycler),
        R.layout.export_video_layout to listOf(R.id.export_video_layout to relative, R.id.export_progress to ProgressImageView::class.java,
            R.id.export_title to text, R.id.export_content to text, R.id.export_success to text, R.id.progress_barview_layout to View::class.java,
            R.id.export_back to image, R.id.game_back to text, R.id.export_share to linear, R.id.export_retry to linear),
        R.layout.video_edit_layout_confirm_exit to listOf(R.id.btn_cancel to Button::class.java, R.id.btn_confirm to Button::class.java),
        R.layout.video_cancel_confirm_exit to listOf(R.id.btn_cancel to Button::class.java, R.id.btn_confirm to Button::class.java),
        R.layout.video_edit_confirm_exit_delete to listOf(R.id.btn_cancel to Button::class.java, R.id.btn_confirm to Button::class.java),
        R.layout.video_edit_confirm_exit_export to listOf(R.id.btn_still_cancel to Button::class.java, R.id.btn_confirm to Button::class.java),
        R.layout.add_video_headview to listOf(R.id.video_add_btn to image),
        R.layout.add_video_item to listOf(R.id.video_cover to rounded, R.id.segment_progress to image, R.id.segment_duration to text),
        R.layout.segment_switch_item to listOf(R.id.video_cover to rounded, R.id.switch_segment_progress to image),
        R.layout.add_music_panel to listOf(R.id.add_music_panel_content to bottom, R.id.music_list to recycler,
            R.id.add_music_cancel to image, R.id.add_music_save to image, R.id.edit_music to linear, R.id.edit_music_img to image,
            R.id.edit_music_text to text, R.id.music_volume to linear, R.id.music_volume_img to image, R.id.music_volume_text to text,
            R.id.music_loading_view to MusicLoadingView::class.java, R.id.add_music_control_panel to relative),
        R.layout.music_item_header to listOf(R.id.music_item_header to rounded, R.id.search_more to text),
        R.layout.music_item_view to listOf(R.id.music_item_img to rounded, R.id.music_item_duration to text, R.id.music_item_name to text,
            R.id.download_progress to FrameLayout::class.java),
        R.layout.music_volume_panel to listOf(R.id.music_volume_panel_content to bottom, R.id.music_volume_cancel to image,
            R.id.music_volume_save to image, R.id.video_volume_progress to SeekBar::class.java, R.id.audio_volume_progress to SeekBar::class.java,
            R.id.video_volume_value to text, R.id.audio_volume_value to text),
        R.layout.search_music_item_view to listOf(R.id.search_music_item_img to rounded, R.id.music_play to image,
            R.id.search_music_duration to text, R.id.search_music_item_name to text, R.id.search_music_author to text,
            R.id.music_apply to text, R.id.search_music_detail to linear),
        R.layout.music_sheet_tab to listOf(R.id.sheet_music_list to recycler),
        R.layout.music_select_tab_adapter to listOf(R.id.tab_name to text, R.id.tab_line to image),
        R.layout.search_result_item to listOf(R.id.result_name to text),
        R.layout.music_loading_item to listOf()
    )

    @Test
    fun layoutsHoldTheViewsTheCodeLooksUp() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        for ((layout, views) in layouts) {
            // A parent with attachToRoot false gives the root layout parameters of the parent's
            // type without adding it to the parent. The root's layout attributes are therefore
            // applied as they would be inside a container.
            val root = inflater.inflate(layout, FrameLayout(RuntimeEnvironment.getApplication()), false)
            for ((id, type) in views) {
                // The resource name becomes the failure message, so a failing check names the id
                // instead of a number.
                val name = RuntimeEnvironment.getApplication().resources.getResourceName(id)
                // isInstance is false for null, so an id missing from the layout fails here too.
                assertTrue(name, type.isInstance(root.findViewById(id)))
            }
        }
        // The preview fragment sets margins on these views; the volume is progress / 1000 * 2.
        val preview = inflater.inflate(R.layout.surface_preview, FrameLayout(RuntimeEnvironment.getApplication()), false)
        // A view whose parameters are not MarginLayoutParams has no margins to set.
        listOf(R.id.video_preview, R.id.fullscreen_back, R.id.iv_play, R.id.preview_layout)
            .forEach { assertTrue(preview.findViewById<View>(it).layoutParams is MarginLayoutParams) }
        // No parent is needed here, since only the sliders' own attributes are read.
        val volume = inflater.inflate(R.layout.music_volume_panel, null)
        // With a maximum of 1000, full travel gives a volume of 2.0, as the music panel test sees.
        assertEquals(1000, volume.findViewById<SeekBar>(R.id.video_volume_progress).max)
        assertEquals(1000, volume.findViewById<SeekBar>(R.id.audio_volume_progress).max)
    }
}
