/* Stand-in for the video engine's sticker animator (a type only). */
package com.ss.android.vesdk;

public class VEStickerAnimator {
}
