// Stand-in for Google Mobile Ads (AdMob) AdActivity: the activity that shows full-screen ads; present only as a class name here.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
