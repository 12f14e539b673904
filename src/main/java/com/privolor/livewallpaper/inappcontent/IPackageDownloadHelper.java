package com.privolor.livewallpaper.inappcontent;

public interface IPackageDownloadHelper {

    /**
     * Keys for intent extras and result bundles shared between the download service and its
     * callers.
     */
    String KEY_DIRECTORY_PATH = "directory";
    String KEY_PACKAGE_BASE_URL = "package_base_url";
    String KEY_PACKAGE_COMMAND = "command";
    String KEY_PACKAGE_NAME = "package_name";
    String KEY_PACKAGE_STATUS = "package_status";
    String KEY_PACKAGE_PROGRESS = "package_progress";
    String KEY_PACKAGE_UNZIP_PATH = "unzip_path";
    String KEY_STATUS_DUPLICATE = "package_duplicate";
    /**
     * Suffix added to package names to form the archive file name.
     */
    String PACKAGE_SUFFIX = ".zip";
    String FOLDER_LOCAL = "downloadedArchives/";
    String KEY_ACTIONABLE_PAYLOAD = "actionable_payload";

    /**
     * Status strings used for communication between service and caller
     */
    class PackageStatus {
        /**
         * The entire process was successful and downloaded content is extracted.
         */
        public final static String SUCCESS_ZIP = "zip_success";

        /**
         * Only the download was successful.
         */
        public final static String SUCCESS_DL = "download_success";

        /**
         * The content is not yet on disk. Download is not started.
         */
        public final static String NO_DOWNLOAD = "no_download";

        /**
         * Download started.
         */
        public final static String STARTED = "download_started";

        /**
         * Download is pending.
         */
        public final static String PENDING = "download_pending";

        /**
         * Downloading in progress.
         */
        public final static String PROGRESS = "download_progress";

        /**
         * There was an error downloading a given resource.
         */
        public final static String ERROR = "download_error";
    }

    /**
     * Command values sent under KEY_PACKAGE_COMMAND.
     */
    class PackageCommand {
        public static final String COMMAND_CHECK_PENDING = "check_pending";
        public static final String COMMAND_CANCEL = "cancel";
        public static final String COMMAND_START = "start";
        public static final String COMMAND_PENDING_WIFI = "pending_wifi";
    }
}
