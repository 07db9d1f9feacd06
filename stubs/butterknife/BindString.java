// Stand-in for ButterKnife's @BindString (the string id; the _ViewBinding classes do the binding).
package butterknife;

public @interface BindString {
    int value() default 0;
}
