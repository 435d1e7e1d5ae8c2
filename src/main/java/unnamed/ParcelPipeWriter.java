/*
 * A Runnable that writes a byte array to an output stream framed as a 4-byte big-endian length and
 * then the bytes, and closes the stream in every outcome. A 3-byte array gives 00 00 00 03
 * followed by those 3 bytes.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzt;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ParcelPipeWriter implements Runnable {

    public final OutputStream output;
    public final byte[] data;

    public ParcelPipeWriter(OutputStream outputStream, byte[] data) {
        this.output = outputStream;
        this.data = data;
    }

    @Override
    public final void run() {
        // Declared outside the try so finally can tell whether the wrapper was built.
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream = new DataOutputStream(this.output);
            // A null data array throws NullPointerException here, which is not caught, though
            // finally still runs.
            dataOutputStream.writeInt(this.data.length);
            dataOutputStream.write(this.data);
        } catch (IOException e) {
            // Write failures are logged twice, to AdsLog and through zzt.zzo().s with a fixed
            // label, and are not rethrown.
            AdsLog.logException("Error transporting the ad response", e);
            zzt.zzo().s(e, "LargeParcelTeleporter.pipeData.1");
        } finally {
            // Close the wrapping stream if it was created, otherwise the raw output
            if (dataOutputStream == null) {
                com.google.android.gms.common.util.b.a(this.output);
            } else {
                com.google.android.gms.common.util.b.a(dataOutputStream);
            }
        }
    }
}
