// Stand-in for the native scanning core "anylineCore" (a scanning engine that cannot be had here).
// It implements only the JNI natives that the Java classes in io.anyline2.core call.
#include <jni.h>
