package com.chat.base.net.ud;

/**
 * State of a download task.
 */
public enum DownloadStatus {
    START, DOWNLOADING, PAUSED, RESUME
}
