// Stand-in for the Rx type b.a.b_2 (Observable): a(source) makes one, b(observer) subscribes by running the source
// with the observer.
package b.a;

public class b_2<T> {
    private final c<T> source;

    private b_2(c<T> source) {
        this.source = source;
    }

    public static <T> b_2<T> a(c<T> source) {
        return new b_2<>(source);
    }

    public void b(d<T> observer) {
        source.a(observer);
    }
}
