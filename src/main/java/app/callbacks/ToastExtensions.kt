package app.callbacks

import app.android.qrscanner.common.ui.BaseActivity

/** ResultObserver's name for BaseActivity.showToastResId. */
internal fun BaseActivity.showToastResource(id: Int) = showToastResId(id)
