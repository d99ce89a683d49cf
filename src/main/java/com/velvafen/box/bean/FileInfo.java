package com.velvafen.box.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvafen.box.util.ScanFileUtil;

/**
 * 文件信息：手机中的文件，或保险箱中的文件（id 大于 0）
 */
public class FileInfo implements Parcelable {
    private int id;
    private int catalogId;
    private FileType type = FileType.OTHER;
    private long size;
    private long duration;
    private String name;
    private String path;
    private String originalPath;
    private String albumPath;
    private String artist;
    private long time;
    private long lastModifyTime;
    private boolean directory;
    private int childCount;

    public FileInfo() {
    }

    protected FileInfo(Parcel in) {
        id = in.readInt();
        catalogId = in.readInt();
        type = FileType.values()[in.readInt()];
        size = in.readLong();
        duration = in.readLong();
        name = in.readString();
        path = in.readString();
        originalPath = in.readString();
        albumPath = in.readString();
        artist = in.readString();
        time = in.readLong();
        lastModifyTime = in.readLong();
        directory = in.readByte() != 0;
        childCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(catalogId);
        dest.writeInt(type.ordinal());
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(originalPath);
        dest.writeString(albumPath);
        dest.writeString(artist);
        dest.writeLong(time);
        dest.writeLong(lastModifyTime);
        dest.writeByte((byte) (directory ? 1 : 0));
        dest.writeInt(childCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public FileType getType() {
        return type;
    }

    public void setType(FileType type) {
        this.type = type;
    }

    public int getTypeInt() {
        return type.ordinal();
    }

    public void setTypeInt(int typeInt) {
        this.type = FileType.values()[typeInt];
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    /**
     * 保险箱中的文件
     */
    public boolean isEncrypt() {
        return id > 0;
    }

    public Catalog getCatalog() {
        return ScanFileUtil.FileType2Catalog(type);
    }

    public GroupType getGroupType() {
        return ScanFileUtil.FileType2GroupType(type);
    }
}
