/*
 * Any link click in the notice text opens the preferences; the url itself is ignored.
 */
package unnamed

/** Lost name: opens the preferences when the link to them in the Didomi notice's text is clicked. */
internal class PreferencesLinkListener(private val noticeView: ConsentNoticeView) : ClickableLinkMovementMethod.Listener {
    override fun onLinkClicked(url: String) {
        noticeView.onPreferencesLinkClicked()
    }
}
