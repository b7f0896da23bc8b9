package androidx.databinding;

/** The app's binder mapper: DataBindingUtil creates it by this name; the chat module's mapper is loaded by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.elvator.chat.sdk.DataBinderMapperImpl");
    }
}
