/*
 * Carries the search-hit boxes for one replica page through a Parcel, together with the title,
 * issue, spread and page they belong to. writeToParcel and CREATOR must handle the fields in the
 * same order: the four scalar fields, then the box count, then each box.
 */
package se.synenia.media.reader.replica

import android.os.Parcel
import android.os.Parcelable
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.archive.ReplicaPageBox

data class ReplicaSearchBoxes(
    val titleId: Int = 0,
    val issueId: String? = null,
    val spreadId: Int = 0,
    val pageNumber: Int = 0,
    val searchBoxes: List<ReplicaPageBox> = emptyList(),
) : Parcelable {
    val issueIdentifier: IssueIdentifier
        get() = IssueIdentifier(titleId, issueId)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleId)
        out.writeString(issueId)
        out.writeInt(spreadId)
        out.writeInt(pageNumber)

        out.writeInt(searchBoxes.size)
        searchBoxes.forEach { out.writeParcelable(it, flags) }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ReplicaSearchBoxes> {
            // The count written before the boxes sets the range that is read. A count of 0 gives
            // the empty range 1..0 and so an empty list, while a count of 3 reads three boxes.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = ReplicaSearchBoxes(
                titleId = parcel.readInt(),
                issueId = parcel.readString(),
                spreadId = parcel.readInt(),
                pageNumber = parcel.readInt(),
                searchBoxes = (1..parcel.readInt()).map { parcel.readParcelable<ReplicaPageBox>(ReplicaSearchBoxes::class.java.classLoader) } as List<ReplicaPageBox>
            )

            override fun newArray(size: Int): Array<ReplicaSearchBoxes?> = arrayOfNulls(size)
        }
    }
}
