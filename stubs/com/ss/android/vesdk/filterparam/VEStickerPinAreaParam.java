/* Stand-in for the video engine's sticker pin-area parameter (a type only). */
package com.ss.android.vesdk.filterparam;

public class VEStickerPinAreaParam {
}
