/*
 * Rewards a completed task once the server accepts the report with a toast, a two-second vibration
 * and a coin sound, and then closes the task screen.
 */
package com.lorsalin.luckytime;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.Toast;

import com.android.volley.Response;
import com.application.oneadpro.R;

final class TaskCompleteListener implements Response.Listener<String> {
    private TaskActivity activity;

    TaskCompleteListener(TaskActivity taskActivity) {
        this.activity = taskActivity;
    }

    @Override
    public final void onResponse(String response) {
        // The response body is ignored, so any successful response counts as a completed task.
        Toast.makeText(this.activity, "Your Task Complete", Toast.LENGTH_SHORT).show();
        ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(2000);
        MediaPlayer mediaPlayer = MediaPlayer.create(this.activity, R.raw.coinsound);
        // The player is released when the sound ends, because the activity finishes right after
        // start and keeps no reference to it.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
