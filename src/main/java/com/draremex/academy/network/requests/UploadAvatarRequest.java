/*
 * Uploads an avatar file as a POST_FILE request to URL.AVATAR. If the file exists and its name
 * contains Chinese, it is first copied into the same folder under a random UUID name, and the copy
 * is uploaded instead; delCopFile removes that copy later.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.NonHttpParam;
import com.draremex.academy.network.URL;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.StringUtils;

import java.io.File;
import java.util.UUID;

public class UploadAvatarRequest extends BaseRequest {

    @NonHttpParam
    private File file;

    /**
     * 临时文件, 文件名含中文时复制出的随机命名副本
     */
    @NonHttpParam
    private File copFile;

    public File getFile() {
        return file;
    }

    public UploadAvatarRequest(File file) {
        this.file = file;

        if (file.exists() && StringUtils.isContainChinese(file.getName())) {
            // For 照片.jpg the copy becomes <uuid>.jpg; a name with no dot gives the whole name as
            // the suffix.
            String[] sus = file.getName().split("\\.");

            /** 生成新文件名称 */
            String name = String.format("%s.%s", UUID.randomUUID(), sus[sus.length - 1]);

            /** 将文件复制并执行重命名 */
            File cop = new File(file.getParent(), name);
            // If the copy fails, file stays as the original and copFile stays null, so delCopFile
            // does nothing.
            if (FileUtils.copyFile(file, cop)) {
                this.file = cop;
                this.copFile = cop;
            }
        }
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_FILE;
    }

    @Override
    public String getUrl() {
        return URL.AVATAR;
    }

    public void delCopFile() {
        if (copFile != null) {
            if (copFile.delete()) copFile = null;
        }
    }
}
