package unnamed

/** Lost name: which of the theme's text styles a Didomi SDK text takes. */
enum class TextStyleType { NOTICE_TITLE, NOTICE_DESCRIPTION, PREFERENCES_TITLE, PREFERENCES_DESCRIPTION, PRIMARY, SECONDARY }
