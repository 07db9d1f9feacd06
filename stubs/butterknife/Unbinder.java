// Stand-in for ButterKnife's Unbinder: clears what a _ViewBinding set.
package butterknife;

public interface Unbinder {
    void unbind();
}
