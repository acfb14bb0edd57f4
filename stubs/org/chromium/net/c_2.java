// Stand-in for the network stack's upload-channel source under this obfuscated name, which no package serves.
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface c_2 {
    FileChannel k() throws IOException;
}
