/*
 * Adds nothing to Glide's RequestBuilder. The constructor passes all four arguments straight to
 * the parent, and transcodeClass fixes the result type.
 */
package jaldalix.optional.videoeditor;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder VideoEditorRequestManager hands out for every as and load call.
 */
public class VideoEditorRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    public VideoEditorRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
