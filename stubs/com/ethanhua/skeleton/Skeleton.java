/*
 * Stand-in for com.ethanhua.skeleton.Skeleton (Skeleton, a loading-placeholder builder): binds a
 * view to a builder that shows nothing special; the view is left as it is.
 */
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
