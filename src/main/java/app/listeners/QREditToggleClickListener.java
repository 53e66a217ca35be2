/*
 * Calls QREditActivity.toggleLanguage with the stored LanguageBinding, passing true when the type
 * is 0 and false for any other type. The activity and binding captured at construction are used;
 * the clicked view is ignored.
 */
package app.listeners;

import android.view.View;

import app.android.qrcreate.ui.QREditActivity;

import databinding.LanguageBinding;

import util.Preconditions;

import Utils.StringDecoder;

public final class QREditToggleClickListener implements View.OnClickListener {
    public final QREditActivity activity;
    public final LanguageBinding binding;
    /**
     * Only 0 is distinguished. Every other value, negatives included, leads to the false call.
     */
    public final int type;

    public QREditToggleClickListener(QREditActivity activity, LanguageBinding binding, int type) {
        this.type = type;
        this.activity = activity;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                QREditActivity activity = this.activity;
                LanguageBinding binding = this.binding;
                int clinit = QREditActivity.$r8$clinit;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(binding, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Both references are taken from the fields rather than from the click, so the
                // listener always acts on the binding it was built with.
                activity.toggleLanguage(binding, true);
                break;
            }
            default: {
                QREditActivity activity = this.activity;
                LanguageBinding binding = this.binding;
                int clinit = QREditActivity.$r8$clinit;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(binding, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.toggleLanguage(binding, false);
                break;
            }
        }
    }
}
