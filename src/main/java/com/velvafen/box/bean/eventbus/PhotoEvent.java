package com.velvafen.box.bean.eventbus;

import com.velvafen.box.bean.FileInfo;

public class PhotoEvent {
    private final FileInfo fileInfo;

    public PhotoEvent(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }
}
