/*
 * Reads MediaStore rows and media file metadata into FileInfo records, and launches the system
 * pickers. getVideo returns a flat list with the newest file first. getPhotoGroup folds images
 * into PhotoGroup entries by parent folder name, using getPhoto to find an existing group.
 * setAlbumPath calls setAlbum to add the artist and album art. Query failures are printed and
 * swallowed, so callers get empty or partial lists instead of exceptions.
 */
package com.velvafen.box.util;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.velvafen.box.MyApplication;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.PhotoGroup;
import com.velvafen.box.ui.BaseActivity;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体文件工作类
 */
public class MediaUtil {

    /**
     * Returns only videos larger than Config.MIN_FILE_LENGTH, newest modification first. The
     * duration comes from each row's DURATION column, while size and modification time are read
     * from the file itself.
     */
    public static List<FileInfo> getVideo() {

        List<FileInfo> list = new ArrayList<>();
        try {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;  //视频文件的URI

            String selection = MediaStore.Video.Media.SIZE + " > " + Config.MIN_FILE_LENGTH;
            ContentResolver resolver = MyApplication.getInstance().getContentResolver();
            String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";

            Cursor cursor = resolver.query(uri, null, selection, null, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Name, size and time come from the File on disk, not from MediaStore columns.
                    // For a path that no longer exists, File reports a length of 0 and a time of
                    // 0.
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    File f = new File(path);
                    FileInfo info = new FileInfo();
                    info.setLastModifyTime(f.lastModified());
                    info.setType(ScanFileUtil.getFileType(f.getName()));
                    info.setSize(f.length());
                    info.setPath(path);
                    info.setDuration(duration);
                    info.setName(f.getName());
                    list.add(info);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds one PhotoGroup per parent folder name. Rows arrive newest first, so each group's top
     * image is its most recently modified picture, and its image list stays in that order.
     */
    public static List<PhotoGroup> getPhotoGroup() {

        List<PhotoGroup> list = new ArrayList<>();
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;  //图片文件的URI

            String selection = MediaStore.Images.Media.SIZE + " > " + Config.MIN_FILE_LENGTH;
            ContentResolver resolver = MyApplication.getInstance().getContentResolver();
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

            Cursor cursor = resolver.query(uri, null, selection, null, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Groups are keyed on the folder's name alone, so same-named folders in
                    // different places share one group. For example, /a/Camera/x.jpg and
                    // /b/Camera/y.jpg both land in a group named Camera.
                    String folderName = new File(path).getParentFile().getName();

                    List<FileInfo> images = getPhoto(folderName, list);
                    File f = new File(path);
                    FileInfo image = new FileInfo();
                    image.setLastModifyTime(f.lastModified());
                    image.setType(ScanFileUtil.getFileType(f.getName()));
                    image.setSize(f.length());
                    image.setPath(path);
                    image.setName(f.getName());

                    // A null from getPhoto means this folder has no group yet, so one is created
                    // with this image as its first entry and top image. Otherwise the image is
                    // added to the list that the matching group returned.
                    if (images == null) {
                        images = new ArrayList<>();
                        images.add(image);

                        PhotoGroup group = new PhotoGroup();
                        group.setFolderName(folderName);
                        group.setTopImagePath(image.getPath());
                        group.setImage(images);
                        list.add(group);
                    } else {
                        images.add(image);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Searches the groups built so far in order. Returns null for an empty folder name, an empty
     * group list or no match, and getPhotoGroup reads that null as a new folder.
     */
    private static List<FileInfo> getPhoto(String folderName, List<PhotoGroup> list) {
        if (StringUtil.isNotEmpty(folderName) && list.size() > 0) {
            for (PhotoGroup group : list) {
                if (group.getFolderName().equals(folderName)) {
                    return group.getImage();
                }
            }
        }
        return null;
    }

    /**
     * Fills the TextView with the duration, fetching it from the file when the FileInfo holds
     * none. The view's tag records the FileInfo it was last bound to here. After the fetch, the
     * value is stored and the text set only if the tag is still that same object, so a view
     * rebound in the meantime keeps its newer text.
     */
    public static void setMediaDuration(BaseActivity activity, FileInfo info, TextView duration) {
        duration.setTag(info);
        if (info.getDuration() > 0) {
            duration.setText(StringUtil.getDuration(info.getDuration()));
        } else {
            TaskExecutor.executeTask(activity, () -> {
                long time = getMediaDuration(info.getPath());
                FileInfo i = (FileInfo) duration.getTag();
                if (i != null && i == info) {
                    info.setDuration(time);
                    LibAppUtils.runOnUI(() -> {
                        duration.setText(StringUtil.getDuration(info.getDuration()));
                    });
                }
            });
        }
    }

    /**
     * Returns the duration in milliseconds as reported by MediaMetadataRetriever. Returns 0 when
     * the key is missing, the source cannot be opened or the value fails to parse.
     */
    public static long getMediaDuration(String path) {

        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return StringUtil.isNotEmpty(duration) ? Long.valueOf(duration) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Finds the audio row whose DATA column equals the item's path, copies its artist and passes
     * its album id to setAlbum. Items with an empty path or no matching row are left unchanged.
     */
    public static void setAlbumPath(FileInfo item) {

        try {
            if (StringUtil.isEmpty(item.getPath())) {
                return;
            }
            Cursor cursor = MyApplication.getInstance().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Audio.Media.DATA + "= ?",
                    new String[]{item.getPath()},
                    null);
            if (cursor.moveToFirst()) {
                int albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                item.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                setAlbum(item, albumId);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An album id of 0 means no album. Column 0 is album_art, the first projected column, and its
     * path is stored only when that file exists.
     */
    private static void setAlbum(FileInfo item, int albumId) {

        if (albumId == 0) {
            return;
        }
        try {
            String[] projection = new String[]{"album_art","artist"};
            Cursor cursor = MyApplication.getInstance().getContentResolver().query(
                    Uri.parse("content://media/external/audio/albums/" + Integer.toString(albumId)),
                    projection, null, null, null);
            if (cursor.moveToFirst()) {
                String albumPath = cursor.getString(0);
                if (new File(albumPath).exists()) {
                    item.setAlbumPath(albumPath);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when width, height or rotation is missing or unreadable. Only a rotation of
     * exactly 90 flips the result: 1920x1080 gives 0 at rotation 0 and 1 at rotation 90, while
     * 1080x1920 gives 1 at rotation 0 and 0 at rotation 90.
     */
    public static int getVideoOrientation(String path) {

        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            if (StringUtil.isEmpty(height) || StringUtil.isEmpty(width) || StringUtil.isEmpty(rotation)) {
                return 0;
            }

            int h = Integer.valueOf(height);
            int w = Integer.valueOf(width);
            int r = Integer.valueOf(rotation);

            if (w >= h) {//常规横屏幕
                return r == 90 ? 1 : 0;
            } else { //非常规宽度小于高度的
                return r == 90 ? 0 : 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获得系统视频
     */
    public static void getSystemVideo(BaseActivity activity) {

        // Each picker asks for any subtype of one MIME family, and the result returns to the
        // activity under a RequestCode. Images use PHOTO_SYSTEM, while video and audio use their
        // LOCAL codes.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        BaseActivity.startActivityForResult(activity, intent, RequestCode.VIDEO_LOCAL);
    }

    /**
     * 获得系统图片
     */
    public static void getSystemImage(BaseActivity activity) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        BaseActivity.startActivityForResult(activity, intent, RequestCode.PHOTO_SYSTEM);
    }

    /**
     * 获得系统音频
     */
    public static void getSystemAudio(BaseActivity activity) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        BaseActivity.startActivityForResult(activity, intent, RequestCode.AUDIO_LOCAL);
    }

}
