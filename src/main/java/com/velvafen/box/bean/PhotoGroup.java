package com.velvafen.box.bean;

import java.util.List;

/**
 * 相册：目录名、封面与图片
 */
public class PhotoGroup {
    private String folderName;
    private String topImagePath;
    private List<FileInfo> image;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    public List<FileInfo> getImage() {
        return image;
    }

    public void setImage(List<FileInfo> image) {
        this.image = image;
    }
}
