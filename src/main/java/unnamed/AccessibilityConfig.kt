package unnamed

/** Lost name: a button's accessibility texts: what it is and what it does. */
class AccessibilityConfig(val contentDescription: String, val tooltip: String)
