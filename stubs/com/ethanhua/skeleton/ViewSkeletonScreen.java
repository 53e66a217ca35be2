/*
 * Stand-in for com.ethanhua.skeleton.ViewSkeletonScreen (Skeleton, a loading-placeholder builder):
 * the builder takes the layout, colour and duration and ignores them; show() puts no placeholder
 * in place and returns a handle whose hide() has nothing to undo.
 */
package com.ethanhua.skeleton;

import android.view.View;

public class ViewSkeletonScreen implements SkeletonScreen {

    private ViewSkeletonScreen() {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    public static class Builder {

        Builder(View view) {
        }

        public Builder load(int skeletonLayoutResID) {
            return this;
        }

        public Builder color(int color) {
            return this;
        }

        public Builder duration(int duration) {
            return this;
        }

        /**
         * Unlike here, the library's show() swaps the bound view for the skeleton layout.
         */
        public ViewSkeletonScreen show() {
            return new ViewSkeletonScreen();
        }
    }
}
