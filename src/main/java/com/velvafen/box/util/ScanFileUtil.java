/*
 * Scans the MediaStore Files table for one GroupType and classifies files by extension.
 * getFileList builds its selection through buildSelection and getMimeType, which turn extension
 * lists from resources into MIME types, and then keeps existing files above the minimum size.
 * getFileType maps a file name's extension to a FileType by checking resource arrays in a fixed
 * order. The remaining methods translate between FileType, GroupType and Catalog.
 */
package com.velvafen.box.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.bean.GroupType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描文件工作类
 */
public class ScanFileUtil {

    public static List<FileInfo> getFileList(GroupType groupType) {

        List<FileInfo> list = new ArrayList<>();
        try {
            String selection = buildSelection(groupType);
            ContentResolver resolver = MyApplication.getInstance().getContentResolver();
            String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
            // Rows come newest modification first, limited to the group's MIME types.
            Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), null, selection, null, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    File f = new File(path);
                    //过滤文件大小小于10K的文件,过滤不存在的文件
                    if (f.exists() && f.length() > Config.MIN_FILE_LENGTH) {
                        FileInfo info = new FileInfo();
                        info.setLastModifyTime(f.lastModified());
                        info.setType(getFileType(f.getName()));
                        info.setSize(f.length());
                        info.setPath(path);
                        info.setName(f.getName());

                        // Each audio file adds one or two MediaStore queries through
                        // MediaUtil.setAlbumPath. Video files read the duration column from this
                        // same Files cursor.
                        if (groupType.equals(GroupType.AUDIO)) {//设置专辑图片
                            MediaUtil.setAlbumPath(info);
                        }
                        if (groupType.equals(GroupType.VIDEO)) {//设置视频时长
                            info.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                        }
                        list.add(info);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // An exception stops the scan, and the files collected so far are still returned.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Joins one clause per MIME type with OR, then cuts after the last closing parenthesis to drop
     * the trailing OR. For video/mp4 and video/3gpp this gives (mime_type=='video/mp4') OR
     * (mime_type=='video/3gpp').
     */
    private static String buildSelection(GroupType groupType) {

        StringBuilder builder = new StringBuilder();
        List<String> listMimeType = getMimeType(groupType);
        for (String type : listMimeType) {
            builder.append("(" + MediaStore.Files.FileColumns.MIME_TYPE + "=='" + type + "') OR ");
        }
        return builder.substring(0, builder.lastIndexOf(")") + 1);
    }

    /**
     * Reads the group's extension list from resources and converts each entry through MimeTypeMap,
     * dropping extensions it does not know. Any group not named in the chain, OTHER included,
     * falls through to the APK list.
     */
    private static List<String> getMimeType(GroupType groupType) {
        List<String> list = new ArrayList<>();
        String[] types;
        if (groupType == GroupType.VIDEO) {
            types = MyApplication.getInstance().getResources().getStringArray(R.array.MIME_VIDEO);
        } else if (groupType == GroupType.AUDIO) {
            types = MyApplication.getInstance().getResources().getStringArray(R.array.MIME_AUDIO);
        } else if (groupType == GroupType.PHOTO) {
            types = MyApplication.getInstance().getResources().getStringArray(R.array.MIME_PHOTO);
        } else if (groupType == GroupType.DOC) {
            types = MyApplication.getInstance().getResources().getStringArray(R.array.MIME_DOC);
        } else if (groupType == GroupType.RAR) {
            types = MyApplication.getInstance().getResources().getStringArray(R.array.MIME_RAR);
        } else if (groupType == GroupType.TXT) {
            types = MyApplication.getInstance().getResources().getStringArray(R.array.MIME_TXT);
        } else {
            types = MyApplication.getInstance().getResources().getStringArray(R.array.MIME_APK);
        }
        for (String type : types) {
            MimeTypeMap typeMap = MimeTypeMap.getSingleton();
            if (typeMap.hasExtension(type)) { //根据文件扩展名获取文件的MIMEType
                list.add(typeMap.getMimeTypeFromExtension(type));
            }
        }
        return list;
    }

    /**
     * Only photo, video and audio have their own Catalog, and every other FileType maps to OTHER.
     */
    public static Catalog FileType2Catalog(FileType type) {

        if (type == FileType.PHOTO) {
            return Catalog.PHOTO;
        } else if (type == FileType.VIDEO) {
            return Catalog.VIDEO;
        } else if (type == FileType.AUDIO) {
            return Catalog.AUDIO;
        } else {
            return Catalog.OTHER;
        }
    }

    /**
     * TXT, EPUB and CHM share the TXT group, and DOC, XLS, PPT and PDF share the DOC group. HTML
     * and OTHER, which no branch names, end in GroupType.OTHER.
     */
    public static GroupType FileType2GroupType(FileType type) {

        if (type == FileType.PHOTO) {
            return GroupType.PHOTO;
        } else if (type == FileType.VIDEO) {
            return GroupType.VIDEO;
        } else if (type == FileType.AUDIO) {
            return GroupType.AUDIO;
        } else if (type == FileType.TXT || type == FileType.EPUB || type == FileType.CHM) {
            return GroupType.TXT;
        } else if (type == FileType.DOC || type == FileType.XLS || type == FileType.PPT || type == FileType.PDF) {
            return GroupType.DOC;
        } else if (type == FileType.APK) {
            return GroupType.APK;
        } else if (type == FileType.RAR) {
            return GroupType.RAR;
        } else {
            return GroupType.OTHER;
        }
    }

    /**
     * Uses the same three-way split as FileType2Catalog, with every other group mapping to
     * Catalog.OTHER.
     */
    public static Catalog GroupType2Catalog(GroupType group) {

        if (group == GroupType.PHOTO) {
            return Catalog.PHOTO;
        } else if (group == GroupType.VIDEO) {
            return Catalog.VIDEO;
        } else if (group == GroupType.AUDIO) {
            return Catalog.AUDIO;
        } else {
            return Catalog.OTHER;
        }
    }

    /**
     * Checks the resource arrays in a fixed order and returns the first match. An extension listed
     * in two arrays therefore takes the earlier type, and one listed in none gives OTHER.
     */
    public static FileType getFileType(String name) {
        String type = FileUtil.getFileTypeName(name);
        if (isFileType(type, R.array.TXT)) {
            return FileType.TXT;
        }
        if (isFileType(type, R.array.PDF)) {
            return FileType.PDF;
        }
        if (isFileType(type, R.array.CHM)) {
            return FileType.CHM;
        }
        if (isFileType(type, R.array.XLS)) {
            return FileType.XLS;
        }
        if (isFileType(type, R.array.DOC)) {
            return FileType.DOC;
        }
        if (isFileType(type, R.array.PPT)) {
            return FileType.PPT;
        }
        if (isFileType(type, R.array.AUDIO)) {
            return FileType.AUDIO;
        }
        if (isFileType(type, R.array.PHOTO)) {
            return FileType.PHOTO;
        }
        if (isFileType(type, R.array.VIDEO)) {
            return FileType.VIDEO;
        }
        if (isFileType(type, R.array.RAR)) {
            return FileType.RAR;
        }
        if (isFileType(type, R.array.HTML)) {
            return FileType.HTML;
        }
        if (isFileType(type, R.array.APK)) {
            return FileType.APK;
        }
        if (isFileType(type, R.array.EPUB)) {
            return FileType.EPUB;
        }
        return FileType.OTHER;
    }

    /**
     * Loads the array from resources on every call and compares with String.equals. The match is
     * therefore exact and case-sensitive against the array's entries.
     */
    private static boolean isFileType(String type, int resId) {
        String[] types = MyApplication.getInstance().getResources().getStringArray(resId);
        for (String t : types) {
            if (type.equals(t)) {
                return true;
            }
        }
        return false;
    }
}
