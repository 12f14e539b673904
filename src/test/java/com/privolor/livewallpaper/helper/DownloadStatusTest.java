package com.privolor.livewallpaper.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DownloadStatusTest {

    private static String states(DownloadStatus status) {
        return status.isInProgress() + " " + status.isFinished() + " " + status.isError() + " " + status.progress;
    }

    @Test
    public void progressSuccessAndErrorAreDistinctStates() {
        assertEquals("true false false 40", states(DownloadStatus.ofProgress(40)));
        assertEquals("false true false 100", states(DownloadStatus.success()));
        assertEquals("false false true 100", states(DownloadStatus.ofError()));
    }
}
