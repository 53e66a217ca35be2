/*
 * Implements VersionedParcel over an Android Parcel, storing each field as a block headed by two
 * ints: the block's total size and the field id. Writing opens a field with throw__3, which first
 * closes the previous field so closeField can patch its size into the header. Reading calls
 * readField, which hops from header to header using those sizes within the range given at
 * construction. createSubParcel makes a nested instance over the same Parcel that shares the
 * superclass caches.
 */
package app.parcel.versioned;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import collection.StringArrayMap;

import java.lang.reflect.Method;

import util.StringBuilders;

public final class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Maps a field id to the Parcel offset of its header. throw__3 fills it, and closeField reads
     * it to know where to write the size.
     */
    public final SparseIntArray offsets;
    public final Parcel parcel;
    public final String prefix;
    /**
     * Id of the field being written. It stays -1 before the first throw__3, which makes closeField
     * do nothing.
     */
    public int currentFieldId = -1;
    /**
     * Id from the last header readField consumed; -1 until any header has been read.
     */
    public int currentFieldType = -1;
    public int currentPosition;
    public final int endPosition;
    public final int startPosition;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new StringArrayMap<>(), new StringArrayMap<>(), new StringArrayMap<>());
    }

    // Writes the size of the field that is currently open back into its header.
    @Override // androidx.versionedparcelable.VersionedParcel
    public final void closeField() {
        int i = this.currentFieldId;
        if (i >= 0) {
            int fieldStart = this.offsets.get(i);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(fieldStart);
            // The size counts from the header start, so it includes the 8 header bytes. For
            // example, a header at offset 100 followed by one 4-byte int ends at 112 and stores
            // 12, which readField adds to reach the next header.
            this.parcel.writeInt(dataPosition - fieldStart);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.currentPosition;
        // Before any field is read, currentPosition gives no bound, so the parent's end is used.
        // Otherwise the sub-parcel stops at the next header.
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        return new ParcelVersionedParcel(parcel, dataPosition, i, StringBuilders.concat(new StringBuilder(), this.prefix, "  "), this.do__4, this.if__4, this.for__4);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final boolean case__3() {
        return this.parcel.readInt() != 0;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final byte[] readByteArray() {
        int i = this.parcel.readInt();
        // A negative length is the -1 null marker written by writeByteArray.
        if (i < 0) {
            return null;
        }
        byte[] bytes = new byte[i];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    // Steps through the field headers until the requested field is reached or passed.
    @Override // androidx.versionedparcelable.VersionedParcel
    public final boolean readField(int i) {
        while (true) {
            int position = this.currentPosition;
            int end = this.endPosition;
            if (position >= end) {
                return this.currentFieldType == i;
            }
            if (this.currentFieldType == i) {
                return true;
            }
            // Ids are compared as decimal text. Once the current id sorts after the requested one,
            // the search stops with false and leaves the cursor unchanged.
            if (String.valueOf(this.currentFieldType).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            // The Parcel is moved to the header on each step because earlier reads may have left
            // it elsewhere. After the two ints it sits at the field's payload.
            this.parcel.setDataPosition(this.currentPosition);
            int size = this.parcel.readInt();
            this.currentFieldType = this.parcel.readInt();
            this.currentPosition += size;
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final String readString() {
        return this.parcel.readString();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeBoolean(boolean z) {
        this.parcel.writeInt(z ? 1 : 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            int length = bytes.length;
            Parcel parcel = this.parcel;
            parcel.writeInt(length);
            // Parcel.writeByteArray writes its own length before the bytes, so the int above is an
            // extra outer length that lets null be told apart.
            parcel.writeByteArray(bytes);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void throw__3(int i) {
        closeField();
        this.currentFieldId = i;
        // The size slot is written as 0 here and patched by closeField when the next field opens
        // or the field is closed.
        this.offsets.put(i, this.parcel.dataPosition());
        public__3(0);
        public__3(i);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void public__3(int i) {
        this.parcel.writeInt(i);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeString(String str) {
        this.parcel.writeString(str);
    }

    public ParcelVersionedParcel(Parcel parcel, int startPosition, int endPosition, String prefix, StringArrayMap<String, Method> firstMethodCache, StringArrayMap<String, Method> secondMethodCache, StringArrayMap<String, Class> classCache) {
        super(firstMethodCache, secondMethodCache, classCache);
        this.offsets = new SparseIntArray();
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // Reading starts at the first header in the range. offsets belongs to each instance, so a
        // sub-parcel tracks its own open fields.
        this.currentPosition = startPosition;
        this.prefix = prefix;
    }
}
