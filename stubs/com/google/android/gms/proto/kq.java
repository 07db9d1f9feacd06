// Stands in for the protobuf message kq (ks's nested field 3) (see KeptMessage).
package com.google.android.gms.proto;

public final class kq extends KeptMessage<kq> {
}
