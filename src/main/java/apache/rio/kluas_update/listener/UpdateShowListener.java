package apache.rio.kluas_update.listener;

/**
 * Called only when UpdateManager was built with showByListener true. versionInfos is "" when there
 * is no newer version.
 */
public interface UpdateShowListener {
    /**
     * The answer of UpdateManager.checkUpdate, on the main thread; versionInfos describes the
     * newer version.
     */
    void showUpdateDialog(boolean hasNewVersion, String versionInfos);
}
