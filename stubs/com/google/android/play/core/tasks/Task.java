// Stand-in for Play Core's Task: a result that completes once; a listener added after completion runs later on the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnCompleteListener<T>> waiting = new ArrayList<>();
    private boolean complete;
    private T result;

    /** Completes the task successfully (called by the review stand-in). */
    public void complete(T value) {
        result = value;
        complete = true;
        for (OnCompleteListener<T> l : waiting) l.onComplete(this);
        waiting.clear();
    }

    public boolean isSuccessful() { return complete; }

    public T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> l) {
        if (complete) new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this));
        else waiting.add(l);
        return this;
    }
}
