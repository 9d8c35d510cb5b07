/*
 * Holds the feature names open to consent under each of four purposes and lets them cross an
 * Android Parcel as four string lists.
 */
package se.synenia.domain.consentmanagement

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class for storing the available feature available to consent in each category.
 */
data class FeatureByPurpose(
    val necessary: List<String> = emptyList(),
    val functional: List<String> = emptyList(),
    val analytical: List<String> = emptyList(),
    val marketing: List<String> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Order must match createFromParcel, because Parcel reads values back by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(necessary)
        out.writeStringList(functional)
        out.writeStringList(analytical)
        out.writeStringList(marketing)
    }

    class Creator : Parcelable.Creator<FeatureByPurpose> {
        /**
         * The non-null assertions hold because writeToParcel writes every list; a null list would
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): FeatureByPurpose = FeatureByPurpose(
            necessary = parcel.createStringArrayList()!!,
            functional = parcel.createStringArrayList()!!,
            analytical = parcel.createStringArrayList()!!,
            marketing = parcel.createStringArrayList()!!,
        )

        override fun newArray(size: Int): Array<FeatureByPurpose?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, as Parcelable requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureByPurpose> = Creator()
    }
}
