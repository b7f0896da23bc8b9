package androidx.databinding;

/** The app's binding component: no layout binds through instance adapters, so it has no getters. */
public interface DataBindingComponent {
}
