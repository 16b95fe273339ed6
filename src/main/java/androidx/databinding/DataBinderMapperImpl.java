/*
 * Adds the app package's own mapper to the merged mapper, so every layout lookup falls through to
 * that mapper.
 */
package androidx.databinding;

/**
 * The app's binder mapper, per-app generated code (there is no data-binding compiler here):
 * DataBindingUtil looks it up by this name and it hands each layout to this app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.braridex.point.DataBinderMapperImpl());
  }
}
