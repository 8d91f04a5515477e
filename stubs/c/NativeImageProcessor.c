/* Stand-in for the photo-filter library's native part: empty, so that System.loadLibrary("NativeImageProcessor") finds a library. The filters run in Java (stubs/java). */
