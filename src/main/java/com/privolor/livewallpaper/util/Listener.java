package com.privolor.livewallpaper.util;

/**
 * A task that reports its result through a Callback.
 */
public interface Listener {

    /**
     * One callback may serve several tasks; operationId and task tell their reports apart.
     */
    interface Callback {

        /**
         * @param event       what happened, e.g. WebDataReadTask.EVENT_DELAYED_READ
         * @param result      the result, null when there is none
         * @param operationId the id the task was created with
         * @param url         the address the task read
         * @param task        the reporting task
         */
        void callbackFxn(String event, Object result, int operationId, String url, Listener task);
    }
}
