/*
 * Resolves app storage locations under a "bht" folder on external storage and creates files and
 * folders there, with some paths keyed by the current user id. When storage is not mounted, the
 * root resolves to an empty string: getPath4Name and its getters then return "", and the create
 * methods throw or stop early. The class also copies files, reads text files, deletes file trees,
 * and unzips archives on a pooled background thread that reports completion through
 * UnZipFileListener.
 */
package com.renvenix.golo3.tools;

import android.os.Environment;
import android.util.Log;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.L;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileTool {
    private static final String ROOT = "bht";
    private static final String IMAGE = "image";
    private static final String VIDEO = "video";
    private static final String APK = "apk";
    private static final String LOG = "log";
    private static final String CRASH = "crash";

    private FileTool() {

    }

    public static boolean sdCardIsUsed() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Returns an empty string rather than null when external storage is not mounted, and callers
     * test for that with StringUtils.isEmpty.
     */
    public static String getSDRootPath() {
        String rootPath = "";
        if (sdCardIsUsed()) {
            rootPath = Environment.getExternalStorageDirectory().getPath();
        }
        return rootPath;
    }

    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    /**
     * Yields "<external root>/bht/" with a trailing separator, so callers can append a folder name
     * directly.
     */
    private static String getRootPath() {
        String rootPath = getSDRootPath();
        if (!StringUtils.isEmpty(rootPath)) {
            rootPath += File.separator + ROOT + File.separator;
        } else {
            rootPath = "";
        }
        return rootPath;
    }

    public static String getImagePath() {
        return getPath4Name(IMAGE);
    }

    public static String getVideoPath() {
        return getPath4Name(VIDEO);
    }

    public static String getApkPath() {
        return getPath4Name(APK);
    }

    public static String getLogPath() {
        return getPath4Name(LOG);
    }

    public static String getCrashPath() {
        return getPath4Name(CRASH);
    }

    /**
     * For example, "log" becomes "<external root>/bht/log/". An empty name, or unmounted storage,
     * gives "", so callers must check for an empty result before building files.
     */
    public static String getPath4Name(String name) {
        String rootPath = "";
        if (StringUtils.isEmpty(name)) {
            return rootPath;
        }
        rootPath = getRootPath();
        if (StringUtils.isEmpty(rootPath)) {
            return "";
        }
        rootPath += name + File.separator;
        return rootPath;
    }
    /**
     * Does not check for an empty root. With storage unmounted, the result is the relative path
     * "<userId>/".
     */
    public static String getUserIdPath() {
        return getRootPath() + ApplicationConfig.getUserId() + File.separator;
    }
    public static String getUserid4NamePath(String name) {
        return StringUtils.isEmpty(name) ? "" : getUserIdPath() + name + File.separator;
    }

    /**
     * Directory is root plus getPath("voice", child). mkdirs returns false for an existing
     * directory, so the isDirectory check lets that case through. The returned File is not created
     * on disk; only its parent folders are. The picture, thumb, video and generic file methods
     * below follow the same pattern with their own folder names.
     */
    public static File createVoiceFile(String name, String child) throws FileNotFoundException {
        File file = new File(getRootPath(), getPath("voice", child));
        if (!file.mkdirs() && !file.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        file = new File(file, name);
        return file;
    }

    public static File createPictureFile(String name, String child) throws FileNotFoundException {
        File file = new File(getRootPath(), getPath("picture", child));
        if (!file.mkdirs() && !file.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        file = new File(file, name);
        return file;
    }

    public static File createThumbFile(String name, String child) throws FileNotFoundException {
        File file = new File(getRootPath(), getPath("thumb", child));
        if (!file.mkdirs() && !file.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        file = new File(file, name);
        return file;
    }

    public static File createVideoFile(String name, String child) throws FileNotFoundException {
        File file = new File(getRootPath(), getPath(VIDEO, child));
        if (!file.mkdirs() && !file.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        file = new File(file, name);
        return file;
    }

    public static File createFile(String name, String child) throws FileNotFoundException {
        File file = new File(getRootPath(), getPath("file", child));
        if (!file.mkdirs() && !file.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        file = new File(file, name);
        return file;
    }

    /**
     * Places the file in the apk folder, creating it empty if it is absent.
     */
    public static File createApkFile(String apkName) throws IOException {
        return createNameFile4Path(APK, apkName);
    }

    /**
     * Throws when storage is unmounted (path resolves to "") or the name is blank. After those
     * checks, any failure to create folders or the file is logged and yields null instead of an
     * exception. An existing file is returned as is, not truncated.
     */
    public static File createNameFile4Path(String path, String fileName) throws IOException {
        path = getPath4Name(path);
        if (path == null || path.trim().equals("")) {
            throw new IOException("sd no found");
        }
        if (fileName == null || fileName.trim().equals("")) {
            throw new IOException("file name is null");
        }
        try {
            File sdcardDir = new File(path);
            if (!sdcardDir.exists()) {
                sdcardDir.mkdirs();
            }
            File file = new File(sdcardDir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (Exception e) {
            L.i(FileTool.class.getSimpleName(), "createNameFile4Path", "e="+e.toString());
            return null;
        }
    }

    /**
     * With userId "42", name "voice" and child "a", the result is "42/voice/a". Without a child it
     * is "42/voice". With an empty userId it is "voice/a" or just "voice".
     */
    private static String getPath(String name, String child) {
        String userId = ApplicationConfig.getUserId();
        if (!StringUtils.isEmpty(userId)) {
            return !StringUtils.isEmpty(child) ? String.format("%s/%s/%s", userId, name, child)
                    : String.format("%s/%s", userId, name);
        } else {
            return !StringUtils.isEmpty(child) ? String.format("%s/%s", name, child)
                    : String.format("%s", name);
        }
    }
    /**
     * Copies in 5 KB chunks and overwrites any existing destination, because the output stream
     * does not append. The finally block closes both streams even when reading or writing fails.
     */
    public static void copyFile(File from, File to) throws IOException {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(from));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(to));

            // 缓冲数组
            byte[] b = new byte[1024 * 5];
            int len;
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } finally {
            // 关闭流
            if (inBuff != null)
                inBuff.close();
            if (outBuff != null)
                outBuff.close();
        }
    }
    /**
     * Returns at once: extraction runs on a pool thread, and the listener is invoked there, not on
     * the caller's thread. ZipException and IOException are only printed, and in those cases the
     * listener is not called.
     */
    public static void unZipFiles(final File zipFile, final String targetPath,
                                  final UnZipFileListener listener) {
        ThreadPoolManager.getInstance(FileTool.class.getSimpleName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                // An interrupt seen before or between entries stops extraction. After a break the
                // loop ends normally, so the listener is still notified with whatever was written.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                ZipFile zip = null;
                try {
                    zip = new ZipFile(zipFile);
                    // The canonical base gets a trailing separator so the prefix test is exact.
                    // For example, "/a/out" alone would also match "/a/outside/x"; "/a/out/" does
                    // not.
                    String basePath = new File(targetPath + File.separator).getCanonicalPath();
                    String basePrefix = basePath.endsWith(File.separator) ? basePath
                            : basePath + File.separator;
                    Enumeration<?> entryEnum = zip.entries();
                    while (entryEnum.hasMoreElements()) {
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        ZipEntry elem = (ZipEntry) entryEnum.nextElement();
                        InputStream is = zip.getInputStream(elem);
                        Log.e("unZipFiles", elem.getName()+"-");
                        String outPath = String.format("%s%s%s", targetPath,
                                File.separator, elem.getName());
                        // Entries whose resolved path falls outside targetPath, such as names
                        // containing "../", are closed and skipped without being written.
                        if (!new File(outPath).getCanonicalPath().startsWith(basePrefix)) {
                            is.close();
                            continue;
                        }
                        // Creates the entry's parent folders. For a directory entry "dir/",
                        // outPath is "<target>/dir/", so this creates "<target>/dir" and the
                        // isDirectory check below then skips it.
                        File f = new File(outPath.substring(0, outPath
                                .lastIndexOf(File.separator)));
                        Log.e("unZipFiles", f.getAbsolutePath()+"-");
                        if (!f.exists()) {
                            boolean flag = f.mkdirs();
                            if(flag){
                                Log.e("unZipFiles", outPath+"-");
                            }else{
                                Log.e("unZipFiles", "-");
                            }
                        }
                        f = new File(outPath);
                        if (f.isDirectory()) {
                            continue;
                        }
                        Log.e("unZipFiles", outPath+"-");
                        // Overwrites any existing file at outPath. Both streams are closed after
                        // each entry, whether or not the copy succeeds.
                        OutputStream os = new FileOutputStream(outPath);
                        try {
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = is.read(buf)) > 0) {
                                os.write(buf, 0, len);
                            }
                        } finally {
                            is.close();
                            os.close();
                        }
                    }
                    GoloLog.v("zipFile", zipFile.getAbsolutePath());
                    listener.onUnZipFileFinish(zipFile.getAbsolutePath(),
                            targetPath);
                } catch (ZipException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (zip != null) {
                        try {
                            zip.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public interface UnZipFileListener {
        void onUnZipFileFinish(String sourcePath, String targetPath);
    }
    /**
     * Rebuilds the text line by line and appends "\n" after each line, so the result always ends
     * with a newline when the file is non-empty, whatever its original line endings were.
     */
    public static String read(String file) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
        String line;
        StringBuffer sb = new StringBuffer();
        try {
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } finally {
            bufferedReader.close();
        }
        return sb.toString();
    }
	public static void deleFile(String strFilePath) {
		File file = new File(strFilePath);
		deleFile(file);
	}

	/**
	 * Null or missing input is ignored. Regular files are deleted, and directories are walked
	 * recursively, deleting the regular files found beneath them. A listing that returns null ends
	 * the walk at that folder.
	 */
	public static void deleFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null) {
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				deleFile(childFiles[i]);
			}
		}
	}
}
