/*
 * Declares the sticker operations of a video editor: adding image, info, text, emoji and template
 * stickers, then changing one sticker's position, scale, rotation, alpha, flip, layer, visibility
 * and timing. Further groups drive a 2D brush, subtitle-style Srt stickers, sticker pinning and
 * animation previews. Most methods return an int and name the sticker argument index in some
 * places and stickerID or stickerId in others. Several getters take a caller-supplied array
 * instead of returning the value, and a few take VEEditor or VEListener callbacks.
 */
package jaldalix.optional.videoeditor;

import com.ss.android.vesdk.VEEditor;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.VEStickerAnimator;
import com.ss.android.vesdk.filterparam.VEStickerPinAreaParam;

import java.nio.ByteBuffer;

public interface StickerApi {
    /**
     * Same five parameters as addImageStickerWithRatio, so only the method name chooses between
     * the two.
     */
    int addImageSticker(String path, float inputCenterXValue,
                        float inputCenterYValue, float inputRotateValue, float scaleInputValue);

    int addImageStickerWithRatio(String path, float inputCenterXValue,
                                 float inputCenterYValue, float inputRotateValue, float scaleInputValue);

    int addInfoStickerOrEmoji(String folder, String type);

    /**
     * Unlike addInfoSticker, this takes a third string, adskMode, alongside the folder and uuid
     * array.
     */
    int addInfoStickerWithInitInfo(String folder, String[] uuidArray, String adskMode);

    int addInfoStickerTemplate(String folder, String type);

    int addInfoStickerWithBuffer();

    float[] getInfoStickerBoundingBox(int index);

    float getInfoStickerRotate(int index);

    float getInfoStickerScale(int index);

    int addInfoSticker(String folder, String[] uuidArray);

    int setInfoStickerRestoreMode(final int RestoreMode);

    int addTextSticker(String textInfo);

    int addTextStickerWithInitInfo(String textInfo, String initInfo);

    int setInfoStickerFlip(int index, boolean flipX, boolean flipY);

    int addEmojiSticker(String folderPath);

    int setInfoStickerLayer(int index, int layerIndex);

    int updateTextSticker(int index, String textInfo);

    int pauseInfoStickerAnimation(boolean pause);

    int forceUpdateInfoSticker(int index, boolean update);

    int getTextContent(VEEditor.OnARTextContentCallback callback);

    int pauseEffectAudio(boolean pause);

    int setEffectFontPath(int index, String key, int needShowCaption);

    int notifyHideKeyBoard(boolean hideKeyBoard);

    int setInfoStickerScale(int index, float value);

    /**
     * setInfoStickerScale returns an int while this returns a float, so swapping one call for the
     * other changes how the result must be read.
     */
    float setInfoStickerScaleSync(int index, float value);

    int setInfoStickerRotation(int index, float inputRotateValue);

    int setInfoStickerAlpha(int index, float alpha);

    int setEffectBgmEnable(boolean enable);

    int setInfoStickerPosition(int index, float XRatio, float YRatio);

    int setInfoStickerVisible(int index, boolean visible);

    /**
     * The caller supplies the float[] named position; the return type is only an int.
     */
    int getInfoStickerPosition(int index, float[] position);

    /**
     * Brush group: begin2DBrush, the set2DBrush color, size and canvas-alpha setters, undo2DBrush
     * and end2DBrush with a path, plus this count and is2DBrushEmpty.
     */
    int get2DBrushStrokeCount();

    boolean is2DBrushEmpty();

    int setInfoStickerBufferCallback(VEListener.VEInfoStickerBufferListener callback);

    int setInfoStickerCallSync(boolean callSync);

    int end2DBrush(String path);

    int undo2DBrush();

    int begin2DBrush();

    int set2DBrushColor(int color);

    int set2DBrushCanvasAlpha(float alpha);

    int enableStickerAnimationPreview(int stickerID, boolean showAllFrame);

    int enableStickerResourceLoadSync(int stickerID, boolean loadSync);

    int setTextBitmapCallback(VEEditor.OnARTextBitmapCallback callback);

    int set2DBrushSize(float size);

    int deleteSticker(int stickerID);

    boolean getInfoStickerVisible(int index);

    /**
     * setInfoStickerFlip takes two booleans, flipX and flipY, while this getter takes a
     * caller-supplied boolean[] named invertInfo.
     */
    int getInfoStickerFlip(int index, boolean[] invertInfo);

    int removeInfoSticker(int stickerID);

    int setLanguage(String language);

    int setEffectInputText(int index, String key, int type, int needShowCaption, String timeRangeList);

    /**
     * The Srt methods, from setSrtColor through setSrtManipulateState, each take the sticker id as
     * their first argument.
     */
    int setSrtColor(int stickerID, int color);

    int setSrtInfo(int stickerID, int pos, String subContent);

    int setSrtFont(int stickerID, String fontName);

    int setSrtInitialPosition(int stickerId, float initialXRatio, float initialYRatio);

    int setSrtAudioInfo(int stickerId, int startTime, int endTime, int subStartTime, int subEndTime, boolean elideReadSub);

    int setStickerAnimation(int stickerId, boolean isButtonChecked, String filePath, int startTime, String sentence, int duration);

    int getSrtInfoStickerInitPosition(int stickerId, float[] position);

    int setSrtManipulateState(int stickerID, boolean sentenceFix);

    /**
     * Overloaded: this version takes 7 arguments (a String, two ints, four floats) and the next
     * takes 9 (a String, four ints, four floats), so the argument list picks the method.
     */
    int addSticker(String sentence, int startTime, int duration, float x, float y, float scale, float rotate);

    int addSticker(String resource, int x, int y, int width, int height, float xRatio, float yRatio, float scaleX, float scaleY);

    int addExtRes(String path, int duration, int speed, int flipX, int flipY, float scaleX, float scaleY, float rotate, float extra1);

    /**
     * The pin methods take the sticker id; getInfoStickerPinData takes a ByteBuffer[] and
     * restoreInfoStickerPinWithData a single ByteBuffer.
     */
    int beginInfoStickerPin(int stickerId);

    int stopInfoStickerPin(int stickerId);

    int cancelInfoStickerPin(int stickerId);

    int getInfoStickerPinState(int stickerId);

    int getInfoStickerPinData(int stickerId, ByteBuffer[] byteBufferArray);

    int restoreInfoStickerPinWithData(int stickerId, ByteBuffer buffer);

    int setStickerPinArea(int stickerId, VEStickerPinAreaParam areaParam);

    int setStickerAnimator(int stickerId, VEStickerAnimator animator);

    boolean isInfoStickerAnimatable(int stickerID);

    int startStickerAnimationPreview(int stickerID, int timeSlot);

    int stopStickerAnimationPreview();

    int setInfoStickerTime(int stickerID, int startTime, int duration);

    int getTextLimitCount();

    float[] getInfoStickerBoundingBoxWithoutRotate(int stickerId);

    int setInfoStickerTemplateParams(int stickerID, String extra);

    /**
     * Overloaded by parameter type: an int sticker id selects this version, and a String path
     * selects the next one.
     */
    String getInfoStickerTemplateParams(int stickerID);

    String getInfoStickerTemplateParams(String path);
}
