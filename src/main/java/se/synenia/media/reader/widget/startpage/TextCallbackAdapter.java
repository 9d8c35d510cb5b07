/*
 * Bridges builder callbacks to one target: onFetched appends a part to a builder context, onDone
 * sets a component's info text; only the method whose cast fits the target's type can succeed.
 */
package se.synenia.media.reader.widget.startpage;

public final class TextCallbackAdapter implements CustomStringBuilder.FetchCallback, CustomStringBuilder.OnDoneListener {
    public final Object target;

    public TextCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void onFetched(String str) {
        CustomStringBuilder.Context.appendPart((CustomStringBuilder.Context)this.target, str);
    }

    @Override
    public final void onDone(String str) {
        LatestIssueItemStartPageComponent.setInfoTextFor((LatestIssueItemStartPageComponent)this.target, str);
    }
}
