// Small stand-in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler writes
// for an app (databinding-runtime is not served): the mapper DataBindingUtil asks, made of the app's own
// com.alvatec.farmuser.DataBinderMapperImpl and, through its collectDependencies(), the library mappers.
// The app's mapper is named rather than referenced so the runtime builds while that mapper's binding
// classes are still being written.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.alvatec.farmuser.DataBinderMapperImpl");
    }
}
