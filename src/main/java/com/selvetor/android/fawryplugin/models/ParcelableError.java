/*
 * Parcelable copy of an ApiException's code and message, so an error can cross Android Parcel
 * boundaries.
 */
package com.selvetor.android.fawryplugin.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvetor.android.fawryplugin.errors.ApiException;

public class ParcelableError implements Parcelable {
	private int errorCode;
	private String errorMessage;


	public ParcelableError() {
	}

	/**
	 * Reads in the same order that writeToParcel writes, int then string; changing one order
	 * without the other corrupts both fields.
	 */
	protected ParcelableError(Parcel in) {
		errorCode = in.readInt();
		errorMessage = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errorCode);
		dest.writeString(errorMessage);
	}



	/**
	 * A null exception leaves code 0 and message null. An ApiException made by its own
	 * constructors also gives 0 and null, because only StatusException sets these fields.
	 */
	public ParcelableError(ApiException e) {
		if (e!=null){
			errorCode=e.getCode();
			errorMessage=e.getErrorMessage();
		}
	}

	public static final Creator<ParcelableError> CREATOR = new Creator<ParcelableError>() {
		@Override
		public ParcelableError createFromParcel(Parcel in) {
			return new ParcelableError(in);
		}

		@Override
		public ParcelableError[] newArray(int size) {
			return new ParcelableError[size];
		}
	};
}
