/*
 * Gives each activity lifecycle hook an empty body, so a platform overrides only the events it
 * reacts to and the rest do nothing. The hooks are protected; SPluginWrapper, in the same package,
 * reaches them and forwards the activity's calls.
 */
package com.sy.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The activity lifecycle hooks that SPluginWrapper hands on; a platform overrides the ones it needs.
 */
public abstract class SPlugin {
    protected void onStart() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onStop() {
    }

    protected void onRestart() {
    }

    protected void onDestroy() {
    }

    protected void onNewIntent(Intent intent) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onConfigurationChanged(Configuration newConfig) {
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    protected void onSaveInstanceState(Bundle outState) {
    }

    protected void onBackPressed() {
    }
}
