// Stands in for the protobuf runtime's write error (obfuscated su): wraps the output's IOException.
package com.google.android.gms.proto;

import java.io.IOException;

public final class su extends IOException {
    su(IOException cause) {
        super(cause);
    }
}
