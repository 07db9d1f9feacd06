// Stand-in for Rx's b.a.d (emitter / observer): a(value) receives each value.
package b.a;

public interface d<T> {
    void a(T value);
}
