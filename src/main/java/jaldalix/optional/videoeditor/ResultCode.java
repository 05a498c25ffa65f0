/*
 * Maps the integer codes 0 through 4 to named results and back, using a HashMap filled once from
 * values() when the enum is initialized.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;
import java.util.Map;

public enum ResultCode {

    OK(0),      //成功
    TBD(1),     //等待中
    EXPIRED(2), //过期
    FAIL(3),    //失败
    NOT_MATCH(4);     //并不匹配


    public static ChangeQuickRedirect changeQuickRedirect;

    private int code;

    ResultCode(int code) {
        this.code = code;
    }

    private static Map<Integer, ResultCode> codeMap = new HashMap<>();


    static {
        // The map is filled here because enum constants are built before codeMap's initializer
        // runs, so it would still be null inside the constructor.
        for (ResultCode resultCode : ResultCode.values()) {
            codeMap.put(resultCode.code, resultCode);
        }
    }

    public static ResultCode fromCode(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true,
                "d729750f848ddac3f33d62b35781e75e");
        if (result != null) {
            return (ResultCode) result.result;
        }
        if (codeMap.containsKey(code)) {
            return (ResultCode) ZeusTransformUtils.preCheckCast(codeMap.get(code), ResultCode.class, "jaldalix.plugin.videoeditor");
        }
        // Unknown codes fall back to FAIL: fromCode(2) gives EXPIRED, while fromCode(7) and
        // fromCode(3) both give FAIL and cannot be told apart afterwards.
        return FAIL;
    }

}
