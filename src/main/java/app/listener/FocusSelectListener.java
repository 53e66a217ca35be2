/*
 * Mirrors a view's focus onto its parent: when a field gains or loses focus, the enclosing
 * ViewGroup is marked selected or unselected to match. Three shared instances are created once and
 * differ only in type. Types 0 and 1 check that the parent is non-null before the cast, while any
 * other type casts directly.
 */
package app.listener;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.android.qrscanner.ui.CreateViberCodeActivity;
import app.android.qrscanner.ui.CreateWhatsappCodeActivity;
import app.android.qrscanner.widget.ContentEditDefaultView;
import util.Preconditions;

public final class FocusSelectListener implements View.OnFocusChangeListener {
    public static final FocusSelectListener viberFocus;
    public static final FocusSelectListener whatsappFocus;
    public static final FocusSelectListener contentFocus;
    /**
     * Chooses the branch in onFocusChange: 0 and 1 take the checked paths, and every other value
     * takes the unchecked default.
     */
    public final int type;

    public FocusSelectListener(int type) {
        this.type = type;
    }

    static {
        viberFocus = new FocusSelectListener(0);
        whatsappFocus= new FocusSelectListener(1);
        contentFocus = new FocusSelectListener(2);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch(this.type) {
            case 0: {
                int i = CreateViberCodeActivity.defaultCount;
                ViewParent ViewParent = view.getParent();
                Preconditions.checkValueNotNull(ViewParent, Preconditions.decode(new byte[]{}, new byte[]{}));
                ((ViewGroup) ViewParent).setSelected(hasFocus);
                return;
            }
            case 1: {
                int i = CreateWhatsappCodeActivity.defaultState;
                ViewParent ViewParent = view.getParent();
                Preconditions.checkValueNotNull(ViewParent, Preconditions.decode(new byte[]{}, new byte[]{}));
                ((ViewGroup) ViewParent).setSelected(hasFocus);
            } break;
            default: {
                int defaultFlags = ContentEditDefaultView.defaultFlags;
                ((ViewGroup) view.getParent()).setSelected(hasFocus);
            }
        }
    }
}
