package com.privolor.livewallpaper.helper;

/**
 * Simple class to communicate download status and progress.
 */
public class DownloadStatus {
    public final boolean finished;
    public final boolean error;
    public final int progress;

    private DownloadStatus(boolean finished, boolean error, int progress) {
        this.finished = finished;
        this.error = error;
        this.progress = progress;
    }

    /**
     * Get a DownloadStatus object indicating an error
     *
     * @return a DownloadStatus object indicating an error
     */
    public static DownloadStatus ofError() {
        // Error reports progress 100 with finished false, so isInProgress is false and isFinished
        // is false too.
        return new DownloadStatus(false, true, 100);
    }

    /**
     * Get a DownloadStatus object indicating the progress of the download
     *
     * @param progress the progress
     * @return the status
     */
    public static DownloadStatus ofProgress(int progress) {
        // Progress is stored as given, with no range check; callers send a percentage.
        return new DownloadStatus(false, false, progress);
    }

    /**
     * Create a new success status object
     */
    public static DownloadStatus success() {
        return new DownloadStatus(true, false, 100);
    }

    /**
     * Test if there was an error during the download
     *
     * @return true if there was an error during the download
     */
    public boolean isError() {
        return error;
    }

    /**
     * Test if the download is in progress.
     *
     * @return true if the download is in progress
     */
    public boolean isInProgress() {
        // True only when neither error nor finished; for example ofProgress(40) gives true,
        // ofError() gives false.
        return !isError() && !isFinished();
    }

    /**
     * Indicate whether the download has finished
     *
     * @return true if the download is finished
     */
    public boolean isFinished() {
        return finished;
    }
}
