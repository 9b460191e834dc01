// Stand-in for androidx.lifecycle:lifecycle-livedata-core (served only as an Android AAR).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
