// Stand-in for Play Core in-app updates AppUpdateType: the update types the callers ask for.
package com.google.android.play.core.install.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AppUpdateType {
    int IMMEDIATE = 1;
}
