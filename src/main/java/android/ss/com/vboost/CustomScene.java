/*
 * Gives each preset scene a stable integer id and a lower-case description; isValidId is how a
 * list of ids, such as one passed to setAllowedScenes, can be checked against the known scenes.
 */
package android.ss.com.vboost;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Preset scenes a caller may report; setAllowedScenes takes their ids. Ids are grouped by app: common
 * scenes from 1, then blocks of 100 per app prefix.
 */
public enum CustomScene
{
    COMMON_APP_START(1, "common_app_start"),
    COMMON_WINDOW_SWITCH(2, "common_window_switch"),
    COMMON_TAB_SWITCH(3, "common_tab_switch"),
    COMMON_CAMERA_START(4, "common_camera_start"),
    /**
     * The dy block fills 101 to 119 with no gaps.
     */
    DY_FEED_SCROLL(101, "dy_feed_scroll"),
    DY_GO_DUET(102, "dy_go_duet"),
    DY_GO_REACTION(103, "dy_go_reaction"),
    DY_TAB_LIVING_LOAD(104, "dy_tab_living_load"),
    DY_TAB_NEARBY_LOAD(105, "dy_tab_nearby_load"),
    DY_TAB_FOLLOW_LOAD(106, "dy_tab_follow_load"),
    DY_TAB_SEARCH_LOAD(107, "dy_tab_search_load"),
    DY_TAB_HOME_LOAD(108, "dy_tab_home_load"),
    DY_LIVING_SCROLL(109, "dy_living_scroll"),
    DY_LIVING_ENTER_GIFT_PANEL(110, "dy_living_enter_gift_panel"),
    DY_LIVING_ENTER_GOODS_LIST(111, "dy_living_enter_goods_list"),
    DY_TAB_FAMILIAR_LOAD(112, "dy_tab_familiar_load"),
    DY_TAB_PUBLISH_LOAD(113, "dy_tab_publish_load"),
    DY_TAB_NOTIFICATION_LOAD(114, "dy_tab_notification_load"),
    DY_TAB_USER_LOAD(115, "dy_tab_user_load"),
    DY_COMMENT_LOAD(116, "dy_comment_load"),
    DY_TAB_MUSIC(117, "dy_tab_music"),
    DY_15S_CAPTURE_START(118, "dy_15s_capture_start"),
    DY_CONCURRENT_UPLOAD_COMPILE(119, "dy_concurrent_upload_compile"),
    /**
     * The to block stops at 205 and the tl block at 304; their first four scenes sit at the same
     * offsets within each block.
     */
    TO_FIRST_FRAME_DRAW(201, "to_first_frame_draw"),
    TO_TAB_SWITCH(202, "to_tab_switch"),
    TO_CLICK_NEWS(203, "to_click_news"),
    TO_SCROLL_NEWS(204, "to_scroll_news"),
    TO_VIDEO_FIRST_FRAME(205, "to_video_first_frame"),
    TL_FIRST_FRAME_DRAW(301, "tl_first_frame_draw"),
    TL_TAB_SWITCH(302, "tl_tab_switch"),
    TL_CLICK_NEWS(303, "tl_click_news"),
    TL_SCROLL_NEWS(304, "tl_scroll_news"),
    /**
     * The tt block shares many names with the dy block, but its ids run in a different order:
     * TT_FEED_SCROLL is 416 while DY_FEED_SCROLL is 101. Adding 300 does not convert an id from
     * one block to the other.
     */
    TT_GO_DUET(401, "tt_go_duet"),
    TT_GO_REACTION(402, "tt_go_reaction"),
    TT_TAB_LIVING_LOAD(403, "tt_tab_living_load"),
    TT_TAB_NEARBY_LOAD(404, "tt_tab_nearby_load"),
    TT_TAB_FOLLOW_LOAD(405, "tt_tab_follow_load"),
    TT_TAB_SEARCH_LOAD(406, "tt_tab_search_load"),
    TT_TAB_HOME_LOAD(407, "tt_tab_home_load"),
    TT_LIVING_SCROLL(408, "tt_living_scroll"),
    TT_LIVING_ENTER_GIFT_PANEL(409, "tt_living_enter_gift_panel"),
    TT_LIVING_ENTER_GOODS_LIST(410, "tt_living_enter_goods_list"),
    TT_TAB_FAMILIAR_LOAD(411, "tt_tab_familiar_load"),
    TT_TAB_PUBLISH_LOAD(412, "tt_tab_publish_load"),
    TT_TAB_NOTIFICATION_LOAD(413, "tt_tab_notification_load"),
    TT_TAB_USER_LOAD(414, "tt_tab_user_load"),
    TT_CONCURRENT_UPLOAD_COMPILE(415, "tt_concurrent_upload_compile"),
    TT_FEED_SCROLL(416, "tt_feed_scroll"),
    TT_COMMENT_LOAD(417, "tt_comment_load"),
    TT_TAB_MUSIC(418, "tt_tab_music"),
    TT_15S_CAPTURE_START(419, "tt_15s_capture_start"),
    /**
     * The dc block holds 501 to 504.
     */
    DC_SCROLL_HOME(501, "dc_scroll_home"),
    DC_TAB_SWITCH(502, "dc_tab_switch"),
    DC_SCROLL_MOMENTS(503, "dc_scroll_moments"),
    DC_VIDEO_FIRST_DRAW(504, "dc_video_first_draw");

    /**
     * No two constants share an id, and ids between blocks, such as 5 or 120, belong to no scene.
     */
    private int id;

    private String desc;

	public static ChangeQuickRedirect changeQuickRedirect;

    CustomScene(int id, String desc)
    {
        this.id = id;
        this.desc = desc;
    }

    public int getId()
    {
        return id;
    }

    public String getDesc()
    {
        return desc;
    }

    public static boolean isValidId(int id)
    {
        // Every call scans all 55 constants; isValidId(120) and isValidId(0) are false because no
        // block reaches those ids.
        for (CustomScene scene : values()) {
            if (scene.id == id) {
                return true;
            }
        }
        return false;
    }
}
