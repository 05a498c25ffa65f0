/*
 * Holds the clips of an edit session in two maps keyed by an integer index, one for the video
 * track and one for the audio track, and turns either track into a JSON array string. addClip,
 * removeClip and clipsToJson pick the map by comparing the track type with trackTypeVideo and
 * trackTypeAudio. For any other track type, addClip and removeClip do nothing and clipsToJson
 * returns null. reset empties both maps and sets currentIndex back to -1. Each synchronized method
 * first calls PatchProxy.proxy and returns that call's result instead of running its own body
 * whenever the result is non-null.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipRegistry {
    /**
     * Passed to every PatchProxy.proxy call below; when that call returns null, the method goes on
     * to run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static int clipKindZero = 0;
    public final static int clipKindOne = 1;
    public final static int clipKindTwo = 2;
    public final static int clipKindThree = 3;

    public final static int trackTypeVideo = 0;
    public final static int trackTypeAudio = 1;

    /**
     * clip 一些信息定义
     */
    public static class ClipEntry {
        // path 素材文件路径
        public String path;
        // start 素材开始时间
        public int start;
        // duration 素材时长
        public int duration;
    }

    private static ClipRegistry instance = null;
    // 当前 clip 索引，默认 -1
    private int currentIndex = -1;

    /**
     * Maps clip index to entry for the video track. Because it is a HashMap, indexes need not be
     * contiguous and iteration order is not insertion order.
     */
    public Map<Integer, ClipEntry> videoClips = new HashMap<>();
    public Map<Integer, ClipEntry> audioClips = new HashMap<>();

    /**
     * Builds an array such as [{"path":"a.mp4","start":0,"duration":3000}] from the chosen track.
     * The index keys are not written, and entries come out in HashMap iteration order. An empty
     * track gives "[]".
     */
    public synchronized String clipsToJson(int trackType) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(trackType)},this,changeQuickRedirect,false,"a3e62eda7d8c4e4c9561c07ff7c16a5f");
      if (patchProxyResult != null){
        return (String) patchProxyResult.result;
      }
        JSONArray jsonArray = new JSONArray();
        Set<Map.Entry<Integer, ClipEntry>> entrySet = null;
        if (trackType == trackTypeVideo) {
            entrySet = videoClips.entrySet();
        } else if (trackType == trackTypeAudio) {
            entrySet = audioClips.entrySet();
        }
        if (entrySet == null) {
            return null;
        }
        for (Map.Entry<Integer, ClipEntry> entry : entrySet) {
            ClipEntry value = (ClipEntry) ZeusTransformUtils.preCheckCast(((Map.Entry) ZeusTransformUtils.preCheckCast(entry, Map.Entry.class, "jaldalix.plugin.videoeditor")).getValue(), ClipEntry.class, "jaldalix.plugin.videoeditor");
            // A JSONException while building one clip's object drops only that clip; the loop
            // still adds the others.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("path", value.path);
                jsonObject.put("start", value.start);
                jsonObject.put("duration", value.duration);
                jsonArray.put(jsonObject);
            } catch (JSONException ignored) {
            }
        }
        return jsonArray.toString();
    }

    public synchronized void reset() {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"deda11fd25af306e7b6d7d661e68607b");
      if (patchProxyResult != null){
        return;
      }
        this.videoClips.clear();
        this.audioClips.clear();
        // Matches the field's initial value, so a reset registry reads the same as a new one.
        this.currentIndex = -1;
    }

    public synchronized boolean isVideoClipsEmpty() {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"4505a97a6251ecd796c62c720c9f3b12");
      if (patchProxyResult != null){
        return (boolean) patchProxyResult.result;
      }
        return this.videoClips.isEmpty();
    }

    public synchronized boolean isAudioClipsEmpty() {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"afbbf44c16a6403b06119ebf35aac3d0");
      if (patchProxyResult != null){
        return (boolean) patchProxyResult.result;
      }
        return this.audioClips.isEmpty();
    }

    /**
     * Stores any int without checking that a clip exists at that index in either map.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * A second add with the same track and index replaces the earlier entry. The entry is stored
     * by reference, so later changes to its fields show up in clipsToJson.
     */
    public synchronized void addClip(int trackType, int index, ClipEntry clipEntry) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(trackType),new Integer(index),clipEntry},this,changeQuickRedirect,false,"2baf192ebc317c624db6fa340bd7681d");
      if (patchProxyResult != null){
        return;
      }
        if (trackType == trackTypeVideo) {
            videoClips.put(index, clipEntry);
        } else if (trackType == trackTypeAudio) {
            audioClips.put(index, clipEntry);
        }
    }

    public synchronized void removeClip(int trackType, int index) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(trackType),new Integer(index)},this,changeQuickRedirect,false,"59121967f5e507b7a588dc7abcf690a7");
      if (patchProxyResult != null){
        return;
      }
        if (trackType == trackTypeVideo) {
            // index is boxed to an Integer, so this removes by key; an index that is not present
            // leaves the map unchanged.
            videoClips.remove(index);
        } else if (trackType == trackTypeAudio) {
            audioClips.remove(index);
        }
    }
}
