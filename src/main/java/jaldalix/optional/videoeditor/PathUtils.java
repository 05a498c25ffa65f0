/*
 * String-only path helpers that split at the last '/' and, for the extension, at the last '.';
 * none of them touch the file system. After PatchProxy declines the call, each of the three
 * getters returns null for null or zero-length input through isEmpty.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PathUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 返回filePath的文件名部分（带后缀名）
     *
     * <pre>
     *      getFileName(null)               =   null
     *      getFileName("/sdcard")          =   "sdcard"
     *      getFileName("/sdcard/image.png") =   "image.png"
     * </pre>
     *
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getFileName(String filePath) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, "39fcf272012b2940a1190482f435faaf");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }


        if (isEmpty(filePath)) {
            return null;

        }

        // A trailing slash leaves an empty name, so "/sdcard/" gives ""; a path with no slash is
        // returned whole.
        int fileNameIndex = filePath.lastIndexOf("/");

        return (fileNameIndex != -1) ? filePath.substring(fileNameIndex + 1, filePath.length()) : filePath;
    }


    /**
     * 返回filePath的文件名部分（不带后缀名）
     *
     * <pre>
     *      getFileNameWithoutExtension(null)                =   null
     *      getFileNameWithoutExtension("/sdcard")           =   "sdcard"
     *      getFileNameWithoutExtension("/sdcard/image.png") =   "image"
     * </pre>
     *
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getFileNameWithoutExtension(String filePath) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, "701cab5e38757bebaaf858042e758b33");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }


        if (isEmpty(filePath)) {
            return null;

        }

        // Worked case "/sdcard/image.png": fileNameIndex is 8 and suffixIndex is 13, so the result
        // is "image".
        int fileNameIndex = filePath.lastIndexOf("/") + 1;
        int suffixIndex = filePath.lastIndexOf(".");

        // With no dot after the last slash, everything after it is kept: "/sdcard" gives "sdcard".
        if (suffixIndex < fileNameIndex) {
            // A dot inside a directory name also lands here: in "/a.b/c", suffixIndex 2 is below
            // fileNameIndex 5, giving "c".
            filePath = filePath.substring(fileNameIndex);

        } else if (suffixIndex > fileNameIndex) {
            // Only the last dot counts, so "/x/a.tar.gz" gives "a.tar".
            filePath = filePath.substring(fileNameIndex, suffixIndex);

        }

        return filePath;
    }


    /**
     * 返回filePath的父路径
     *
     * @param filePath 文件路径
     * @return 父级原路径（带/），如果没有父级，就返回filePath
     */
    public static String getParentPath(String filePath) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, "3355460f39f1e28622e9d8a076fd789e");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }


        if (isEmpty(filePath)) {
            return null;

        }

        int fileNameIndex = filePath.lastIndexOf("/");

        // The slash is kept in the result: "/sdcard/image.png" gives "/sdcard/", and "/" gives
        // "/".
        return (fileNameIndex != -1) ? filePath.substring(0, fileNameIndex + 1) : filePath;
    }


    /**
     * A string of only spaces is not empty here, so the getters treat it as a path.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
