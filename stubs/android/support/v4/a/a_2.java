// Stand-in for android.support.v4.a.a_2, the same context helper under another shortened name: a (permission check).
package android.support.v4.a;

public class a_2 extends android.support.v4.b.b_2 {
}
