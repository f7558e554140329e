// Stand-in for Google Play Core in-app updates (com.google.android.play:core), which no registry serves.
// Off the Play Store there is never an update: the app is told UPDATE_NOT_AVAILABLE.
package com.google.android.play.core.install.model;

public final class AppUpdateType {

    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
