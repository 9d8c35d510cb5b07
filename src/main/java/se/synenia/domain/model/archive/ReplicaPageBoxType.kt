/*
 * Defines the closed set of things a replica page box can point at: a URL, an article id, a search
 * word, or Unknown. Each case parcels only its own payload. It needs no tag of its own because
 * writeParcelable records the concrete class name, and readParcelable uses that name to find the
 * matching CREATOR.
 */
package se.synenia.domain.model.archive

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed lets a when over the type cover every case without an else branch.
 */
sealed class ReplicaPageBoxType:Parcelable{
    data class Url(val url:String):ReplicaPageBoxType(){
        override fun writeToParcel(parcel:Parcel, flags:Int) {
            parcel.writeString(url)
        }

        override fun describeContents():Int=0

        class Creator:Parcelable.Creator<Url>{
            /**
             * The !! is safe only because writeToParcel is always given a non-null url.
             */
            override fun createFromParcel(parcel:Parcel):Url=Url(parcel.readString()!!)
            override fun newArray(size:Int):Array<Url?> =arrayOfNulls(size)
        }

        companion object{
            @JvmField val CREATOR:Parcelable.Creator<Url> = Creator()
        }
    }

    data class Article(val articleId:Int):ReplicaPageBoxType(){
        override fun writeToParcel(parcel:Parcel, flags:Int) {
            parcel.writeInt(articleId)
        }

        override fun describeContents():Int=0

        class Creator:Parcelable.Creator<Article>{
            override fun createFromParcel(parcel:Parcel):Article=Article(parcel.readInt())
            override fun newArray(size:Int):Array<Article?> =arrayOfNulls(size)
        }

        companion object{
            @JvmField val CREATOR:Parcelable.Creator<Article> = Creator()
        }
    }

    data class SearchWord(val word:String):ReplicaPageBoxType(){
        override fun writeToParcel(parcel:Parcel, flags:Int) {
            parcel.writeString(word)
        }

        override fun describeContents():Int=0

        class Creator:Parcelable.Creator<SearchWord>{
            override fun createFromParcel(parcel:Parcel):SearchWord=SearchWord(parcel.readString()!!)
            override fun newArray(size:Int):Array<SearchWord?> =arrayOfNulls(size)
        }

        companion object{
            @JvmField val CREATOR:Parcelable.Creator<SearchWord> = Creator()
        }
    }

    /**
     * A singleton, so every Unknown is the same instance, including one rebuilt from a parcel.
     */
    object Unknown:ReplicaPageBoxType(){
        class Creator:Parcelable.Creator<Unknown>{
            override fun createFromParcel(parcel:Parcel):Unknown{
                // Consumes the placeholder int that writeToParcel stored, keeping reads in step,
                // then returns the singleton instead of creating a new object.
                parcel.readInt()
                return Unknown
            }
            override fun newArray(size:Int):Array<Unknown?> =arrayOfNulls(size)
        }

        @JvmField val CREATOR:Parcelable.Creator<Unknown> = Creator()

        override fun writeToParcel(parcel:Parcel, flags:Int) {
            // Writes a placeholder int so the case still takes up space in the parcel. The value 1
            // is ignored when read back.
            parcel.writeInt(1)
        }

        override fun describeContents():Int=0

    }
}
