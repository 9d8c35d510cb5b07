/*
 * Sets the fragment's two injected fields, each from one get on a provider of the component.
 */
package unnamed

/** Lost name: gives the Didomi TV disclosure page its models from the SDK's component. */
fun DidomiComponent.inject(fragment: TvDisclosureDetailFragment) {
    fragment.viewModelFactory = eventProvider.get()
    fragment.disclosuresModel = storageRepositoryProvider.get()
}
