// Stand-in for ButterKnife's @BindView (the view id; the _ViewBinding classes do the binding).
package butterknife;

public @interface BindView {
    int value() default 0;
}
