/*
 * Writes and reads versioned fields in an Android Parcel. Each field is framed by a header of two
 * ints: its length in bytes, counted from the header's start, then its id. Writers call
 * setOutputField before each field's data, and each call closes the previous field. Readers call
 * readField, which leaves the parcel just past the matching header. A null byte array is written
 * as length -1, and booleans are written as ints 1 or 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.activity.new__2;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

import collection.ReflectionCache;

public final class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Maps each written field id to its header position, so closeField can go back and fill in the
     * length.
     */
    public final SparseIntArray offsets;
    public final Parcel parcel;
    public final String prefix;
    public final int startPosition;
    public final int endPosition;
    public int currentPosition;
    /**
     * Id of the field being written, or -1 when none is open; -1 makes closeField do nothing.
     */
    public int outputFieldId;
    /**
     * Id from the last header read; stays -1 until the first header is read.
     */
    public int nextFieldId;

    public ParcelVersionedParcel(Parcel parcel, int startPosition, int endPosition, String prefix, ReflectionCache<String, Method> sReadCache, ReflectionCache<String, Method> sWriteCache, ReflectionCache<String, Class> sParcelizerCache) {
        super(sReadCache, sWriteCache, sParcelizerCache);
        this.offsets = new SparseIntArray();
        this.outputFieldId = -1;
        this.nextFieldId = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.currentPosition = startPosition;
        this.prefix = prefix;
    }

    public ParcelVersionedParcel(Parcel parcel) {
        // Spans from the current read position to the end of the data, with an empty prefix and
        // fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ReflectionCache(), new ReflectionCache(), new ReflectionCache());
    }

    // Writes the size of the field that is being written into its header.
    @Override
    public final void closeField() {
        int i = this.outputFieldId;
        if (i >= 0) {
            int dataPosition = this.offsets.get(i);
            int dataPosition2 = this.parcel.dataPosition();
            // Example: a header at 100 with data ending at 124 writes 24 at 100, then restores the
            // position to 124 so writing continues after the data.
            this.parcel.setDataPosition(dataPosition);
            this.parcel.writeInt(dataPosition2 - dataPosition);
            this.parcel.setDataPosition(dataPosition2);
        }
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        int readInt = this.parcel.readInt();
        if (readInt >= 0) {
            byte[] bArr = new byte[readInt];
            this.parcel.readByteArray(bArr);
            return bArr;
        }
        return null;
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return this.parcel.readString();
    }

    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void writeBoolean(boolean z) {
        this.parcel.writeInt(z ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] bArr) {
        if (bArr != null) {
            this.parcel.writeInt(bArr.length);
            this.parcel.writeByteArray(bArr);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public final void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(String str) {
        this.parcel.writeString(str);
    }

    @Override
    public final void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    // Skips through the field headers until the requested field id is reached.
    @Override
    public final boolean readField(int fieldId) {
        // Each pass reads the header at currentPosition and advances by its stored length, leaving
        // the parcel positioned at that field's data.
        while (this.currentPosition < this.endPosition) {
            int i = this.nextFieldId;
            if (i == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, and the scan stops once the last id read sorts
            // after the wanted one. For example, when seeking 2 while at 10, "10" sorts before
            // "2", so the scan continues.
            if (String.valueOf(i).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            this.parcel.setDataPosition(this.currentPosition);
            int readInt = this.parcel.readInt();
            this.nextFieldId = this.parcel.readInt();
            this.currentPosition += readInt;
        }
        // Once past the end, the result depends only on whether the last header read carries the
        // wanted id.
        return this.nextFieldId == fieldId;
    }

    @Override
    public final void setOutputField(int fieldId) {
        // Finishes the previous field first, so its length is fixed before the new header starts.
        closeField();
        this.outputFieldId = fieldId;
        this.offsets.put(fieldId, this.parcel.dataPosition());
        // Placeholder length that closeField overwrites; the id follows it.
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public final VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.currentPosition;
        // Before any field has been read, the sub-parcel may run to this parcel's end; otherwise
        // it stops at the next header position.
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        // Shares this Parcel and the three caches, and starts at the current data position.
        return new ParcelVersionedParcel(parcel, dataPosition, i, new__2.throw__3(new StringBuilder(), this.prefix, "  "), mReadCache, mWriteCache, mParcelizerCache);
    }
}
