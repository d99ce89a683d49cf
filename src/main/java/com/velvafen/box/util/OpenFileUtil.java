/*
 * Opens a FileInfo in a viewer chosen by its type. Photos, audio and video go to the app's own
 * screens. Every other type is handed to an external app through an ACTION_VIEW intent, with a
 * file Uri and a MIME type taken from the extension. Encrypted entries also get their recent time
 * refreshed in EncryptDAO.
 */
package com.velvafen.box.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.webkit.MimeTypeMap;

import com.velvafen.box.audio.AudioPlayer;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.ui.audio.AudioPlayerActivity;
import com.velvafen.box.ui.photo.PhotoViewActivity;
import com.velvafen.box.ui.video.VideoPlayerActivity;
import com.selsaria.tool.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开相应类型文件
 */
public class OpenFileUtil {

    public static void openFileInfo(BaseActivity context, FileInfo info) {
        if (info.getType() == FileType.PHOTO) {
            List<FileInfo> data = new ArrayList<>();
            data.add(info);
            // Photos and audio are wrapped in a single-item list starting at index 0, because
            // these calls take a list and a position.
            PhotoViewActivity.lunch(context, null, data, 0);
        } else if (info.getType() == FileType.AUDIO) {
            List<FileInfo> data = new ArrayList<>();
            data.add(info);
            AudioPlayer.getInstance().play(data, 0);
            AudioPlayerActivity.lunch(context);
        } else if (info.getType() == FileType.VIDEO) {
            VideoPlayerActivity.lunch(context, info);
        } else {
            openFile(context, info.getName(), info.getPath());
        }

        // This runs for every type, even when openFile returns false, because that result is
        // ignored.
        if (info.isEncrypt()) {
            //更新最近时间
            EncryptDAO.getInstance().updateTime(info);
        }
    }

    /**
     * Returns true only once the view intent is started. A missing file, an empty extension, an
     * extension unknown to MimeTypeMap or any exception shows a toast and returns false.
     */
    private static boolean openFile(BaseActivity context, String fileName, String paramString) {
        try {

            File file = new File(paramString);
            if (!file.exists()) {
                context.showToast("\u6587\u4ef6\u4e0d\u5b58\u5728");
                return false;
            }

            /* 取得扩展名 */
            String end = FileUtil.getFileTypeName(fileName);
            if (StringUtil.isEmpty(end)) {
                context.showToast("\u672a\u77e5\u7c7b\u578b\u6587\u4ef6\uff0c\u65e0\u6cd5\u6253\u5f00");
                return false;
            }

            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            if (singleton.hasExtension(end)) {
                String type;
                type = singleton.getMimeTypeFromExtension(end);
                Intent intent = new Intent();
                // 放开 VmPolicy，以便通过 file:// Uri 交给其他应用打开
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                }
                Uri uri = Uri.fromFile(file);
                // NEW_TASK lets the target app open in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, type);
                BaseActivity.startActivity(context, intent);
                return true;
            } else {
                context.showToast("\u672a\u77e5\u7c7b\u578b\u6587\u4ef6\uff0c\u65e0\u6cd5\u6253\u5f00");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            context.showToast("\u672a\u77e5\u7c7b\u578b\u6587\u4ef6\uff0c\u65e0\u6cd5\u6253\u5f00");
            return false;
        }
    }
}
