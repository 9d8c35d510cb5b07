package unnamed

/** Lost name: a row's title and status texts. */
class LabelPair(val title: String, val status: String)
