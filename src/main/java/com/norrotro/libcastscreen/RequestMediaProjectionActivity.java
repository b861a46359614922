/*
 * Runs a one-pixel activity that asks the user for screen-capture permission and hands the
 * resulting MediaProjection to a static callback. onCreate shrinks the window and fetches the
 * MediaProjectionManager, onStart opens the system capture prompt, and onActivityResult turns the
 * reply into a projection and finishes. The callback must be set before the activity is launched.
 */
package com.norrotro.libcastscreen;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import castcallback.MediaProjectionCallback;

import castresources.CastLayouts;

public class RequestMediaProjectionActivity extends AppCompatActivity {
    /**
     * Static so the launcher can set it before the activity exists; onDestroy nulls it so the
     * reference is not kept after the activity ends.
     */
    public static MediaProjectionCallback callback;

    public MediaProjectionManager projectionManager;

    public final void startCapture() {
        Intent intent = projectionManager.createScreenCaptureIntent();
        // Request code 1012 lets onActivityResult match the reply to this request.
        startActivityForResult(intent, 1012);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1012) {
            MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            // A null projection means the user declined, and a short toast says so; in both cases
            // the activity finishes so the tiny window goes away.
            if (mediaProjection != null) {
                if (callback != null) {
                    callback.onMediaProjection(mediaProjection);
                }
            } else {
                Toast.makeText(this, "你拒绝了录屏操作！", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CastLayouts.activity_request_media_projection);
        // Shrink the window to a single pixel in the top-left corner
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = 1;
        lp.height = 1;
        window.setAttributes(lp);
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public void onStart() {
        super.onStart();
        startCapture();
    }

    @Override
    public void onDestroy() {
        callback = null;
        super.onDestroy();
    }
}
