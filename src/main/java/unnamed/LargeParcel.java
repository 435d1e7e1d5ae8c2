package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A parcel carrying a large byte payload, which ParcelPipeWriter sends through a pipe. */
public final class LargeParcel implements Parcelable {
    public static final Parcelable.Creator<LargeParcel> CREATOR = new Parcelable.Creator<LargeParcel>() {
        @Override
        public LargeParcel createFromParcel(Parcel in) {
            return new LargeParcel(in.createByteArray());
        }

        @Override
        public LargeParcel[] newArray(int size) {
            return new LargeParcel[size];
        }
    };

    public final byte[] data;

    public LargeParcel(byte[] data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }
}
