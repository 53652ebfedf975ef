// Stand-in for the B4J runtime's CompressedStreams: byte arrays packed and unpacked with zlib (java.util.zip).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressedStreams {
    public byte[] CompressBytes(byte[] data, String method) throws IOException {
        zlibOnly(method);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
            z.write(data);
        }
        return out.toByteArray();
    }

    public byte[] DecompressBytes(byte[] data, String method) throws IOException {
        zlibOnly(method);
        try (InflaterInputStream z = new InflaterInputStream(new ByteArrayInputStream(data))) {
            return z.readAllBytes();
        }
    }

    private static void zlibOnly(String method) {
        // Only zlib is accepted; B4J's CompressedStreams also takes "gzip", which this stub
        // rejects.
        if (!method.equalsIgnoreCase("zlib")) throw new IllegalArgumentException("Unsupported compression: " + method);
    }
}
