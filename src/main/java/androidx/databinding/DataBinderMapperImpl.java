package androidx.databinding;

/** The app's binder mapper, created by DataBindingUtil; the chat module's mapper is loaded by its package name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.elvator.chat.sdk");
    }
}
