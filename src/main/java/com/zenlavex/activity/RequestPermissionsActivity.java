/*
 * Makes sure the app may read the device's videos. A caller calls launchIfPermissionsMissing,
 * which starts this screen only while the permission is not granted. The screen sends the system
 * request when it is created and closes on the first answer.
 */
package com.zenlavex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the permission to read the device's videos, then closes on the answer.
 */
public class RequestPermissionsActivity extends AppCompatActivity {
    /**
     * On API 33 and higher this is the video-only media permission. Older devices use the general
     * storage read permission.
     */
    public static final String PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;

    public static void launchIfPermissionsMissing(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(new Intent(activity, RequestPermissionsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request code 1 is never checked, because any result closes the screen.
        ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not inspected, so the screen closes the same way whether access
        // was granted or denied.
        finish();
    }
}
