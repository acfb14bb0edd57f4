// Stand-in for Tink's output-prefix helper under this obfuscated name; it hands on to Tink's OutputPrefixUtil.
package com.google.crypto.tink.internal;

public class E_2 {
    // The key's output prefix: 0x01, then the key id as four big-endian bytes.
    public static byte[] a(int keyId) {
        return OutputPrefixUtil.getTinkOutputPrefix(keyId).toByteArray();
    }
}
