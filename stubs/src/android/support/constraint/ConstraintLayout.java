/*
 * Stand-in for ConstraintLayout (com.android.support.constraint:constraint-layout): a plain container,
 * the action bar's basket view.
 */
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context pContext) {
        super(pContext);
    }

    public ConstraintLayout(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }
}
