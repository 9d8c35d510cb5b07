/*
 * Auth variant whose optional Config can be written to and rebuilt from an Android Parcel. Config
 * writes its apiEnvironment and then has Oauth2 write its two client ids into the same parcel.
 * Each Creator reads the same strings back in that exact order, so writer and reader must change
 * together. Each CREATOR is a static field through @JvmField.
 */
package se.synenia.domain.model

import android.os.Parcel
import android.os.Parcelable

class Spid(isEnabled: Boolean, isRequired: Boolean, val config: Config?): Auth(isEnabled, isRequired) {

    data class Config(val apiEnvironment: String, val oauth2: Oauth2): Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(apiEnvironment)
            // Oauth2's fields follow apiEnvironment directly, with no marker or length between
            // them.
            oauth2.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            final val CREATOR: Parcelable.Creator<Config> = Creator()
        }

        class Creator: Parcelable.Creator<Config> {
            /**
             * Each readString result goes through !!, so a null string read from the parcel
             * throws.
             */
            override fun createFromParcel(`in`: Parcel) = Config(`in`.readString()!!, Oauth2.CREATOR.createFromParcel(`in`))

            override fun newArray(size: Int) = arrayOfNulls<Config>(size)
        }
    }

    data class Oauth2(val publicClientId: String, val serverClientId: String): Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(publicClientId)
            out.writeString(serverClientId)
        }

        companion object {
            @JvmField
            final val CREATOR: Parcelable.Creator<Oauth2> = Creator()
        }

        class Creator: Parcelable.Creator<Oauth2> {
            /**
             * Read order must match writeToParcel: publicClientId first, then serverClientId.
             */
            override fun createFromParcel(`in`: Parcel) = Oauth2(`in`.readString()!!, `in`.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Oauth2>(size)
        }
    }
}
