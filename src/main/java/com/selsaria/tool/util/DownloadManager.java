/*
 * Manages APK downloads through the FileDownloader library and reports each task's state changes
 * over the default EventBus. A lazily created singleton binds the download service once and keeps
 * one task per URL in a map, so getDownloadTask returns the same task for a repeated URL.
 * startDownload and pause then drive that task. All tasks share one listener, which posts a
 * RecommendDownloadEvent carrying the status and task id for the pending, progress, completed,
 * paused and error callbacks. Subscribers must match ids to their own tasks.
 */
package com.selsaria.tool.util;

import android.content.Context;

import com.selsaria.tool.bean.Card;
import com.selsaria.tool.bean.event.RecommendDownloadEvent;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager {

    /**
     * Created on the first getInstance call and never reset.
     */
    private static DownloadManager instance;
    /**
     * Keyed by download URL; entries are added but never removed, so a task is kept and reused for
     * the life of the process.
     */
    private Map<String, BaseDownloadTask> downloadTaskMap;
    private TaskDownloadListener downloadListener;
    public Context context;

    /**
     * onCreate runs only when the instance is first made, but the context field is replaced on
     * every call, so it holds the latest caller's context.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
            instance.onCreate();
        }
        instance.context = context;
        return instance;
    }

    public void onCreate() {
        downloadTaskMap = new HashMap<>();
        downloadListener = new TaskDownloadListener();
        // Reached only on first instance creation, so the service is bound once per process; both
        // connection callbacks do nothing.
        FileDownloader.getImpl().bindService();
        FileDownloader.getImpl().addServiceConnectListener(new FileDownloadConnectListener() {
            @Override
            public void connected() {
            }

            @Override
            public void disconnected() {
            }
        });
    }

    public BaseDownloadTask getDownloadTask(Card bean) {
        // Lookup uses the URL only, so two cards with the same URL but different titles share the
        // first task and its save path.
        if (downloadTaskMap.containsKey(bean.getUrl())) {
            return downloadTaskMap.get(bean.getUrl());
        }
        // The save path comes from the card title. setCallbackProgressTimes(100) sets how many
        // progress callbacks the library delivers for the download, and each one posts an event.
        BaseDownloadTask task = FileDownloader.getImpl()
                .create(bean.getUrl())
                .setPath(getPath(bean))
                .setCallbackProgressTimes(100)
                .setListener(downloadListener);
        downloadTaskMap.put(bean.getUrl(), task);
        return task;
    }

    public void startDownload(BaseDownloadTask task) {
        if (task == null) {
            return;
        }
        try {
            // Branches on whether the task is already in use; any exception from reuse or start is
            // printed and swallowed.
            if (task.isUsing()) {
                task.reuse();
            } else {
                task.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause(BaseDownloadTask task) {
        try {
            // Pauses by task id; a null task throws inside the try and is only printed.
            FileDownloader.getImpl().pause(task.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPath(Card bean) {
        // For a card titled "Chess" the file is the download directory followed by "Chess.apk";
        // the title is used as given.
        return LibMiscUtils.getDownloadPath() + bean.getTitle() + ".apk";
    }

    /**
     * One instance serves every task, and each callback forwards only the status and task id,
     * ignoring byte counts and the throwable.
     */
    private class TaskDownloadListener extends FileDownloadListener {
        /**
         * 任务准备中
         *
         * @param soFarBytes  已经下载好的字节数据
         * @param totalBytes  文件总字节数(有可能是可扩展的，例如多输入流下载)
         */
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            EventBus.getDefault().post(new RecommendDownloadEvent(FileDownloadStatus.pending, task.getId()));
        }

        /**
         * 任务下载进行中
         *
         * @param soFarBytes       已经下载好的字节数据
         * @param totalBytes       文件总字节数(有可能是可扩展的，例如多输入流下载)
         */
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Called repeatedly during a download, so subscribers receive many progress events per
            // task.
            EventBus.getDefault().post(new RecommendDownloadEvent(FileDownloadStatus.progress, task.getId()));
        }

        /**
         * 任务下载完成
         */
        @Override
        protected void completed(BaseDownloadTask task) {
            EventBus.getDefault().post(new RecommendDownloadEvent(FileDownloadStatus.completed, task.getId()));
        }

        /**
         * 任务暂停中
         *
         * @param soFarBytes  已经下载好的字节数据
         * @param totalBytes  文件总字节数(有可能是可扩展的，例如多输入流下载)
         */
        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            EventBus.getDefault().post(new RecommendDownloadEvent(FileDownloadStatus.paused, task.getId()));
        }

        /**
         * 任务发生异常
         */
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            EventBus.getDefault().post(new RecommendDownloadEvent(FileDownloadStatus.error, task.getId()));
        }

        /**
         * 任务已经在下队列中，重复的下载任务被阻止添加到下载队列中
         * 将显示已存在于队列中
         */
        @Override
        protected void warn(BaseDownloadTask task) {
        }
    }

}
