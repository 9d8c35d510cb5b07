/*
 * Describes a box on a replica page by position, size, a visibility flag that defaults to true,
 * and a type. The box implements Parcelable by hand: writeToParcel and createFromParcel must list
 * the fields in the same order.
 */
package se.synenia.domain.model.archive

import android.os.Parcel
import android.os.Parcelable

data class ReplicaPageBox(
        val left:Double,
        val top:Double,
        val width:Double,
        val height:Double,
        val isVisible:Boolean = true,
        val type:ReplicaPageBoxType
):Parcelable{
    override fun writeToParcel(parcel:Parcel, flags:Int) {
        parcel.writeDouble(left)
        parcel.writeDouble(top)
        parcel.writeDouble(width)
        parcel.writeDouble(height)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0. Reading treats any
        // non-zero value as true.
        parcel.writeInt(if(isVisible)1 else 0)
        parcel.writeParcelable(type,flags)
    }

    override fun describeContents():Int=0

    class Creator:Parcelable.Creator<ReplicaPageBox>{
        /**
         * Reads the four doubles in the order they were written. The type is read through this
         * class's loader; the !! throws if no type was stored.
         */
        override fun createFromParcel(parcel:Parcel):ReplicaPageBox=ReplicaPageBox(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt()!=0,
                parcel.readParcelable<ReplicaPageBoxType>(ReplicaPageBox::class.java.classLoader)!!)
        override fun newArray(size:Int):Array<ReplicaPageBox?> =arrayOfNulls(size)
    }

    companion object{
        @JvmField val CREATOR:Parcelable.Creator<ReplicaPageBox> = Creator()
    }
}
