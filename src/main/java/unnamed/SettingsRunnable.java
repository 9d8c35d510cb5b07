/*
 * Runs one of two refresh actions on a settings fragment: type 0 refreshes the download state, and
 * any other type refreshes the login state after a token update.
 */
package unnamed;

import se.synenia.media.reader.screens.settings.SettingsFragment;

public final class SettingsRunnable implements Runnable {
    public final int type;
    public final SettingsFragment target;

    public SettingsRunnable(SettingsFragment settingsFragment, int type) {
        this.type = type;
        this.target = settingsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                SettingsFragment.refreshDownloadState(this.target);
                return;
            default:
                SettingsFragment.refreshLoginStateOnTokenUpdate(this.target);
                return;
        }
    }
}
