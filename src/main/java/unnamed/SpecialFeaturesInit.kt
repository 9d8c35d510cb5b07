/*
 * Function object that always returns an empty list of SpecialFeature.
 */
package unnamed

import io.didomi.sdk.models.SpecialFeature

/** Lost name: the special features of a TCF v1 vendor list: it has none. */
object SpecialFeaturesInit : () -> List<SpecialFeature> {
    override fun invoke(): List<SpecialFeature> = emptyList()
}
