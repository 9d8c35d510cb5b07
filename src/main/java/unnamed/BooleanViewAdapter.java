/*
 * Adapts a Boolean view property, reading, writing and comparing its value through the
 * ViewAccessibility.Compat boolean helpers.
 */
package unnamed;

import android.view.View;

public final class BooleanViewAdapter extends ViewAccessibility.Property {
	public BooleanViewAdapter(int bindingId) {
		super(bindingId, Boolean.class, 0, 28);
	}

	@Override
	public final void applyValue(View view, Object value) {
		ViewAccessibility.Compat.applyBoolean(view, (Boolean) value);
	}

	@Override
	public final Object getValue(View view) {
		return ViewAccessibility.Compat.readBoolean(view);
	}

	@Override
	public final boolean valuesDiffer(Object t2, Object t1) {
		// Reports a change only when the inherited isEqual finds the two Booleans unequal.
		return !isEqual((Boolean) t2, (Boolean) t1);
	}
}
