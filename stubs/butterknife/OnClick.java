// Stand-in for ButterKnife's @OnClick (the clicked view id; the _ViewBinding classes do the binding).
package butterknife;

public @interface OnClick {
    int value() default 0;
}
