// Stand-in for Rx's b.a.c (ObservableOnSubscribe): emits its values to the observer it is given.
package b.a;

public interface c<T> {
    void a(d<T> emitter);
}
