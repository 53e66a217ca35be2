/*
 * A compound view that inflates a label and an editable text field into this frame and configures
 * them from styled XML attributes. The constructors chain down to the three-argument form. It
 * reads a hint, initial text, a start drawable, a single-line flag and an input type, applies each
 * to the inflated children, then attaches a shared focus listener. The two children are exposed
 * both as public fields and through getters.
 */
package app.android.qrscanner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.android.qrscanner.R;

import app.listener.FocusSelectListener;

import util.Preconditions;

public class ContentEditDefaultView extends FrameLayout {
  public TextView nameTv;
  public EditText contentEt;

  public static final int defaultFlags = 0;

  public ContentEditDefaultView(Context context) {
    this(context, null);
  }

  public ContentEditDefaultView(Context context, AttributeSet _attrs) {
    this(context, _attrs, 0);
  }

  public ContentEditDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Attributes are read by index within the styleable array. The -1 and 0 defaults mark an
    // attribute as absent, which the later > 0 checks rely on.
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.content_edit_default_view_style);
    int hintId = array.getResourceId(0, -1);
    String text = array.getString(3);
    int drawableStart = array.getResourceId(4, -1);
    boolean singleLine = array.getBoolean(1, false);
    int inputType = array.getInt(2, 0);
    array.recycle();

    // The layout is inflated with attachToRoot false and then added explicitly, so its root
    // becomes a child of this frame. The findViewById calls below only work after this step.
    addView(LayoutInflater.from(getContext()).inflate(R.layout.content_edit_default_layout, this, false));
    nameTv = findViewById(R.id.name_tv);
    contentEt = findViewById(R.id.content_et);

    if (hintId > 0) {
      nameTv.setHint(hintId);
    }

    // The text is set whether or not the attribute was given; a missing attribute makes getString
    // return null.
    contentEt.setText(text);

    if (drawableStart > 0) {
      Context nameContext = getContext();
      Preconditions.checkNotNull(nameContext,
          Preconditions.resolveString(new byte[]{}, new byte[]{}));
      // Converts 5 dp to pixels, rounding to nearest: at density 2.0 this is (int)(10 + 0.5) = 10,
      // and at 1.5 it is (int)(7.5 + 0.5) = 8.
      nameTv.setCompoundDrawablePadding((int) (5 * nameContext.getResources().getDisplayMetrics().density + 0.5));
      nameTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), drawableStart), null, null, null);
    }

    contentEt.setSingleLine(singleLine);
    // Zero means no input type was given, so the layout's own input type is kept.
    if (inputType > 0) {
      contentEt.setInputType(inputType);
    }

    contentEt.setOnFocusChangeListener(FocusSelectListener.contentFocus);
  }

  public EditText getContentEt() {
    return contentEt;
  }

  public TextView getNameTv() {
    return nameTv;
  }
}
