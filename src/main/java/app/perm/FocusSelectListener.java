/*
 * Focus listeners that copy a view's focus state onto its parent's selected state. Shared
 * instances cover kinds 0, 1 and 2. Kinds 0 and 1 pass the parent to Preconditions.checkParent
 * before casting it, while the default kind casts it directly.
 */
package app.perm;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.android.qrscanner.ui.CreateViberCodeActivity;
import app.android.qrscanner.ui.CreateWhatsappCodeActivity;
import app.android.qrscanner.widget.ContentEditDefaultView;
import util.Preconditions;
import Utils.StringDecoder;

public final class FocusSelectListener implements View.OnFocusChangeListener {
    public static final FocusSelectListener defaultInstance = new FocusSelectListener(2);
    public static final FocusSelectListener viberInstance = new FocusSelectListener(0);
    public static final FocusSelectListener whatsappInstance = new FocusSelectListener(1);
    /**
     * Picks the branch; any value other than 0 or 1 takes the default branch.
     */
    public final int kind;

    public FocusSelectListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i;
        switch (this.kind) {
            case 0:
                i = CreateViberCodeActivity.INITIAL_INDEX;
                ViewParent parent = view.getParent();
                Preconditions.checkParent(parent, StringDecoder.decode(new byte[0], new byte[0]));
                ((ViewGroup) parent).setSelected(z);
                return;
            case 1:
                i = CreateWhatsappCodeActivity.defaultIndex;
                ViewParent parent2 = view.getParent();
                Preconditions.checkParent(parent2, StringDecoder.decode(new byte[0], new byte[0]));
                ((ViewGroup) parent2).setSelected(z);
                return;
            default:
                i = ContentEditDefaultView.NO_VALUE;
                ((ViewGroup) view.getParent()).setSelected(z);
                return;
        }
    }
}
