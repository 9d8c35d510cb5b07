package unnamed

/** Lost name: how the Didomi SDK changes the case of a text it shows. */
enum class TextTransform { NONE, UPPER_CASE }
