// Stand-in for Google Play Core in-app updates (com.google.android.play:core), which no registry serves.
// Off the Play Store there is never an update: the app is told UPDATE_NOT_AVAILABLE.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
