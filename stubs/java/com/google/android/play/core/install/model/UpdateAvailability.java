// Stand-in for Google Play Core in-app updates (com.google.android.play:core), which no registry serves.
// Off the Play Store there is never an update: the app is told UPDATE_NOT_AVAILABLE.
package com.google.android.play.core.install.model;

public final class UpdateAvailability {

    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
    public static final int DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3;

    private UpdateAvailability() {
    }
}
