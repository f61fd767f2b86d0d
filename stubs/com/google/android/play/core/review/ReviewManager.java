// Stand-in for Play in-app review's ReviewManager: the request succeeds later on the main looper; a launch is counted and completes at once (no dialog).
package com.google.android.play.core.review;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    /** Review flows launched so far. */
    public static int flowsLaunched;

    ReviewManager() {}

    public Task<ReviewInfo> requestReviewFlow() {
        Task<ReviewInfo> t = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> t.complete(new ReviewInfo()));
        return t;
    }

    public Task<Void> launchReviewFlow(Activity a, ReviewInfo info) {
        flowsLaunched++;
        Task<Void> t = new Task<>();
        t.complete(null);
        return t;
    }
}
