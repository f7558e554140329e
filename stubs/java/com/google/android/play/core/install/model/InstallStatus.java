// Stand-in for Google Play Core in-app updates (com.google.android.play:core), which no registry serves.
// Off the Play Store there is never an update: the app is told UPDATE_NOT_AVAILABLE.
package com.google.android.play.core.install.model;

public final class InstallStatus {

    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
