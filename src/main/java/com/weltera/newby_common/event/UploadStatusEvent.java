/*
 * Groups two upload events: Uploading reports a progress value for an item position, and Finish
 * reports only the position that completed.
 */
package com.weltera.newby_common.event;

/**
 * 文件上传状态
 */
public class UploadStatusEvent {

    public static class Uploading {
        private int position;
        private int progress;

        public Uploading(int position, int progress) {
            this.position = position;
            this.progress = progress;
        }

        public int getPosition() {
            return position;
        }

        public int getProgress() {
            return progress;
        }
    }

    /**
     * Carries no progress, only which position completed.
     */
    public static class Finish {
        private int position;

        public Finish(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
