package androidx.databinding;

/**
 * The app module's mapper, which the data-binding compiler would generate (written by hand, as no
 * binding compiler runs here) and DataBindingUtil creates: it merges the mapper of the module that
 * holds the layouts (com.eltabex.DataBinderMapperImpl, which adds the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.eltabex.DataBinderMapperImpl());
  }
}
