package com.canhub.cropper

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

open class c_2 : CropImageView.b_2, Parcelable {
	constructor(
		originalUri: Uri?,
		uriContent: Uri?,
		error: Exception?,
		cropPoints: FloatArray?,
		cropRect: Rect?,
		rotation: Int,
		wholeImageRect: Rect?,
		sampleSize: Int
	) : super(
		null,
		originalUri,
		null,
		uriContent,
		error,
		cropPoints!!,
		cropRect,
		wholeImageRect,
		rotation,
		sampleSize
	)

	/**
	 * Create object from the given parcel
	 */
	protected constructor(parcel: Parcel) : super(
		null,
		parcel.readParcelable(Uri::class.java.classLoader),
		null,
		parcel.readParcelable(Uri::class.java.classLoader),
		parcel.readSerializable() as Exception?,
		parcel.createFloatArray()!!,
		parcel.readParcelable(Rect::class.java.classLoader),
		parcel.readParcelable(Rect::class.java.classLoader),
		parcel.readInt(),
		parcel.readInt()
	)

	override fun describeContents(): Int = 0

	/**
	 * {@inheritDoc}
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(originalUri, flags)
		parcel.writeParcelable(uriContent, flags)
		parcel.writeSerializable(error)
		parcel.writeFloatArray(cropPoints)
		parcel.writeParcelable(cropRect, flags)
		parcel.writeParcelable(wholeImageRect, flags)
		parcel.writeInt(rotation)
		parcel.writeInt(sampleSize)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<c_2> = object: Parcelable.Creator<c_2> {
			/**
			 * Create a new instance of the Parcelable class, instantiating it
			 * from the given Parcel whose data had previously been written by
			 * [Parcelable.writeToParcel].
			 *
			 * @param parcel The Parcel to read the object's data from.
			 *
			 * @return Returns a new instance of the Parcelable class.
			 */
			override fun createFromParcel(parcel: Parcel): c_2 =
				c_2(parcel)

			/**
			 * Create a new array of the Parcelable class.
			 *
			 * @param size Size of the array.
			 *
			 * @return Returns an array of the Parcelable class, with every entry
			 * initialized to null.
			 */
			override fun newArray(size: Int): Array<c_2?> =
				arrayOfNulls(size)
		}
	}
}
