/*
 * Static filesystem helpers: create a missing file or directory, test whether a path exists, check
 * that external storage is mounted, and copy one file to another through FileChannels. Each method
 * first lets the Robust PatchProxy take the call through the shared changeQuickRedirect field.
 * copyFile depends on isExternalStorageMounted and refuses to copy when it returns false.
 */
package jaldalix.optional.videoeditor;

import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils{
    private static final String MEDIA_DIR_NAME = "BDMedia";

    protected static String mediaRootPath;

    public static ChangeQuickRedirect changeQuickRedirect;

    public FileUtils() {
    }

    public static File ensureFile(String filePath, boolean createAsFile) {
        // The boolean is packed as byte 1 or 0 in the proxy argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath, (byte)(createAsFile ? 1 : 0)}, (Object)null, changeQuickRedirect, true, "927028b12d364f94c3546ed41d667ace");
        if (proxy != null) {
            return (File)proxy.result;
        } else {
            // A null or empty path returns null without touching the disk.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // An existing path is returned as is, even if it is a directory when a file was
                // asked for, or the reverse.
                if (!file.exists()) {
                    if (createAsFile) {
                        try {
                            File parent = file.getParentFile();
                            // a bare file name has no parent directory to create
                            if (parent != null && !parent.exists()) {
                                parent.mkdirs();
                            }

                            // The boolean from createNewFile is ignored, so the returned File may
                            // still not exist if creation failed.
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // mkdirs builds the whole chain; for example "/a/b/c" with createAsFile
                        // false creates a, b and c as directories where they are missing.
                        file.mkdirs();
                    }
                }

                return file;
            } else {
                return null;
            }
        }
    }

    public static boolean fileExists(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, (Object)null, changeQuickRedirect, true, "b1acf6c8bc28f3d1c97fbfcfc020d306");
        if (proxy != null) {
            return (Boolean)proxy.result;
        } else {
            // A null or empty path counts as not existing.
            return TextUtils.isEmpty(filePath) ? false : (new File(filePath)).exists();
        }
    }

    public static boolean isExternalStorageMounted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, "cd5199471dc98bc374ffcd9937084858");
        if (proxy != null) {
            return (Boolean)proxy.result;
        } else {
            boolean state;
            try {
                // Only the exact state "mounted" passes; a read-only mount or any exception from
                // the query gives false.
                state = "mounted".equals(Environment.getExternalStorageState());
            } catch (Exception e) {
                state = false;
            }

            return state;
        }
    }

    public static boolean copyFile(String sourceFile, String targetFile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sourceFile, targetFile}, (Object)null, changeQuickRedirect, true, "8c2f16f2803033711e3eb1a509164e98");
        if (proxy != null) {
            return (Boolean)proxy.result;
        } else if (!isExternalStorageMounted()) {
            return false;
        } else {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            FileChannel inChannel = null;
            FileChannel outChannel = null;

            boolean result;
            try {
                inputStream = new FileInputStream(sourceFile);
                // Opening the output stream creates the target or truncates an existing one before
                // any bytes move.
                outputStream = new FileOutputStream(targetFile);
                inChannel = inputStream.getChannel();
                outChannel = outputStream.getChannel();
                // One transferTo call asks for inChannel.size() bytes starting at offset 0 of the
                // source.
                inChannel.transferTo(0L, inChannel.size(), outChannel);
                // The finally block closes every stream and channel before true is returned.
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result = false;
                // FileNotFoundException comes from opening either path; it returns false straight
                // from this catch.
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                // Other I/O errors keep false in result, which is returned after the finally block
                // runs.
                result = false;
            } finally {
                // Each close has its own try, so a failing close doesn't stop the remaining ones
                // from being attempted.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (inChannel != null) {
                    try {
                        inChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (outChannel != null) {
                    try {
                        outChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return result;
        }
    }
}
