// Stand-in for the androidx data binding runtime (not served): no layout is bound here.
package androidx.databinding;

public abstract class ViewDataBinding {
}
