package unnamed;

import java.io.File;

/**
 * 文件工具类
 */
public final class FileUtils {

    private FileUtils() {

    }

    /**
     * 查找文件并且删除
     *
     * @param targetFile  目标文件
     * @param fileFinder  文件查找器
     * @return 是否删除成功
     */
    public static boolean deleteFile(String targetFile, FileFinder fileFinder) {
        File file = fileFinder.get(targetFile);
        if (file != null && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 查找存在的文件
     *
     * @param targetFile  目标文件
     * @param fileFinder  文件查找器
     * @return 查找到的文件，无结果返回null
     */
    public static File findExistingFile(String targetFile, FileFinder fileFinder) {
        File file = fileFinder.get(targetFile);
        if (file != null && file.exists()) {
            return file;
        }
        return null;
    }
}
