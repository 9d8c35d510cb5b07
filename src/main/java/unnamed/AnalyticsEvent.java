/*
 * Merges and prints an analytics event record made of category, action, label and a numeric value.
 * mergeTo copies only the fields that are set on this event onto another event. toString passes
 * all four fields to the shared MeasurementData formatter.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class AnalyticsEvent extends MeasurementData {
    public String category;
    public String action;
    public String label;
    public long value;

    @Override
    public final void mergeTo(final MeasurementData data) {
        final AnalyticsEvent analyticsEvent = (AnalyticsEvent)data;
        if (!TextUtils.isEmpty(category)) {
            analyticsEvent.category = category;
        }
        if (!TextUtils.isEmpty(action)) {
            analyticsEvent.action = action;
        }
        if (!TextUtils.isEmpty(label)) {
            analyticsEvent.label = label;
        }
        if (value != 0) {
            analyticsEvent.value = value;
        }
    }

    @Override
    public final String toString() {
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("category", category);
        hashMap.put("action", action);
        hashMap.put("label", label);
        // The long is autoboxed into the map, so the formatter always receives a Long, even when
        // the value is 0.
        hashMap.put("value", value);
        return MeasurementData.formatMap(hashMap, 0);
    }
}
