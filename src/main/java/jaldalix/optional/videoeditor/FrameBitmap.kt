package jaldalix.optional.videoeditor

import android.graphics.Bitmap

/**
 *@describe 返回的一帧图
 */
class FrameBitmap(
    val bitmap: Bitmap, // 帧图 Bitmap
    val startPosition: Int, // 帧图开始位置
    val endPosition: Int // 帧图结束位置
)
