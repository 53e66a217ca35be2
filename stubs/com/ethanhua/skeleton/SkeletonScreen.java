/*
 * Stand-in for com.ethanhua.skeleton.SkeletonScreen (Skeleton, a loading-placeholder builder): the
 * handle of a shown placeholder.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
