// Stand-in for Play in-app review's ReviewInfo: the ticket one review flow is launched with.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {}
}
